/*
 * Static getters over one private SharedPreferences file. Each getter names its key constant and
 * goes through read, so every value is a string and a missing key gives "" rather than null.
 * Nothing here writes, so the keys must match whatever code stores the session.
 */
package com.main.assistant.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, read from one preferences file. A value never written reads "".
 */
public class UserSession {

    public static final String PREFS_NAME = "user_session";

    /**
     * Stored under "c_id", the same name the praise requests use when sending it.
     */
    public static final String CUSTOMER_ID = "c_id";
    public static final String BID = "bid";
    public static final String SQ_ID = "sq_id";
    public static final String KEY = "key";
    public static final String USER_NAME = "user_name";
    public static final String SESSION = "session";
    public static final String TOKEN = "token";

    /**
     * Opens the preferences file on every call. Callers may pass any Context, because the file is
     * looked up by name.
     */
    private static String read(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(name, "");
    }

    public static String getCustomerId(Context context) {
        return read(context, CUSTOMER_ID);
    }

    public static String getBid(Context context) {
        return read(context, BID);
    }

    public static String getSqId(Context context) {
        return read(context, SQ_ID);
    }

    public static String getKey(Context context) {
        return read(context, KEY);
    }

    public static String getUserName(Context context) {
        return read(context, USER_NAME);
    }

    public static String getSession(Context context) {
        return read(context, SESSION);
    }

    public static String getToken(Context context) {
        return read(context, TOKEN);
    }
}
