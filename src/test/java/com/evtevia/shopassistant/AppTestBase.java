/*
 * Gives each Robolectric test the application built from the manifest, pointed at one local shop
 * server shared by all tests. Before each test, the server's replies and request log are cleared,
 * the base_url preference is set to the server's address, and the static pusher is cleared. After
 * each test, Glide's static view-target tag state is reset so the next onCreate can set its tag
 * again. relaunch, idleUntil, await and get let tests restart the app and run the main looper
 * until Rx calls finish.
 */
package com.evtevia.shopassistant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.request.target.ViewTarget;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Runs the app that Robolectric creates from the manifest against one shop-server stand-in. The
 * base URL is read once per class loader, so every test shares that server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so the first test that runs creates it and later tests reuse it and its port;
     * reset() is what keeps their calls apart.
     */
    protected static ShopServer server;

    protected InitApp app;

    @Before
    public void pointAtShopServer() throws Exception {
        if (server == null) {
            server = new ShopServer();
        }
        // Clears the replies and requests left by an earlier test, so received() shows only this
        // test's calls.
        server.reset();
        SpManager.putString("base_url", server.url());
        app = (InitApp) RuntimeEnvironment.getApplication();
        // Static, so it would otherwise carry over from an earlier test's onCreate.
        InitApp.pusher = null;
    }

    /** Glide's tag id may be set once per class loader, and every InitApp.onCreate sets it. */
    @After
    public void resetGlideTagId() throws Exception {
        Field tagId = ViewTarget.class.getDeclaredField("tagId");
        tagId.setAccessible(true);
        // Both fields go back to their unset state, null and false, so the setTagId call in the
        // next InitApp.onCreate is accepted.
        tagId.set(null, null);
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
    }

    /** Starts the app again in this process, as a later launch when notFirst. */
    protected void relaunch(boolean notFirst) throws Exception {
        // The stored flag is the negation, so relaunch(true) stores false, meaning this is not the
        // first launch.
        SpManager.putBoolean("SP_IS_FIRST_ENTER_APP", !notFirst);
        // onCreate sets Glide's tag id again, so the earlier value must be cleared first.
        resetGlideTagId();
        app.onCreate();
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    protected static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round runs the pending main-looper tasks and then sleeps 10 ms, so 300 ms gives
        // about 30 rounds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so false means the time ran out.
        return condition.getAsBoolean();
    }

    /**
     * Subscribes a TestObserver and waits up to 10 s for completion or an error; on timeout the
     * observer is still returned, unterminated, for the caller to assert on.
     */
    protected static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        idleUntil(observer::isTerminated, 10000);
        return observer;
    }

    /** The one value the call delivered. */
    protected static <T> T get(Observable<T> observable) throws InterruptedException {
        // Fails on an error, or when zero or more than one value arrived.
        return await(observable).assertNoErrors().assertValueCount(1).values().get(0);
    }
}
