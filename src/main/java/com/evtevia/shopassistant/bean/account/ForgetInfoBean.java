/*
 * ForgetInfoBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;

public class ForgetInfoBean extends BaseResponse {
}
