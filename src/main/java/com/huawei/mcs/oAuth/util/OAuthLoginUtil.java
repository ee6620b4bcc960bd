/*
 * Builds the OAuth authorization URL, reads the returned code from a redirect URL, and reads,
 * checks and clears the token state held in McsConfig. Token timing compares the saved refresh
 * time in milliseconds with System.currentTimeMillis, using user_token_expire in seconds scaled by
 * THOUSAND. oAuthClean closes the user database, clears user config, then saves whatever server
 * entries McsConfig still returns through addServerInfo2Map. addServerInfo2Map and addUserInfo2Map
 * fill a caller's map through addEntryToOtherMap, which skips null or empty values.
 */
package com.huawei.mcs.oAuth.util;

import android.net.Uri;

import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.database.UserDBUtils;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OAuthLoginUtil {
    private static final String TAG = "OAuthLoginUtil";
    /**
     * Seconds-to-milliseconds factor; because it is a long, iExpire * THOUSAND is computed in long
     * arithmetic and cannot overflow int.
     */
    private static final long THOUSAND = 1000;

    public static String oAuthGenUrl(String strClientID, String strUrl, String state) {
        String portalAddr = McsConfig.get("addr_oauth_portal");
        // With no portal address configured the result starts directly with "?response_type=...".
        if (portalAddr == null) {
            portalAddr = "";
        }

        // If encoding throws, including for a null strUrl, redirect_uri is left empty.
        String urlEncoded = "";
        try {
            urlEncoded = URLEncoder.encode(strUrl, "UTF-8");
        } catch (Exception e) {
            Logger.e(TAG, "encodeURL failed ", e);
        }

        // Only the redirect URL is encoded; client ID and state go in as given. Example: portal
        // "P", client "c1", url "a b", state "s1" gives
        // "P?response_type=code&client_id=c1&scope=nd_cloud&redirect_uri=a+b&state=s1"; a null
        // state drops the state parameter.
        return String.format("%s?response_type=code&client_id=%s&scope=nd_cloud&redirect_uri=%s%s", portalAddr, strClientID, urlEncoded, state == null ? "" : String.format("&state=%s", state));
    }

    public static String oAuthGetCode(String urlString) {
        if (urlString == null) {
            return "";
        }

        // A missing code parameter gives null, so callers see "" for null input but null for a URL
        // without code.
        Uri url = Uri.parse(urlString);
        return url.getQueryParameter("code");
    }

    // 0: not logged in, 1: token valid, 2: token expired
    public static int oAuthState() {
        int state = 0;
        // Both tokens must be non-empty, otherwise state stays 0; parseInt throws
        // NumberFormatException if user_token_expire is missing or not numeric.
        if (!StringUtil.isNullOrEmpty(McsConfig.get("user_token_oauth_access")) && !StringUtil.isNullOrEmpty(McsConfig.get("user_token_oauth_refresh"))) {
            long tEnd = System.currentTimeMillis();
            long lastTime = getLastTokenTime();
            int iExpire = Integer.parseInt(McsConfig.get("user_token_expire"));

            // Example: lastTime 1,000,000 ms and expire 3600 s gives valid while now is below
            // 4,600,000; at exactly 4,600,000 the state is 2.
            if (lastTime + iExpire * THOUSAND > tEnd) {
                state = 1;
            } else {
                state = 2;
            }

        }

        return state;
    }

    public static void oAuthClean() {
        // The database is closed before user config is cleared.
        UserDBUtils.closeDB(McsRuntime.getContext());
        McsConfig.cleanUserConfig();
        // A fresh map is filled after clearing and saved back through McsConfig.save.
        Map<String, String> mapToUser = new HashMap<String, String>();

        addServerInfo2Map(mapToUser);
        McsConfig.save(mapToUser);
    }

    public static long getLastTokenTime() {
        String sLast = McsConfig.get("user_token_refresh_time");
        // No saved time gives 0, so the token counts as expired unless the expiry in seconds
        // exceeds the current epoch time; a non-numeric value throws NumberFormatException.
        return sLast == null ? 0 : Long.parseLong(sLast);
    }

    public static void setLastTokenTime(long t) {
        // Stored as a decimal string so getLastTokenTime can parse it back with Long.parseLong.
        McsConfig.setString("user_token_refresh_time", "" + t);
    }

    public static boolean isTokenExpire() {
        // Unlike oAuthState this does not check that tokens exist; with elapsed time exactly equal
        // to the expiry it returns false.
        long tEnd = System.currentTimeMillis();
        long lastTime = getLastTokenTime();
        int iExpire = Integer.parseInt(McsConfig.get("user_token_expire"));

        return (tEnd - lastTime) > (iExpire * THOUSAND);
    }

    public static void addServerInfo2Map(Map<String, String> mapToUser) {
        // 服务器信息
        addEntryToOtherMap("addr_oauth_portal", McsConfig.get("addr_oauth_portal"), mapToUser);
        addEntryToOtherMap("addr_rif", McsConfig.get("addr_rif"), mapToUser);
        addEntryToOtherMap("addr_rif_https", McsConfig.get("addr_rif_https"), mapToUser);
        addEntryToOtherMap("NET_DETECT_ADDR", McsConfig.get("NET_DETECT_ADDR"), mapToUser);
        addEntryToOtherMap("NET_DETECT_PORT", McsConfig.get("NET_DETECT_PORT"), mapToUser);
        addEntryToOtherMap("NET_SNIFFER_ADDR", McsConfig.get("NET_SNIFFER_ADDR"), mapToUser);
        addEntryToOtherMap("NET_SNIFFER_PORT", McsConfig.get("NET_SNIFFER_PORT"), mapToUser);
        addEntryToOtherMap("NET_PING_ADDR", McsConfig.get("NET_PING_ADDR"), mapToUser);
        addEntryToOtherMap("NET_PING_PORT", McsConfig.get("NET_PING_PORT"), mapToUser);
        addEntryToOtherMap("NET_DETECT_URL", McsConfig.get("NET_DETECT_URL"), mapToUser);
        addEntryToOtherMap("NET_SNIFFER_URL", McsConfig.get("NET_SNIFFER_URL"), mapToUser);

        // Entries from getServInfo are added after the fixed keys, so a non-empty value there
        // replaces a fixed key of the same name.
        Map<String, String> mapServInfo = McsConfig.getServInfo();
        for (Map.Entry<String, String> entry : mapServInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            addEntryToOtherMap(key, value, mapToUser);
        }
    }

    public static void addUserInfo2Map(Map<String, String> mapToUser) {
        // 用户信息
        addEntryToOtherMap("user_account", McsConfig.get("user_account"), mapToUser);
        addEntryToOtherMap("user_token_oauth_access", McsConfig.get("user_token_oauth_access"), mapToUser);
        addEntryToOtherMap("user_token_oauth_refresh", McsConfig.get("user_token_oauth_refresh"), mapToUser);
        addEntryToOtherMap("user_oauth_appid", McsConfig.get("user_oauth_appid"), mapToUser);
        addEntryToOtherMap("user_oauth_appkey", McsConfig.get("user_oauth_appkey"), mapToUser);
        addEntryToOtherMap("user_token_refresh_time", McsConfig.get("user_token_refresh_time"), mapToUser);
        addEntryToOtherMap("user_token_expire", McsConfig.get("user_token_expire"), mapToUser);

        // 添加用户相关信息
        addEntryToOtherMap("user_author_key", McsConfig.get("user_author_key"), mapToUser);
        addEntryToOtherMap("user_sysid", McsConfig.get("user_sysid"), mapToUser);

        // 扩展信息
        Map<String, String> mapExtInfo = McsConfig.getExtInfo();
        for (Map.Entry<String, String> entry : mapExtInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            addEntryToOtherMap(key, value, mapToUser);
        }
    }

    private static void addEntryToOtherMap(String strKey, String value, Map<String, String> otherMap) {
        // A null or empty value leaves any entry already in the map untouched rather than clearing
        // it.
        if (!StringUtil.isNullOrEmpty(value)) {
            otherMap.put(strKey, value);
        }
    }
}
