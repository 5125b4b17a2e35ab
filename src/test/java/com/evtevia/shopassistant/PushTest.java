/*
 * Checks that a later launch with a stored login token sends the push token and the device brand
 * to the token-set path, but only once 30 seconds of main-looper time have passed. It also checks
 * that a later launch without a login token sends nothing.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.evtevia.shopassistant.utils.SpManager;

import java.time.Duration;

import org.junit.Test;

import pushservice.PushService;
import shopserver.ShopServer;

public class PushTest extends AppTestBase {

    private static final String TOKEN_SET = "/shop/apps/manageapp/manage/token/set";

    @Test
    public void laterLaunchWithLoginTokenBindsPushToken30SecondsOn() throws Exception {
        SpManager.putString("token", "login-token");
        relaunch(true);
        // After 29 s of looper time, a further 300 ms of real polling must still see no request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(idleUntil(() -> !server.received(TOKEN_SET).isEmpty(), 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(idleUntil(() -> !server.received(TOKEN_SET).isEmpty(), 10000));
        ShopServer.Received bind = server.received(TOKEN_SET).get(0);
        // register returns the token kept in the push_service preferences, so it matches the token
        // the app sent.
        assertEquals(PushService.register(app), bind.params.get("app_token"));
        assertEquals(Build.BRAND, bind.params.get("app_device"));
    }

    @Test
    public void laterLaunchWithoutLoginTokenBindsNothing() throws Exception {
        relaunch(true);
        // 31 s is past the 30 s point, so an empty log here means no binding happened at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(idleUntil(() -> !server.received(TOKEN_SET).isEmpty(), 500));
    }
}
