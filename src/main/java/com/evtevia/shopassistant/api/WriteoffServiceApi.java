/*
 * Builds the server requests behind the shop's write-off features for four groups: plain orders,
 * bookings, time goods and member coupons. Each method puts its string arguments into a new
 * HashMap under the server's field names. It then passes the HTTP verb, endpoint URL, reply bean
 * class and that map to RxUtils.request and returns the resulting Observable. Most groups pair GET
 * calls that look up a code, a record list or a count with a POST that confirms the write-off. The
 * class has no fields, so the calls share no state and need no particular order.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingErrorBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponRecordBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WriteoffServiceApi {

    /**
     * Page size is fixed at 15 here, so the caller picks only the page number and the search text,
     * and both are sent as given without checks.
     */
    public static Observable<WriteoffRecordListBean> loadWriteoffRecords(final String page, final String search) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("search", search);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/order/verify/verify-log", WriteoffRecordListBean.class, params);
    }

    /**
     * Needs no fields, so it uses the RxUtils.request overload that takes no parameter map.
     */
    public static Observable<WriteoffRecordCountBean> loadWriteoffRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/order/verify/verify-count", WriteoffRecordCountBean.class);
    }

    /**
     * Sends a GET to the same finish endpoint that submitOrderFinish POSTs to; only the verb tells
     * the lookup and the confirmation apart.
     */
    public static Observable<OrderConfirmBean> loadOrderConfirm(final String code) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/order/verify/finish", OrderConfirmBean.class, params);
    }

    /**
     * Confirming needs the order id as well as the finish code, so the caller must hold both
     * before submitting.
     */
    public static Observable<BaseResponse> submitOrderFinish(final String code, final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        params.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/order/verify/finish", BaseResponse.class, params);
    }

    /**
     * Unlike the other submit calls, this booking finish parses its reply into
     * WriteoffBookingErrorBean rather than BaseResponse, so callers read the outcome through that
     * bean.
     */
    public static Observable<WriteoffBookingErrorBean> submitBookingFinishMobile(final String code, final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        params.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/booking/manage/index/finish-mobile", WriteoffBookingErrorBean.class, params);
    }

    /**
     * Sends the order id with a password and no finish code, unlike the two booking finish calls.
     */
    public static Observable<BaseResponse> submitBookingBatch(final String orderId, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/booking/manage/index/listbatch", BaseResponse.class, params);
    }

    /**
     * Carries the same code and order id as submitBookingFinishMobile plus a password. It posts to
     * the finish endpoint instead of finish-mobile and takes a plain BaseResponse back.
     */
    public static Observable<BaseResponse> submitBookingFinish(final String code, final String orderId, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("finish_code", code);
        params.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/booking/manage/index/finish", BaseResponse.class, params);
    }

    public static Observable<WriteoffBookingRecordCountBean> loadBookingRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/booking/manage/index/liststatistic", WriteoffBookingRecordCountBean.class);
    }

    /**
     * The booking list sends its filter under the key keyword, not search as in the other record
     * lists, but keeps the same fixed page size of 15.
     */
    public static Observable<WriteoffBookingRecordListBean> loadBookingRecords(final String page, final String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("keyword", keyword);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/booking/manage/index/listbookingmobile", WriteoffBookingRecordListBean.class, params);
    }

    /**
     * Passes the code and the other value straight through as query fields; neither is checked
     * here.
     */
    public static Observable<WriteoffTimeGoodsBean> loadTimeGoodsWriteoffInfo(final String code, final String other) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("other", other);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/timegoods/manage/check/writeoff-info", WriteoffTimeGoodsBean.class, params);
    }

    /**
     * The caller builds the whole parameter map, so this method fixes only the verb, URL and reply
     * type, and every field the server expects must already be in params.
     */
    public static Observable<BaseResponse> submitTimeGoodsWriteoff(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/timegoods/manage/check/wxapp-writeoff", BaseResponse.class, params);
    }

    /**
     * Same shape as loadWriteoffRecords, with search text and a fixed page size of 15, but aimed
     * at the time goods check list.
     */
    public static Observable<WriteoffTimeGoodsRecordListBean> loadTimeGoodsRecords(String page, String search) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("search", search);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/timegoods/manage/check/list", WriteoffTimeGoodsRecordListBean.class, params);
    }

    public static Observable<WriteoffTimeGoodsRecordCountBean> loadTimeGoodsRecordCount() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/timegoods/manage/check/statistics", WriteoffTimeGoodsRecordCountBean.class);
    }

    public static Observable<WriteoffCouponBean> loadCouponWriteoffInfo(final String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/member/coupon/get-verify-info", WriteoffCouponBean.class, params);
    }

    /**
     * As with submitTimeGoodsWriteoff, the map comes complete from the caller and no keys are
     * added here.
     */
    public static Observable<BaseResponse> submitCouponWriteoff(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/member/coupon/confirm-verify", BaseResponse.class, params);
    }

    /**
     * The coupon log differs from the other record lists: it takes no search text and asks for 20
     * rows per page instead of 15.
     */
    public static Observable<WriteoffCouponRecordBean> loadCouponWriteoffRecords(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", "20");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/member/coupon/get-verify-logs", WriteoffCouponRecordBean.class, params);
    }
}
