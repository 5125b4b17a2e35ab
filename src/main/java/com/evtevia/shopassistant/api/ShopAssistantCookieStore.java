/*
 * saveCookie writes each cookie into the cookies preferences file; loadCookie rereads every stored
 * entry on each request and returns those that are unexpired and match the URL.
 */
package com.evtevia.shopassistant.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.cookie.store.CookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies in the app's preferences, so a session outlives a restart. Each
 * cookie is stored in its Set-Cookie form under its domain, path and name; the domain is read
 * back from the key, since a host-only cookie's form does not carry it.
 */
public class ShopAssistantCookieStore implements CookieStore {

    private final SharedPreferences sp;

    public ShopAssistantCookieStore(Context context) {
        sp = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = sp.edit();
        for (Cookie cookie : cookies) {
            // Domain, path and name form the key, so a cookie resent with the same three replaces
            // the stored one; one the server expires is kept but skipped on load.
            editor.putString(cookie.domain() + "|" + cookie.path() + "|" + cookie.name(), cookie.toString());
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Every key must hold a '|' after the domain, as saveCookie writes it; parsing against
            // an http origin on that domain restores a host-only cookie's domain.
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            HttpUrl origin = new HttpUrl.Builder().scheme("http").host(domain).build();
            Cookie cookie = Cookie.parse(origin, (String) entry.getValue());
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
