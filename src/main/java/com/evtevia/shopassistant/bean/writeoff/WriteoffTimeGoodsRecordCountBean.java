/*
 * WriteoffTimeGoodsRecordCountBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffTimeGoodsRecordCountBean extends BaseResponse {
}
