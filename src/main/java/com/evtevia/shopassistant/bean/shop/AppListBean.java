/*
 * AppListBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class AppListBean extends BaseResponse {
}
