/*
 * CustomerSetting reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

public class CustomerSetting extends BaseResponse {
}
