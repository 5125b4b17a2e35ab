/*
 * init stores the token that PushService.register returns, and start sends that token through
 * AccountServiceApi.bindAppToken, so init must run first on the same instance.
 */
package com.evtevia.shopassistant.push;

import android.content.Context;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.push.base.Pusher;

import pushservice.PushService;

/**
 * Registers with the device's push service and binds the token it hands out to the account.
 */
public class DevicePusher implements Pusher {

    private String token;

    @Override
    public void init(Context context) {
        token = PushService.register(context);
    }

    @Override
    public void start(Context context, Object extra) {
        // Success needs no handling here; a failed bind is only logged by SimpleNetObserver.
        AccountServiceApi.bindAppToken(token).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
            }
        });
    }
}
