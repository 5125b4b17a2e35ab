/*
 * refreshBadge requests page 1 of the message list and sets the launcher icon's badge to its
 * unread count.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;

import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The app icon's badge shows the message center's unread count.
 */
public class BadgeUtils {

    public static void refreshBadge(final Context context) {
        MsgCenterServiceApi.getMessageList("1").subscribe(new SimpleNetObserver<MsgCenterListBean>() {
            @Override
            public void onSuccess(MsgCenterListBean data) {
                // A count of 0 clears the badge; a failed request leaves the badge as it was.
                ShortcutBadger.applyCount(context, data.getUnreadCount());
            }
        });
    }
}
