/*
 * Checks start-up and lifecycle behaviour through relaunch and Robolectric activities: what each
 * kind of launch installs and resets, crash logging to a file, the update check on return from
 * background, the forced update dialog, and the unread-count request when an activity starts.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppTest extends AppTestBase {

    /**
     * Path of the update check, used both to set its reply and to count requests.
     */
    private static final String CHECK = "/shop/apps/manageapp/manage/update/check";

    @Test
    public void firstLaunchSkipsUtilsAndPushLaterOneRunsThemAndRunValuesReset() throws Exception {
        // The default handler is cleared first, so a non-null one afterwards can only come from
        // the launch.
        Thread.setDefaultUncaughtExceptionHandler(null);
        SpManager.putString("goodsKey", "shoes");
        SpManager.putBoolean("inChat", true);
        SpManager.putBoolean("update_hint", true);
        relaunch(false);
        // After relaunch(false) no crash handler or pusher is installed, yet the values inChat,
        // update_hint and goodsKey are still reset.
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
        assertNull(InitApp.pusher);
        assertFalse(SpManager.getBoolean("inChat"));
        assertFalse(SpManager.getBoolean("update_hint"));
        // goodsKey is read with a null default, so the assertion shows it was rewritten to empty
        // rather than removed.
        assertEquals("", app.getSharedPreferences("shop_assistant", 0).getString("goodsKey", null));

        relaunch(true);
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(InitApp.pusher);
    }

    @Test
    public void uncaughtExceptionLandsInCrashFile() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        relaunch(true);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // join returns only after the thread has died, by which point the uncaught-exception
        // handler has run.
        thread.join();
        // One uncaught exception leaves exactly one file under crash in the external cache dir,
        // holding the exception's text.
        File[] files = new File(app.getExternalCacheDir(), "crash").listFiles();
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
    }

    /** Starts an activity, sends it to the background and brings it back. */
    private ActivityController<Activity> backFromBackground() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Pause, stop, restart and resume is the trip to the background and back that starts the
        // update check.
        controller.pause().stop().restart().resume();
        return controller;
    }

    @Test
    public void newerVersionShowsUpdateDialogOncePerProcess() throws Exception {
        // 13 is newer than the version 12 that sameVersionShowsNothing treats as current.
        server.reply(CHECK, 200, "{\"error\":0,\"version\":13,\"file\":\"http://127.0.0.1/app.apk\"}");
        ActivityController<Activity> controller = backFromBackground();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The later button is visible, so this update is not forced.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the click's startActivity has run before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/app.apk", intent.getDataString());

        controller.pause().stop().restart().resume();
        // Three message-list requests, from setup and both returns, mark the second return as
        // handled; the update check still ran only once because update_hint was set.
        idleUntil(() -> server.received("/shop/apps/manageapp/manage/message/list").size() == 3, 10000);
        assertEquals(1, server.received(CHECK).size());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        server.reply(CHECK, 200, "{\"error\":0,\"version\":12,\"file\":\"http://127.0.0.1/app.apk\"}");
        backFromBackground();
        // Version 12 brings no dialog within a second, though the check itself is still sent once.
        assertFalse(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 1000));
        assertEquals(1, server.received(CHECK).size());
    }

    @Test
    public void forcedUpdateDialogHasNoLaterButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptManager.showUpdateDialog(activity, "http://127.0.0.1/app.apk", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A forced dialog hides the later button and ignores back presses and outside taps.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void activityStartAsksMessageCenterForUnreadCount() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(idleUntil(() -> server.received("/shop/apps/manageapp/manage/message/list").size() == 1, 10000));
        // Setup alone sends one message-list request, for page 1, the same query the badge refresh
        // makes.
        assertEquals("1", server.received("/shop/apps/manageapp/manage/message/list").get(0).params.get("page"));
    }
}
