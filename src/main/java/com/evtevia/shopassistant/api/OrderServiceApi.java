/*
 * Wraps order endpoints in RxUtils.request with fixed URLs and response beans. getOrderList fills
 * default values into the caller's OrderSearchCondition and adds the order state to the URL path.
 * Several operations share one URL between a GET that loads form data and a POST that submits it:
 * change price, send and remark. payOrFinishOrder chooses its endpoint from a boolean.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.order.OrderChangePriceListBean;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.bean.order.OrderRemarksListBean;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单相关服务 API
 */
public class OrderServiceApi {

    /**
     * 获取订单列表
     *
     * @param state 订单状态
     * @param con   搜索条件
     */
    public static Observable<OrderListBean> getOrderList(String state, OrderSearchCondition con) {
        // A null con throws NullPointerException here; keywords and goodsTitle are sent without
        // defaults, possibly as null.
        Map<String, String> params = new HashMap<>();
        params.put("keywords", con.keywords);
        params.put("goods_title", con.goodsTitle);

        // Only null is defaulted for page; an empty page string is sent as is, while the fields
        // below also default when empty.
        if (con.page == null) {
            con.page = "1";
        }
        params.put("page", con.page);

        // The defaults are written back into con, so a reused condition keeps pageSize "15" and
        // keywordsType "order_no" on later calls.
        if (con.pageSize == null || con.pageSize.length() <= 0) {
            con.pageSize = "15";
        }
        params.put("pagesize", con.pageSize);

        if (con.keywordsType == null || con.keywordsType.length() <= 0) {
            con.keywordsType = "order_no";
        }
        params.put("keywords_type", con.keywordsType);

        // Null or empty becomes "", so member_id and facepay_code_id are always present in the
        // map.
        if (con.memberId == null || con.memberId.length() <= 0) {
            con.memberId = "";
        }
        params.put("member_id", con.memberId);

        if (con.facepayCodeId == null || con.facepayCodeId.length() <= 0) {
            con.facepayCodeId = "";
        }
        params.put("facepay_code_id", con.facepayCodeId);

        // state is appended as the last path segment; for example, state "paid" requests
        // .../order/list/paid.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/list/" + state,
                OrderListBean.class, params);
    }

    /**
     * Mutable search holder passed to getOrderList, which overwrites empty or null paging and type
     * fields with its defaults.
     */
    public static class OrderSearchCondition {
        public String keywords;     //关键字
        public String goodsTitle;   //商品标题
        public String page;
        public String pageSize;
        public String keywordsType; //搜索类型
        public String memberId;
        public String facepayCodeId;

        public OrderSearchCondition() {

        }
    }

    /**
     * 获取订单详情
     *
     * @param oid 订单id
     */
    public static Observable<OrderDetailBean> getOrderDetail(String oid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/detail/one",
                OrderDetailBean.class, params);
    }

    /**
     * 获取订单改价数据
     *
     * @param oid 订单ID
     */
    public static Observable<OrderChangePriceListBean> getChangePriceList(String oid) {
        // The GET here loads the price data, and changeOrderPrice posts to the same URL to submit
        // changes.
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/change-price",
                OrderChangePriceListBean.class, params);
    }

    /**
     * 提交改价
     *
     * @param params 更新改价数据
     */
    public static Observable<BaseResponse> changeOrderPrice(Map<String, String> params) {
        // The caller builds the whole map; nothing is added or checked here.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/change-price",
                BaseResponse.class, params);
    }

    /**
     * 获取发货初始数据
     *
     * @param oid 订单id
     */
    public static Observable<OrderSendInfoBean> getSendInfo(String oid) {
        // This GET and sendOrder's POST share the same op/send URL.
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/send",
                OrderSendInfoBean.class, params);
    }

    /**
     * 订单发货
     *
     * @param params
     */
    public static Observable<BaseResponse> sendOrder(Map<String, String> params) {
        // The shipping fields come entirely from the caller's map.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/send", BaseResponse.class,
                params);
    }

    /**
     * 确认付款 or 确认收货
     *
     * @param oid  订单id
     * @param pwd  密码
     * @param isPay true 确认付款，false 确认收货
     */
    public static Observable<BaseResponse> payOrFinishOrder(String oid, String pwd, boolean isPay) {
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        params.put("password", pwd);
        // isPay=true posts to op/pay, and false posts to op/finish; id and password are sent
        // either way.
        return RxUtils.request(HttpMethod.POST,
                isPay ? "https://api.example/shop/manage/order/op/pay"
                : "https://api.example/shop/manage/order/op/finish", BaseResponse.class, params);
    }

    /**
     * 提货
     *
     * @param oid    订单id
     * @param pwd    密码
     * @param mobile 手机号
     */
    public static Observable<BaseResponse> fetchOrder(String oid, String pwd, String mobile) {
        // Posts the order id, password and mobile number to op/fetch.
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        params.put("password", pwd);
        params.put("mobile", mobile);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/fetch", BaseResponse.class,
                params);
    }

    /**
     * 获取当前订单的所有备注
     *
     * @param oid
     */
    public static Observable<OrderRemarksListBean> getOrderRemarks(String oid) {
        // This GET and addOrderRemark's POST share the op/remark URL.
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/remark",
                OrderRemarksListBean.class, params);
    }

    /**
     * 添加订单备注
     *
     * @param oid    订单ID
     * @param remark 内容
     */
    public static Observable<BaseResponse> addOrderRemark(String oid, String remark) {
        // Sends the order id as id together with the remark text.
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        params.put("remark", remark);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/remark", BaseResponse.class,
                params);
    }
}
