/*
 * MsgCenterDetailBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.msgCenter;

import com.easy.module.net.BaseResponse;

public class MsgCenterDetailBean extends BaseResponse {
}
