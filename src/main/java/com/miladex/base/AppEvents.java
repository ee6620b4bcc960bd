package com.miladex.base;

/**
 * App-wide actions and what they announce.
 */
public class AppEvents {

    /** A version code as its name, one digit a part: 310 gives "3.1.0". */
    public static String getVersionName(int versionCode) {
        StringBuilder name = new StringBuilder();
        for (char digit : String.valueOf(versionCode).toCharArray()) {
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(digit);
        }
        return name.toString();
    }
}
