/*
 * Gson fills version and file from the reply; a missing version stays 0 and a missing file stays
 * null.
 */
package com.evtevia.shopassistant.bean.store;

import com.easy.module.net.BaseResponse;

/**
 * The update check's reply: the server's version code and the package URL.
 */
public class RemoteVersionData extends BaseResponse {

    private int version;

    private String file;

    public int getVersion() {
        return version;
    }

    public String getFile() {
        return file;
    }
}
