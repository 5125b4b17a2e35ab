package com.evtevia.shopassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.evtevia.shopassistant.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

/**
 * The start (README): Robolectric plays Android and creates InitApp from the manifest; this does
 * the rest of the host's part. It starts the shop-server stand-in, points the base-URL setting at
 * it, drives one activity through start, background and foreground, and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String CHECK = "/shop/apps/manageapp/manage/update/check";
    private static final String MESSAGES = "/shop/apps/manageapp/manage/message/list";

    @Test
    public void start() throws Exception {
        System.out.println("== Android created " + RuntimeEnvironment.getApplication().getClass().getName()
                + "; InitApp.appContext set: " + (InitApp.appContext != null));
        ShopServer server = new ShopServer();
        server.reply(CHECK, 200, "{\"error\":0,\"message\":\"ok\",\"version\":13,"
                + "\"file\":\"http://127.0.0.1/shopassistant-13.apk\"}");
        SpManager.putString("base_url", server.url());
        System.out.println("== shop server stand-in at " + server.url() + ", base_url set to it");

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        System.out.println("== activity started");
        waitFor(server, MESSAGES, 1);
        System.out.println("== badge: message center asked for page " + server.received(MESSAGES).get(0).params.get("page"));

        controller.pause().stop();
        System.out.println("== activity stopped: the app is in the background");
        controller.restart().resume();
        System.out.println("== activity started again: back in the foreground");
        waitFor(server, CHECK, 1);
        for (int i = 0; i < 300 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            System.out.println("== version check: no update dialog");
        } else {
            System.out.println("== version check: the server's version is above 12; update dialog shows \""
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "\" with buttons \""
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "\" / \""
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "\"");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== update button opens " + shadowOf(controller.get()).getNextStartedActivity().getDataString());
        }
        server.stop();
    }

    private static void waitFor(ShopServer server, String path, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && server.received(path).size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
