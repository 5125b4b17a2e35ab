/*
 * StoreStatisticsBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

public class StoreStatisticsBean extends BaseResponse {
}
