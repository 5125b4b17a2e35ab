/*
 * GoodsAuditListBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;

public class GoodsAuditListBean extends BaseResponse {
}
