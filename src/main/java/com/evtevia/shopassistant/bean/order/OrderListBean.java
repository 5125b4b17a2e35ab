/*
 * OrderListBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;

public class OrderListBean extends BaseResponse {
}
