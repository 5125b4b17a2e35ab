/*
 * Stand-in for blankj utilcode's CrashUtils (not served here): each uncaught exception is written
 * to a file in the crash folder, handed to the listener, then to the handler that was there before.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static void init(final File crashDir, final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            String crashInfo = "Time: " + time + "\nApp: " + Utils.app.getPackageName()
                    + "\nThread: " + thread.getName() + "\n" + trace;
            crashDir.mkdirs();
            try (Writer writer = new FileWriter(new File(crashDir, "crash_" + time + ".txt"))) {
                writer.write(crashInfo);
            } catch (IOException ignored) {
                // The crash is still handed on below.
            }
            listener.onCrash(crashInfo, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
