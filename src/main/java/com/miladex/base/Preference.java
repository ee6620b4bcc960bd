package com.miladex.base;

import com.miladex.login.Nickname;

/**
 * The older code's settings: the same file as Prefs.
 */
public class Preference {

    public static String getLastEmail() {
        return Prefs.getAccount();
    }

    public static String getLastUsername() {
        return Prefs.getUsername();
    }

    /** This phone's nickname: a default one is made the first time and kept. */
    public static String getLastNickname() {
        String nick = Prefs.getPrefs().getString("last_nickname", null);
        if (nick == null) {
            nick = Nickname.getDefault();
            Prefs.put("last_nickname", nick);
        }
        return nick;
    }
}
