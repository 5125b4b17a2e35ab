/*
 * Wraps message center endpoints in RxUtils.request. It returns paged message lists of 30 per page
 * and single message details by numeric id. Clearing messages is sent as a GET with no parameters.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心相关服务 API
 */
public class MsgCenterServiceApi {

    /**
     * 获取消息列表
     *
     * @param page 页码
     */
    public static Observable<MsgCenterListBean> getMessageList(String page) {
        // The page size is fixed at 30, twice the size used by the member and order lists.
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", "30");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/list",
                MsgCenterListBean.class, params);
    }

    /**
     * 获取消息详情
     *
     * @param id 消息id
     */
    public static Observable<MsgCenterDetailBean> getMessageDetail(int id) {
        Map<String, String> params = new HashMap<>();
        // The int id is converted to a string because all request parameters are string maps.
        params.put("id", String.valueOf(id));
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/detail",
                MsgCenterDetailBean.class, params);
    }

    /**
     * 清空消息
     */
    public static Observable<BaseResponse> clearMessages() {
        // Clearing uses GET, with no parameters or confirmation step.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/clear",
                BaseResponse.class);
    }
}
