/*
 * Gson maps error and message from every reply into this base of all beans; json is transient, so
 * Gson leaves it out and RxUtils attaches the parsed tree after mapping.
 */
package com.easy.module.net;

import com.google.gson.JsonObject;

/**
 * The envelope of every reply: error 0 means success, message is the server's text. The whole
 * reply is kept too, so a field that has no bean of its own (getAllPayPrice's total) is read from
 * getJson().
 */
public class BaseResponse {

    private int error;

    private String message;

    private transient JsonObject json;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getJson() {
        return json;
    }

    public void setJson(JsonObject json) {
        this.json = json;
    }
}
