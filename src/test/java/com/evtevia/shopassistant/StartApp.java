/*
 * Walks through one launch and prints each step without asserting anything. Before the activity
 * starts, the check path is set to answer with version 13. A plain Activity is then started, the
 * test waits for the message-list request, and the activity is sent to the background and back.
 * When ShadowAlertDialog reports an update dialog, the test prints its text and buttons, clicks
 * the positive button, and prints the data URI of the activity that click starts.
 */
package com.evtevia.shopassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (README): Robolectric plays Android and creates InitApp from the manifest; the base
 * class starts the shop-server stand-in and points the base-URL setting at it. This drives one
 * activity through start, background and foreground, and prints what happened.
 */
public class StartApp extends AppTestBase {

    private static final String CHECK = "/shop/apps/manageapp/manage/update/check";
    private static final String MESSAGES = "/shop/apps/manageapp/manage/message/list";

    @Test
    public void start() throws Exception {
        System.out.println("== Android created " + app.getClass().getName()
                + "; InitApp.appContext set: " + (InitApp.appContext != null));
        // Set before the activity starts, so every check request gets version 13 and its file URL.
        server.reply(CHECK, 200, "{\"error\":0,\"message\":\"ok\",\"version\":13,"
                + "\"file\":\"http://127.0.0.1/shopassistant-13.apk\"}");
        System.out.println("== shop server stand-in at " + server.url() + ", base_url set to it");

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("== activity started");
        // If no request comes within 10 s, the get(0) below throws.
        idleUntil(() -> !server.received(MESSAGES).isEmpty(), 10000);
        System.out.println("== badge: message center asked for page " + server.received(MESSAGES).get(0).params.get("page"));

        // Pausing and stopping the only activity puts the app in the background.
        controller.pause().stop();
        System.out.println("== activity stopped: the app is in the background");
        controller.restart().resume();
        System.out.println("== activity started again: back in the foreground");
        // On timeout the latest dialog stays null, and the branch below prints that no dialog
        // appeared.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            System.out.println("== version check: no update dialog");
        } else {
            System.out.println("== version check: the server's version is above 12; update dialog shows \""
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\" with buttons \""
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "\" / \""
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "\"");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted, so the started intent is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The data string is the URI of the intent that the positive button started.
            System.out.println("== update button opens " + shadowOf(controller.get()).getNextStartedActivity().getDataString());
        }
    }
}
