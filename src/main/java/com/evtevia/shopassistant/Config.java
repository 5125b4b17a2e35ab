/*
 * Supplies server addresses from stored preferences: ApiConfig.baseUrl is read once, when the
 * interface is initialized, while the captcha URL is rebuilt on each call with the saved session
 * id and the current time in milliseconds.
 */
package com.evtevia.shopassistant;

import com.evtevia.shopassistant.utils.SpManager;

public class Config {

    public interface ApiConfig {
        String baseUrl = SpManager.getBaseUrl();
    }

    public static String getCaptchaUrl() {

        return "https://api.example/utility/captcha/get?type=forget&"
                + "client-type=assistant" + "&width=130&height=50&session-id="
                + SpManager.getSessionId() + "&time=" + System.currentTimeMillis();
    }
}
