/*
 * Drives each service API through get or await from AppTestBase and checks, from the echoed reply,
 * the path, parameters and method that each call sends. Other tests check what the services do
 * around the request: preferences cleared at login, defaults written back into a search condition,
 * routing on account kind, raw and bean replies, error delivery, cookie persistence and the
 * retry-then-cache fallback.
 */
package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.MemberServiceApi;
import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.OrderServiceApi;
import com.evtevia.shopassistant.api.ShopAssistantCookieStore;
import com.evtevia.shopassistant.api.WriteoffServiceApi;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.api.facepay.FacePayServiceApi;
import com.evtevia.shopassistant.api.goods.GoodsServiceApi;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.evtevia.shopassistant.utils.SpManager;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class ApiTest extends AppTestBase {

    /** What the stand-in echoed: the path and the params it got. */
    private static String echo(BaseResponse reply, String field) {
        // A parameter that was not sent makes get return null and getAsString throw
        // NullPointerException, instead of failing an assertion.
        JsonObject json = reply.getJson();
        return field.equals("path") ? json.get("path").getAsString()
                : json.getAsJsonObject("params").get(field).getAsString();
    }

    @Test
    public void loginPostsAccountAndClearsSessionAndUser() throws Exception {
        SpManager.putString("session_id", "s1");
        SpManager.putString("token", "t1");
        SpManager.putBoolean("is_store", true);
        StringBuilder log = new StringBuilder();
        // The handler collects every message logged on the http logger during the call, so the
        // test can show the request is logged by its path while the password is not.
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { log.append(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger("http").addHandler(handler);
        BaseResponse reply = get(AccountServiceApi.login("ann", "secret"));
        Logger.getLogger("http").removeHandler(handler);
        assertTrue(log.toString().contains("login/post"));
        assertFalse(log.toString().contains("secret"));
        assertEquals("/api/site/account/login/post", echo(reply, "path"));
        assertEquals("ann", echo(reply, "account"));
        assertEquals("POST", reply.getJson().get("method").getAsString());
        // The session id, token and store flag were seeded above, so these empty and false values
        // show that login clears both session and user.
        assertEquals("", SpManager.getSessionId());
        assertEquals("", SpManager.getToken());
        assertFalse(SpManager.isStore());
    }

    @Test
    public void qrCodeLoginSendsKeyAsCode() throws Exception {
        BaseResponse reply = get(AccountServiceApi.scanQrcode("qr1", "u1"));
        assertEquals("/shop/apps/manageapp/manage/account/qrcode-scan", echo(reply, "path"));
        // The first argument goes out under the name code.
        assertEquals("qr1", echo(reply, "code"));
    }

    @Test
    public void passwordRecoveryAndCaptchaCarrySession() throws Exception {
        BaseResponse reply = get(AccountServiceApi.sendVerifyCode("ann@shop", false, "s1", "c1"));
        // An account containing @, passed with false, is expected to go out as an email code for
        // the forget action.
        assertEquals("email", echo(reply, "type"));
        assertEquals("forget", echo(reply, "action"));
        SpManager.putString("session_id", "s42");
        // The captcha URL reads session_id when it is built, so the value written just above
        // appears, with an & on both sides, between other query parameters.
        assertTrue(Config.getCaptchaUrl().contains("&session-id=s42&"));
    }

    @Test
    public void membersSendNullAsEmpty() throws Exception {
        BaseResponse reply = get(MemberServiceApi.getMemberList("2", null));
        assertEquals("/shop/manage/member/list", echo(reply, "path"));
        // A null keyword is sent as an empty string, and pagesize defaults to 15 when the call
        // gives none.
        assertEquals("", echo(reply, "keywords"));
        assertEquals("15", echo(reply, "pagesize"));
    }

    @Test
    public void messageCenterDetail() throws Exception {
        // The int id arrives as the string 42.
        assertEquals("42", echo(get(MsgCenterServiceApi.getMessageDetail(42)), "id"));
    }

    @Test
    public void orderListWritesDefaultsBack() throws Exception {
        OrderServiceApi.OrderSearchCondition con = new OrderServiceApi.OrderSearchCondition();
        BaseResponse reply = get(OrderServiceApi.getOrderList("paid", con));
        // The status argument is appended to the list path.
        assertEquals("/shop/manage/order/list/paid", echo(reply, "path"));
        assertEquals("order_no", echo(reply, "keywords_type"));
        // getOrderList fills the condition's unset fields in place, with pageSize 15, page 1 and
        // memberId empty, so the caller's object changes too.
        assertEquals("15", con.pageSize);
        assertEquals("1", con.page);
        assertEquals("", con.memberId);
    }

    @Test
    public void writeoffOrderConfirm() throws Exception {
        BaseResponse reply = get(WriteoffServiceApi.loadOrderConfirm("F1"));
        assertEquals("/shop/manage/order/verify/finish", echo(reply, "path"));
        assertEquals("F1", echo(reply, "finish_code"));
    }

    @Test
    public void chatCustomerList() throws Exception {
        // The boolean true is sent as 1.
        assertEquals("1", echo(get(ChatServiceApi.loadCustomerList("9", true)), "only_online"));
    }

    @Test
    public void facePayResetCode() throws Exception {
        BaseResponse reply = get(FacePayServiceApi.resetCode("7"));
        assertEquals("/shop/apps/facepay/manage/code/reset", echo(reply, "path"));
        assertEquals("7", echo(reply, "id"));
    }

    @Test
    public void goodsRouteOnGoodsIdKeyAndAccountKind() throws Exception {
        Map<String, String> edit = new HashMap<>();
        // goods_id with a null value still picks edit; only a map without the key picks add, so
        // the key's presence, not its value, decides.
        edit.put("goods_id", null);
        assertEquals("/shop/manage/goods/edit", echo(get(GoodsServiceApi.saveGoods(edit)), "path"));
        assertEquals("/shop/manage/goods/add", echo(get(GoodsServiceApi.saveGoods(new HashMap<>())), "path"));

        assertEquals("/shop/manage/goods/list", echo(get(GoodsServiceApi.getGoodsList(new HashMap<>())), "path"));
        assertEquals("/shop/apps/merch/manage/goods/audit-list",
                echo(get(GoodsServiceApi.getGoodsAuditList(new HashMap<>())), "path"));
        // Both flags are set together, so this shows that the store and merch paths are taken, but
        // not which flag selects which.
        SpManager.putBoolean("is_store", true);
        SpManager.putBoolean("is_merch", true);
        assertEquals("/shop/apps/store/store/goods/list",
                echo(get(GoodsServiceApi.getGoodsList(new HashMap<>())), "path"));
        assertEquals("/shop/apps/merch/manage/goods/merch-goods-list",
                echo(get(GoodsServiceApi.getGoodsAuditList(new HashMap<>())), "path"));
    }

    @Test
    public void shopUpdateCheckAndPayTotal() throws Exception {
        server.reply("/shop/apps/manageapp/manage/update/check", 200,
                "{\"error\":0,\"version\":13,\"file\":\"http://127.0.0.1/app.apk\"}");
        RemoteVersionData data = get(ShopServiceApi.checkAppUpdate());
        assertEquals(13, data.getVersion());
        assertEquals("http://127.0.0.1/app.apk", data.getFile());
        server.reply("/shop/manage/statistics/trade/get-all-pay-price", 200, "{\"error\":0,\"total\":\"99.50\"}");
        // total is compared as text, so 99.50 keeps its trailing zero.
        assertEquals("99.50", get(ShopServiceApi.getAllPayPrice()).getJson().get("total").getAsString());
    }

    @Test
    public void topRankIsRawBodyWithoutEmptyBounds() throws Exception {
        // getTopRank yields the raw body as a String; the empty start bound is left out of the
        // request while end is sent.
        String body = get(ShopServiceApi.getTopRank("week", "", "2026-12-01", 1));
        assertTrue(body.contains("\"path\":\"/shop/manage/statistics/goods/get-top-good\""));
        assertTrue(body.contains("\"end\":\"2026-12-01\""));
        assertFalse(body.contains("\"start\""));
    }

    @Test
    public void errorReplyAndHttpErrorEndInOnError() throws Exception {
        server.reply("/shop/manage/dashboard", 200, "{\"error\":1,\"message\":\"not logged in\"}");
        // error 1 inside an HTTP 200 reply still ends in onError, carrying the server's message.
        await(ShopServiceApi.getDashboard()).assertErrorMessage("not logged in");
        server.reply("/shop/manage/dashboard", 500, "oops");
        // A 500 ends in onError with the code and reason phrase; the body oops is never read.
        await(ShopServiceApi.getDashboard()).assertErrorMessage("500 Internal Server Error");
    }

    @Test
    public void sessionCookieOutlivesCookieStore() throws Exception {
        get(ShopServiceApi.hasCustomer());
        // This client's cookie jar is a fresh ShopAssistantCookieStore, so the cookie sent on the
        // next call must come from what the first call left in preferences.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new ShopAssistantCookieStore(app))).build());
        get(ShopServiceApi.hasCustomer());
        // Index 1 is the second request, the one made through the fresh store.
        String cookie = server.received("/shop/manage/dashboard/has-customer").get(1).cookie;
        assertTrue(cookie, cookie.startsWith("session="));
    }

    @Test
    public void failedRequestRetriesThenReadsCache() throws Exception {
        assertEquals("/shop/manage/goods/group/list", echo(get(GoodsServiceApi.getGoodsGroupList()), "path"));
        AtomicInteger attempts = new AtomicInteger();
        // From here every request throws offline before reaching the network; attempts counts only
        // these calls, since the client was replaced after the first, successful one.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            attempts.incrementAndGet();
            throw new IOException("offline");
        }).build());
        assertEquals("/shop/manage/goods/group/list", echo(get(GoodsServiceApi.getGoodsGroupList()), "path"));
        // Four attempts are one try plus three retries, after which the group list comes from the
        // reply cached by the first call.
        assertEquals(4, attempts.get());
        // Never requested before, getGoodsParams ends in onError with offline.
        await(GoodsServiceApi.getGoodsParams("new")).assertErrorMessage("offline");
    }
}
