/*
 * DevicePusher needs init called before start on the same instance.
 */
package com.evtevia.shopassistant.push.base;

import android.content.Context;

/**
 * A push channel: init registers the device with the push service, start binds the push token
 * to the logged-in account.
 */
public interface Pusher {

    void init(Context context);

    void start(Context context, Object extra);
}
