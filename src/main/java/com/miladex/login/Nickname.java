/*
 * Manages nicknames that carry one extra trailing suffix character after the visible text. A
 * random default of the form "Dev" plus four digits is made once, when the class loads. encode
 * appends the suffix, display strips it, and a Nickname instance keeps the full form and the
 * visible form in step. isValid and getValid apply the same rules: length 1 to NICK_MAX_LEN,
 * letters and digits only. getFromJid pulls the full nickname out of a jid string.
 */
package com.miladex.login;

import com.miladex.util.VLog;

import java.util.Random;

public class Nickname {

    private static String NICK_DEFAULT;
    private String _nick;
    private char _suffix;
    private String _display;
    private static final int NICK_MAX_LEN = 7;
    private static final int NICK_VERSION_BYTE = 49;

    // Only do it once during the lifetime of the app
    static {
        // Runs once per class load, so every caller sees the same default for the life of the
        // process.
        initNick();
    }

    private static void initNick() {
        Random rand = new Random();
        // nextInt(9999) gives 0..9998, so the value is 1..9999 and is never zero.
        int i = rand.nextInt(9999) + 1;

        String str = String.valueOf(i);
        // Left-pads to four digits; for example 42 becomes "0042", giving "Dev0042".
        if(str.length() < 4) {
            // 4 is length of a random number
            int moreZero = 4 - str.length();
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < moreZero; j++) {
                sb.append("0");
            }
            sb.append(str);
            str = sb.toString();
        }

        NICK_DEFAULT = "Dev" + str;
    }

    public Nickname(String nickname) {
        _nick = nickname;
        // The last character is taken as the suffix, so an empty nickname makes charAt(-1) throw
        // StringIndexOutOfBoundsException.
        _suffix = nickname.charAt(nickname.length() - 1);
        _display = display(nickname);
    }

    /**
     * It overwrites the _nick by adding _sufix at the end of display.
     * @param display
     */
    public void setDisplay(String display) {
        _display = display;
        // Rebuilds the full nickname from the new visible text and the old suffix; for example
        // suffix 'X' with display "ann" gives nick "annX".
        _nick = display + _suffix;
    }

    public String getDisplay() {
        return _display;
    }

    public String getNick() {
        return _nick;
    }
    public char getSuffix() {
        return _suffix;
    }

    public static String getDefault() {
        // Returns the default with the suffix added, so display(getDefault()) gives back the bare
        // default.
        return encode(NICK_DEFAULT);
    }

    public static boolean isValid(String nick) {
        int len = nick.length();
        // Character.isLetterOrDigit below accepts any Unicode letter or digit, not only ASCII.
        if (len < 1 || len > NICK_MAX_LEN) {
            return false;
        }

        char[] arr = nick.toCharArray();
        for (int i = 0; i < len; i++) {
            char c = arr[i];
            if (!Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Make sure Nick follows rules
     * Transform 'tom+' to 'tom0'
     * @param nick
     * @return
     */
    public static String getValid(String nick) {
        int len = nick.length();
        StringBuilder sb = new StringBuilder();
        // An empty input falls back to the default, which is seven characters and so fits
        // NICK_MAX_LEN.
        if (len < 1) {
            sb.append(NICK_DEFAULT);
        }
        else if (len > Nickname.NICK_MAX_LEN){
            sb.append(nick.substring(0, Nickname.NICK_MAX_LEN));
        }
        else {
            sb.append(nick);
        }

        // Change invalid char to 0
        for(int i=0; i<sb.length(); i++) {
            char c = sb.charAt(i);
            if(!Character.isLetterOrDigit(c)) {
                sb.setCharAt(i, '0');
            }
        }
        return sb.toString();
    }

    /**
     * Append one character at the end of a nickname
     * @param nick
     * @return
     */
    public static String encode(String nick) {
        String nickname = nick + Character.toString((char) NICK_VERSION_BYTE);
        VLog.d("encodeNickname: " + nickname);
        return nickname;
    }

    public static String display(String nickname) {
        // Drops the last character, the suffix; null gives "", and an empty string throws.
        return (nickname == null) ? "" : nickname.substring(0, nickname.length() - 1);
    }

    public static Nickname getFromJid(String jid) {
        // For example, "user/tomX%%abc" gives "user/tomX", then "tomX"; a jid with no "/" makes
        // arr[1] throw.
        String[] pre = jid.split("%%");
        String[] arr = pre[0].split("/");
        return new Nickname(arr[1]);
    }

}
