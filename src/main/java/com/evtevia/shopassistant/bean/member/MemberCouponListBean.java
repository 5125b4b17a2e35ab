/*
 * MemberCouponListBean reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;

public class MemberCouponListBean extends BaseResponse {
}
