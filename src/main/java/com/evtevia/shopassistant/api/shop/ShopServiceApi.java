/*
 * Collects shop, store switching, dashboard, statistics, notice, settings and permission endpoints
 * as static methods that return the Observable from RxUtils.request. Most build a fresh HashMap of
 * string parameters. getShopList adds to the caller's map, while getShopStoreInfo and
 * getVerifyRank pass the caller's map through unchanged. getTopRank picks one of two URLs and
 * leaves out blank dates, getStoreStatisticsDetail leaves out a null duration, and getAllScreen
 * packs two bounds into one JSON-shaped string.
 */
package com.evtevia.shopassistant.api.shop;

import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.number.GoodChartBean;
import com.evtevia.shopassistant.bean.number.GoodsPayBean;
import com.evtevia.shopassistant.bean.number.StaticIndexBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsScreenBean;
import com.evtevia.shopassistant.bean.shop.AppListBean;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.bean.shop.ShopDatasBean;
import com.evtevia.shopassistant.bean.shop.ShopListBean;
import com.evtevia.shopassistant.bean.shop.ShopStoreInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.bean.shop.StoreDatasBean;
import com.evtevia.shopassistant.bean.shop.StoreDealInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.bean.shop.WriteOffScoreBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so every call is independent.
 */
public class ShopServiceApi {

    /**
     * 检查app更新
     */
    public static Observable<RemoteVersionData> checkAppUpdate() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/manageapp/manage/update/check", RemoteVersionData.class);
    }

    /**
     * 商城列表
     */
    public static Observable<ShopListBean> getShopList(Map<String, String> data) {
        // Writes into the caller's map, so the map must be mutable and non-null. Any existing
        // source entry is replaced, and the caller sees the added key after the call.
        data.put("source", "assistant");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/list", ShopListBean.class, data);
    }

    /**
     * 获取商城门店信息
     */
    public static Observable<ShopStoreInfoBean> getShopStoreInfo(Map<String, String> data) {
        // The caller's map is forwarded without any added keys.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/index/shop-info", ShopStoreInfoBean.class, data);
    }

    /**
     * 切换商城
     */
    public static Observable<BaseResponse> switchShop(String shopID) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("id", shopID);
        // enter_flag is always "1" for a shop switch. switchStore sends only the id.
        params.put("enter_flag", "1");

        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/switch", BaseResponse.class, params);
    }

    /**
     * 切换门店
     */
    public static Observable<BaseResponse> switchStore(String storeId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", storeId);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/account/shops/switch-store", BaseResponse.class, params);
    }

    /**
     * 首页数据
     */
    public static Observable<StoreDashboardBean> getDashboard() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/dashboard", StoreDashboardBean.class);
    }

    /**
     * 是否有客户
     */
    public static Observable<BaseResponse> hasCustomer() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/dashboard/has-customer", BaseResponse.class);
    }

    /**
     * 交易信息
     */
    public static Observable<StoreDealInfoBean> getDealInfo(String type) {

        Map<String, String> params = new HashMap<String, String>();
        // type is passed through as given, with no check on its value.
        params.put("type", type);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/dashboard/deal-info", StoreDealInfoBean.class, params);
    }

    /**
     * 首页订单统计
     */
    public static Observable<StoreOrdersBean> getStoreOrders() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/order/index", StoreOrdersBean.class);
    }

    /**
     * 统计首页
     */
    public static Observable<StaticIndexBean> getStaticIndex(String isYesterday) {
        Map<String, String> params = new HashMap<String, String>();
        // isYesterday is a string flag, not a boolean, and it is sent as is under is_yesterday.
        params.put("is_yesterday", isYesterday);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/index", StaticIndexBean.class, params);
    }

    /**
     * 商品数量统计
     */
    public static Observable<GoodsPayBean> getGoodsPayNumber(String time) {
        Map<String, String> params = new HashMap<String, String>();
        // The time argument is sent under the key date.
        params.put("date", time);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/goods/number", GoodsPayBean.class, params);
    }

    /**
     * 商品图表
     */
    public static Observable<GoodChartBean> getGoodChart(String start, String end) {
        Map<String, String> params = new HashMap<String, String>();
        // start and end are always added, even when null. Compare getTopRank, which leaves blank
        // bounds out.
        params.put("start", start);
        params.put("end", end);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/goods/chart", GoodChartBean.class, params);
    }

    /**
     * 交易统计
     */
    public static Observable<ShopDatasBean> getTradeStatistics(String start, String end) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("start", start);
        params.put("end", end);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/trade", ShopDatasBean.class, params);
    }

    /**
     * 获取门店日数据
     */
    public static Observable<StoreDatasBean> getStoreDailyData(String start, String end, String storeId) {
        Map<String, String> params = new HashMap<String, String>();
        // The two bounds use indexed keys, time[0] and time[1], instead of start and end.
        // screen_type is fixed to day, and the store id goes under screen_condition.
        params.put("time[0]", start);
        params.put("time[1]", end);
        params.put("screen_type", "day");
        params.put("screen_condition", storeId);

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/get-daily-data", StoreDatasBean.class, params);
    }


    /**
     * 公告栏详情列表
     *
     * @param page 页码
     */
    public static Observable<NoticeListBean> getNoticeList(String page) {
        // page is sent as the caller gives it, with no parsing or bounds check.
        Map<String, String> params = new HashMap<String, String>();
        // Each page holds 15 items, so the next page is page plus one.
        params.put("page", page);
        params.put("pagesize", "15");

        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/site/notice/list", NoticeListBean.class, params);
    }

    /**
     * 设置->商城设置
     */
    public static Observable<SettingsBean> getSettings() {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/api/site/settings/get", SettingsBean.class);
    }

    /**
     * 设置-->获取权限
     */
    public static Observable<PowerBean> getPowerPerms(){
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/perm/get", PowerBean.class);
    }

    /**
     * 获取所有支付交易总额
     */
    public static Observable<BaseResponse> getAllPayPrice() {
        // This returns a bare BaseResponse, with no typed bean for the total.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/statistics/trade/get-all-pay-price", BaseResponse.class);
    }

    /**
     * 获取排行榜
     * @param type 1：商品 其他：买家
     */
    public static Observable<String> getTopRank(String duration,String start,String end,int type) {

        Map<String, String> params = new HashMap<String, String>();
        // duration goes under the key type, while the int type argument only selects the URL
        // below.
        params.put("type", duration);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out. For
        // example, start "" and end "b" send only type and end.
        if (!TextUtils.isEmpty(start)){
            params.put("start", start);
        }
        if (!TextUtils.isEmpty(end)){
            params.put("end", end);
        }
        String url = "https://shop.example/shop/manage/statistics/member/get-top-member";
        // Only 1 selects the goods ranking. Any other value, such as 0 or 2, keeps the member
        // ranking URL.
        if (type==1){
            url = "https://shop.example/shop/manage/statistics/goods/get-top-good";
        }
        // The body is requested as a plain String, so parsing is left to the caller.
        return RxUtils.request(HttpMethod.GET, url, String.class, params);
    }

    /**
     * 获取门店统计详情
     */
    public static Observable<StoreStatisticsBean> getStoreStatisticsDetail(String duration) {

        Map<String, String> params = new HashMap<String, String>();
        // A null duration leaves type out completely. An empty string is still sent.
        if (duration!=null){
            params.put("type", duration);
        }
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/detail",
                StoreStatisticsBean.class, params);
    }

    /**
     * 获取所有的时间选择筛选列表
     */
    public static Observable<StoreStatisticsScreenBean> getAllScreen(String start,String end) {

        // Builds the JSON text by concatenation. For example, start "a" and end "b" give
        // {"start_time":"a","end_time":"b"}, and a null argument becomes the literal text null
        // inside the quotes.
        String time = "{\"start_time\":\""+start+"\",\"end_time\":\""+end+"\"}";

        Map<String, String> params = new HashMap<String, String>();
        // The whole JSON string is sent as the value of a single time key.
        params.put("time", time);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/manage/store-statistic/get-all-screen",
                StoreStatisticsScreenBean.class, params);
    }

    /**
     * 核销-->是否具有权限
     */
    public static Observable<AppListBean> hasAppPerms() {

        // No parameters are sent; the response lists the apps that the permission check covers.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/manage/perm/has", AppListBean.class);
    }

    /**
     * 核销-排行榜数据
     */
    public static Observable<WriteOffScoreBean> getVerifyRank(Map<String, String> params) {

        // The caller's map is forwarded unchanged, so any filters must already be set in it.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/store-statistic/verify-rank",
                WriteOffScoreBean.class, params);
    }
}
