/*
 * Stand-in for blankj utilcode's Utils (com.blankj:utilcode is not served here): keeps the
 * application for the other utils.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    static Application app;

    public static void init(Application app) {
        // Only keeps the application; the library's init also registers activity lifecycle
        // callbacks.
        Utils.app = app;
    }
}
