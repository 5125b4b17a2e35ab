/*
 * ConversationList reply; Gson maps only the inherited error and message.
 */
package com.evtevia.shopassistant.bean.chat.list;

import com.easy.module.net.BaseResponse;

public class ConversationList extends BaseResponse {
}
