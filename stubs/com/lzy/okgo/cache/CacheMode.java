/*
 * Stand-in for OkGo's cache modes (not served here): the one mode the app sets.
 */
package com.lzy.okgo.cache;

/**
 * Only one of OkGo's modes; NO_CACHE and the others are absent.
 */
public enum CacheMode {
    /** Ask the server; when that fails, answer with the last good reply to the same request. */
    REQUEST_FAILED_READ_CACHE
}
