package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK (the push service), which this build can't have: only the members
 * the app calls. There is no push server: init gives this install a registration id, and a push
 * reaches the app as the broadcast ACTION_MESSAGE_RECEIVED carrying EXTRA_MESSAGE and EXTRA_TITLE.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static String registrationId = "";

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
