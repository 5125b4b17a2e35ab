/*
 * Wraps member management endpoints in RxUtils.request, each with a fixed URL, HTTP method and
 * response bean. Most methods build a string map from their arguments and add fixed values, such
 * as page sizes of 15 or 50 and a status filter of 0. Boolean arguments are turned into either a
 * field value or a choice between two endpoints. sendCoupon takes a map the caller has already
 * built.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.bean.member.MemberCouponListBean;
import com.evtevia.shopassistant.bean.member.MemberDealBean;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.bean.member.MemberLevelSimpleListBean;
import com.evtevia.shopassistant.bean.member.MemberListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员相关服务 API
 */
public class MemberServiceApi {

    /**
     * 获取会员列表
     *
     * @param page     页号
     * @param keywords 关键字
     */
    public static Observable<MemberListBean> getMemberList(String page, String keywords) {
        // Page size is fixed at 15 per request, so callers advance only the page number.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/list", MemberListBean.class,
                params);
    }


    /**
     * 获取会员信息
     *
     * @param mid 会员ID
     */
    public static Observable<MemberInfoBean> getMemberInfo(String mid) {
        // This endpoint takes the member id as id, while the trade, agent and coupon calls send
        // member_id.
        Map<String, String> params = new HashMap<>();
        params.put("id", mid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/get", MemberInfoBean.class,
                params);
    }

    /**
     * 会员交易信息
     *
     * @param mid 会员ID
     */
    public static Observable<MemberDealBean> getMemberTrade(String mid) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/get-trade", MemberDealBean.class,
                params);
    }

    /**
     * 将指定会员更改为分销商或取消分销商
     *
     * @param mid    会员ID
     * @param status 1. 设置为分销商 -1. 取消分销商
     */
    public static Observable<BaseResponse> changeAgentStatus(String mid, boolean status) {
        // Maps the boolean to the server values: true sends "1" (make distributor) and false sends
        // "-1" (cancel).
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        params.put("status", status ? "1" : "-1");
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/change-status",
                BaseResponse.class, params);
    }

    /**
     * 取消分销商资格（删除）
     *
     * @param mid 会员ID
     */
    public static Observable<BaseResponse> deleteAgent(String mid) {
        // Sends only the member id; deletion goes to its own endpoint, separate from the status
        // change above.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/delete",
                BaseResponse.class, params);
    }

    /**
     * 会员手动结算佣金
     *
     * @param mid 会员ID
     */
    public static Observable<BaseResponse> manualCommission(String mid) {
        // Sends only the member id; the server decides what commission is settled.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        return RxUtils.request(HttpMethod.POST,
                "https://api.example/shop/apps/commission/manage/agent/manual-commission", BaseResponse.class, params);
    }

    /**
     * 会员充值（余额或积分）
     *
     * @param mid
     * @param sum
     * @param remark
     * @param isTop   true 充值余额，false 充值积分
     */
    public static Observable<BaseResponse> rechargeMember(String mid, String sum, String remark, boolean isTop) {
        // The same three fields go to either endpoint; only the URL changes with isTop.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        params.put("sum", sum);
        params.put("remark", remark);
        // isTop=true posts to recharge/balance, and false posts to recharge/credit.
        return RxUtils.request(HttpMethod.POST,
                isTop ? "https://api.example/shop/manage/member/recharge/balance"
                : "https://api.example/shop/manage/member/recharge/credit", BaseResponse.class, params);

    }

    /**
     * 获取指定会员拥有的优惠券
     *
     * @param mid
     * @param page
     */
    public static Observable<MemberCouponListBean> getMemberCouponList(String mid, String page) {
        // Fixed filters: 15 records per page and status "0".
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        params.put("page", page);
        params.put("pagesize", "15");
        params.put("status", "0");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/record",
                MemberCouponListBean.class, params);
    }

    /**
     * 获取可以发放的优惠券
     *
     * @param mid
     * @param page
     * @param keywords
     */
    public static Observable<CouponCanAddListBean> getCouponCanAddList(String mid, String page, String keywords) {
        // Page size is 50 here, larger than the member and coupon-record lists.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "50");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/list",
                CouponCanAddListBean.class, params);
    }

    /**
     * 发放优惠券
     *
     * @param params
     */
    public static Observable<BaseResponse> sendCoupon(Map<String, String> params) {
        // The caller-built map is forwarded as is; no member id or coupon fields are added here.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/member/coupon/send",
                BaseResponse.class, params);
    }

    /**
     * 获取会员等级列表
     */
    public static Observable<MemberLevelSimpleListBean> getMemberLevelSimpleList() {
        // GET with no parameters, returning the levels offered when changing a member's level.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/level/simple-list",
                MemberLevelSimpleListBean.class);
    }

    /**
     * 修改会员的会员等级
     *
     * @param mid
     * @param lid
     */
    public static Observable<BaseResponse> changeMemberLevel(String mid, String lid) {
        // Sends the member as member_id and the target level as level_id.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mid);
        params.put("level_id", lid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/member/change-level",
                BaseResponse.class, params);
    }

}
