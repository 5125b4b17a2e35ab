/*
 * Groups goods-related endpoints as static methods. Each packs its arguments into a string map and
 * passes method, URL, response class and map to RxUtils.request, returning its Observable. Three
 * methods choose their endpoint at call time: getGoodsList and getGoodsAuditList ask SpManager
 * about the current account, and saveGoods checks whether the map holds a goods_id key. Booleans
 * are sent as the strings "1" and "0". The class keeps no state, so its methods may be called in
 * any order.
 */
package com.evtevia.shopassistant.api.goods;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.goods.GoodsAuditListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsItemListBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionListBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品相关接口
 */
public class GoodsServiceApi {

    /**
     * 商品列表
     *
     */
    public static Observable<GoodsListBean> getGoodsList(Map<String, String> params) {
        // The caller's params map is forwarded unchanged to whichever endpoint is chosen. The
        // store URL is used only when SpManager.isStore() returns true.
        if (SpManager.isStore()) {
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/list", GoodsListBean.class, params);
        } else {
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/list", GoodsListBean.class, params);
        }
    }

    /**
     * 商品模板
     *
     */
    public static Observable<GoodsTemplateBean> getGoodsTemplate() {
        // Returns a blank template for a new product. getGoodsEdit uses the same response type for
        // an existing product.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/add", GoodsTemplateBean.class);
    }

    /**
     * 商品模板编辑
     *
     */
    public static Observable<GoodsTemplateBean> getGoodsEdit(String id) {
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent under goods_id, which is the same key that saveGoods checks to choose the
        // edit endpoint.
        params.put("goods_id", id);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/edit", GoodsTemplateBean.class, params);
    }

    /**
     * 新建和编辑商品
     *
     */
    public static Observable<BaseResponse> saveGoods(Map<String, String> mapData) {

        // The choice depends only on the key being present, not on its value. For example,
        // {"goods_id":"12","title":"x"} posts to edit, while {"title":"x"} posts to add. A
        // goods_id entry whose value is null or empty still selects edit.
        if (mapData.containsKey("goods_id")) {
            return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/edit", BaseResponse.class, mapData);
        } else {
            return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/add", BaseResponse.class, mapData);
        }
    }

    //以下是超级门店的接口

    /**
     * 门店获取商品详情
     *
     */
    public static Observable<GoodsStoreBean> getStoreGoodsEdit(String id) {
        Map<String, String> params = new HashMap<String, String>();
        // Store-side detail is read from the store app path and parsed into GoodsStoreBean, not
        // into the GoodsTemplateBean used by the manage path.
        params.put("goods_id", id);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/edit", GoodsStoreBean.class, params);
    }

    /**
     * 门店获取商品规格详情
     *
     */
    public static Observable<GoodsStoreOptionListBean> getStoreGoodsOptions(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", id);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/goods/get-goods-option", GoodsStoreOptionListBean.class, params);
    }

    /**
     * 门店编辑商品
     *
     */
    public static Observable<GoodsStoreBean> editStoreGoods(Map<String, String> mapData) {
        // The caller's map is posted as is. Unlike saveGoods, the response is parsed into
        // GoodsStoreBean and not into BaseResponse.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/store/store/goods/edit-goods", GoodsStoreBean.class, mapData);
    }

    /**
     * 删除商品
     *
     */
    public static Observable<BaseResponse> deleteGoods(String goodsIds) {
        Map<String, String> params = new HashMap<String, String>();
        // goodsIds is passed as a single string under goods_ids; the same key is used by the
        // recycle, real-delete and on-sale calls.
        params.put("goods_ids", goodsIds);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-delete", BaseResponse.class, params);
    }

    /**
     * 改变商品在售\出售中
     *
     */
    public static Observable<BaseResponse> setGoodsOnSaleAndStock(String goodsIds, boolean isOnSale) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_ids", goodsIds);
        // true is sent as "1" and false as "0". Both ids and status go in one request.
        params.put("status", isOnSale ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-on-sale-and-stock", BaseResponse.class, params);
    }

    /**
     * 超级门店批量编辑商品
     *
     */
    public static Observable<BaseResponse> batchEditGoodsOption(String ids, boolean isOnSale, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);
        // The field name is fixed, so this call can only change status. The value is "1" for on
        // sale and "0" otherwise, and type is forwarded under has_option.
        params.put("field", "status");
        params.put("value", isOnSale ? "1" : "0");
        params.put("has_option", type);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/store/store/goods/batch-edit-option", BaseResponse.class, params);
    }

    /**
     * 将商品放入回收站
     *
     */
    public static Observable<BaseResponse> recycleGoods(String goodsIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_ids", goodsIds);
        // Recycling, deleting and real-deleting share the same one-key body; only the URL differs.
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-recycle", BaseResponse.class, params);
    }

    /**
     * 彻底删除商品
     *
     */
    public static Observable<BaseResponse> realDeleteGoods(String goodsIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_ids", goodsIds);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/manage/goods/change-real-delete", BaseResponse.class, params);
    }

    /**
     * 推广商品
     *
     */
    public static Observable<BaseResponse> generalizeGoods(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Unlike the other single-id actions, this one is sent as a GET, and the id key is id
        // rather than goods_id.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/generalize", BaseResponse.class, params);
    }

    /**
     * 获取商品PC端-->审核列表
     *
     */
    public static Observable<GoodsAuditListBean> getGoodsAuditList(Map<String, String> mapData) {
        // When SpManager.isMerch() is true, the merch's own goods list is fetched. Otherwise the
        // audit list is fetched. Both take the caller's map unchanged and share one response type.
        if (SpManager.isMerch()){
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/merch/manage/goods/merch-goods-list", GoodsAuditListBean.class, mapData);
        }else {
            return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/merch/manage/goods/audit-list", GoodsAuditListBean.class, mapData);
        }
    }

    /**
     * 审核商品-拒绝
     *
     */
    public static Observable<BaseResponse> refuseGoods(String id, String refuseReason) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", id);
        // The reason is added even when it is null or empty, because HashMap keeps null values.
        params.put("refuse_reason", refuseReason);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/merch/manage/goods/refuse", BaseResponse.class, params);
    }

    /**
     * 审核商品-同意
     */
    public static Observable<BaseResponse> agreeGoods(String id, String groupId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", id);
        // Approval carries a group id, and refusal carries a reason instead.
        params.put("group_id", groupId);
        return RxUtils.request(HttpMethod.POST, "https://shop.example/shop/apps/merch/manage/goods/agree", BaseResponse.class, params);
    }


    /**
     * 设置-商品组-获取列表信息
     */
    public static Observable<GoodsGroupListBean> getGoodsGroupList() {
        Map<String, String> params = new HashMap<String, String>();
        // pager is always "0", and no page number is sent by this method.
        params.put("pager", "0");
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/group/list", GoodsGroupListBean.class, params);
    }

    /**
     * 设置-商品组-获取参数列表
     * @param id 商品组Id
     */
    public static Observable<GoodsParamsItemListBean> getGoodsParams(String id ) {
        Map<String, String> params = new HashMap<String, String>();
        // The group id is sent under the plain key id.
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/manage/goods/params/edit", GoodsParamsItemListBean.class, params);
    }


}
