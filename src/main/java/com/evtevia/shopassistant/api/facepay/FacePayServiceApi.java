/*
 * Wraps three face-to-face payment management endpoints as static calls, each returning the
 * Observable that RxUtils.request builds: a GET whose result is parsed into FacePayBean, and two
 * POSTs that send a code id and expect a BaseResponse.
 */
package com.evtevia.shopassistant.api.facepay;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.facepay.FacePayBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 当面付接口服务
 */
public class FacePayServiceApi {

    /**
     * 获取当面付初始化信息
     */
    public static Observable<FacePayBean> getHelperInit() {
        // No parameter map is passed, unlike the two POST calls below.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/facepay/manage/helper/init", FacePayBean.class);
    }

    /**
     * 重置二维码
     */
    public static Observable<BaseResponse> resetCode(String id) {
        // Each call builds a fresh map, so calls share no state; HashMap also accepts a null id,
        // and no check is made here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/facepay/manage/code/reset", BaseResponse.class, params);
    }

    /**
     * 删除二维码
     */
    public static Observable<BaseResponse> deleteCode(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Same single-key body as resetCode; only the URL differs.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/facepay/manage/code/delete", BaseResponse.class, params);
    }


}
