/*
 * Stand-in for blankj utilcode's LogUtils (not served here): logs through android.util.Log under
 * the global tag, with a head line naming the thread and caller, and a border, when switched on.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void e(String msg) {
        String text = msg;
        if (CONFIG.logHead) {
            text = Thread.currentThread().getName() + ", " + new Throwable().getStackTrace()[1] + "\n" + text;
        }
        if (CONFIG.border) {
            text = "┌────────\n│ " + text.replace("\n", "\n│ ") + "\n└────────";
        }
        // An empty global tag is passed to Log.e as is in this stub; the library instead uses the
        // caller's file name as the tag.
        Log.e(CONFIG.globalTag, text);
    }

    public static final class Config {

        private String globalTag = "";
        private boolean logHead = true;
        private boolean border = true;

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHead) {
            this.logHead = logHead;
            return this;
        }

        public Config setBorderSwitch(boolean border) {
            this.border = border;
            return this;
        }
    }
}
