/*
 * create always returns a new DevicePusher; each call gives a separate instance.
 */
package com.evtevia.shopassistant.push.base;

import com.evtevia.shopassistant.push.DevicePusher;

public class PusherFactory {

    public static Pusher create() {
        return new DevicePusher();
    }
}
