/*
 * Stand-in for OkGo's request methods (not served here): the two the app uses.
 */
package com.lzy.okgo.model;

public enum HttpMethod {
    /**
     * OkGo also has PUT, DELETE, HEAD and more.
     */
    GET, POST
}
