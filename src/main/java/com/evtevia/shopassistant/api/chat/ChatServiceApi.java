/*
 * Wraps the customer service chat endpoints: setup and settings, online, history and queued
 * session lists, message loading, member access, info and status, order notices, the customer list
 * and outgoing messages. Every method is static and keeps no state. It copies its arguments into a
 * new HashMap under the server's field names, then passes the verb, URL, reply bean class and map
 * to RxUtils.request and returns that Observable. Calls that need no input use the overload
 * without a map. Most requests are GETs, but the two settings setters, sendWechatMessage and
 * searchSessions POST.
 */
package com.evtevia.shopassistant.api.chat;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.chat.ChatAccessInfo;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.MemberInfo;
import com.evtevia.shopassistant.bean.chat.MemberStatusBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;
import com.evtevia.shopassistant.bean.chat.list.ConversationDetailResponse;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChatServiceApi {

    /**
     * 获取客服初始化信息
     */
    public static Observable<ConversationInitResult> loadConversationInit() {
        // The init endpoint takes no fields, so the overload of RxUtils.request without a
        // parameter map is used.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/init", ConversationInitResult.class);
    }

    /**
     * 获取在线会话
     * @param search 搜索
     */
    public static Observable<ConversationList> loadOnlineSessions(final String search) {
        // The search text goes out under the key keywords, the same key that loadHistorySessions
        // and searchSessions use.
        Map<String, String> params = new HashMap<>();
        params.put("keywords", search);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-sessions", ConversationList.class, params);
    }

    /**
     * 获取历史会话
     * @param search 搜索
     */
    public static Observable<ConversationList> loadHistorySessions(final String search) {
        // Same request shape as loadOnlineSessions; only the endpoint path differs, and both lists
        // share the ConversationList reply type.
        Map<String, String> params = new HashMap<>();
        params.put("keywords", search);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-history-sessions", ConversationList.class, params);
    }

    /**
     * 获取指定会话的消息
     */
    public static Observable<MessageListBean> loadMessages(final String messageId, final String sessionId) {
        // messageId is sent as last_id alongside session_id. is_history is always "0" here, so a
        // caller cannot set that flag through this method.
        Map<String, String> params = new HashMap<>();
        params.put("last_id", messageId);
        params.put("session_id", sessionId);
        params.put("is_history", "0");

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-messages", MessageListBean.class, params);
    }

    /**
     * 获取会员准入信息
     */
    public static Observable<ChatAccessInfo> loadMemberAccess(final String memberId, final String sessionId) {
        // Needs both the member id and the session id, whereas loadMemberInfo sends only the
        // member id.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("session_id", sessionId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/manage/session/member/get-access", ChatAccessInfo.class, params);
    }

    /**
     * 获取会员信息
     */
    public static Observable<MemberInfo> loadMemberInfo(final String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/manage/session/member/get-info", MemberInfo.class, params);
    }

    public static Observable<CustomerSetting> loadCustomerSettings() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-settings", CustomerSetting.class);
    }

    public static Observable<OrderNoticeList> loadOrderNotices(final String lastId) {
        Map<String, String> params = new HashMap<>();
        // lastId goes out unchanged as last_order_id; an empty or null value is left to
        // RxUtils.request and the server to handle.
        params.put("last_order_id", lastId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/manage/order/list", OrderNoticeList.class, params);
    }

    public static Observable<BaseResponse> clearOrderNotices() {
        // Clearing the notices uses a GET with no fields, not a POST.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/manage/order/clear", BaseResponse.class);
    }

    public static Observable<BaseResponse> setAssignSettings(Map<String, String> params) {
        // The caller supplies the full map of assignment settings, and this method adds no keys of
        // its own.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/customer/manage/settings/assign/set", BaseResponse.class, params);
    }

    public static Observable<BaseResponse> setSystemSettings(Map<String, String> params) {
        // Works like setAssignSettings; only the settings path differs, and the map again comes
        // complete from the caller.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/customer/manage/settings/system/set", BaseResponse.class, params);
    }
    /**
     * The three filters go out under priority, from and channel exactly as given, with no defaults
     * filled in for missing values.
     */
    public static Observable<ConversationList> loadQueueSessions(String priority,String from,String channel) {
        Map<String, String> params = new HashMap<>();
        params.put("priority", priority);
        params.put("from", from);
        params.put("channel", channel);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-queue-sessions", ConversationList.class, params);
    }
    /**
     * The session id is sent under the plain key id, not session_id as in loadMessages and
     * loadMemberAccess.
     */
    public static Observable<ConversationDetailResponse> loadSessionDetail(String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", sessionId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-one-session", ConversationDetailResponse.class, params);
    }
    public static Observable<OnlineChannelBean> loadOnlineChannels() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-online-channels", OnlineChannelBean.class);
    }
    public static Observable<CustomerListBean> loadCustomerList(String shopId, boolean onlyOnline) {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        // The parameter map holds only strings, so the boolean is turned into "1" or "0"; for
        // example, onlyOnline=false sends only_online=0.
        params.put("only_online", onlyOnline?"1":"0");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/manage/customer/list", CustomerListBean.class, params);
    }
    public static Observable<MemberStatusBean> loadMemberStatus(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/customer/customer/get-member-status", MemberStatusBean.class, params);
    }

    /**
     * Posts message_id and text, and parses the reply into MemberStatusBean, the same bean
     * loadMemberStatus uses, rather than BaseResponse.
     */
    public static Observable<MemberStatusBean> sendWechatMessage(String messageId, String text) {
        Map<String, String> params = new HashMap<>();
        params.put("message_id", messageId);
        params.put("text", text);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/customer/customer/send-wechat-message", MemberStatusBean.class, params);
    }

    /**
     * The two session loaders send the same keywords field with GET, but this search POSTs it to
     * search-sessions.
     */
    public static Observable<ConversationList> searchSessions(final String search) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", search);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/customer/customer/search-sessions", ConversationList.class, params);
    }
}
