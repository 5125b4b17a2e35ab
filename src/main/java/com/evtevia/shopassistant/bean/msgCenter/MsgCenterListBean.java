/*
 * Gson fills unreadCount from the reply's unread_count field; when that field is missing the count
 * stays 0.
 */
package com.evtevia.shopassistant.bean.msgCenter;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The message list; BadgeUtils reads the unread count from it.
 */
public class MsgCenterListBean extends BaseResponse {

    @SerializedName("unread_count")
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
