/*
 * Stand-in for the device's push service and its vendor's server, which can't be had here.
 * Registering hands the app a push token made for this install and kept in its own preferences.
 */
package pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushService {

    public static String register(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            sp.edit().putString("token", token).apply();
        }
        return token;
    }
}
