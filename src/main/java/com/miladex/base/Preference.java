package com.miladex.base;

/**
 * The older code's settings: the same file as Prefs.
 */
public class Preference {

    public static String getLastEmail() {
        return Prefs.getPrefs().getString("last_email", null);
    }

    public static String getLastUsername() {
        return Prefs.getPrefs().getString("last_username", null);
    }

    public static String getLastNickname() {
        return Prefs.getPrefs().getString("last_nickname", null);
    }
}
