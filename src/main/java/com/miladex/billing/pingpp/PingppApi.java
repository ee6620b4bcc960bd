/*
 * Sends payment requests to the billing server through the shared NetworkQueue, and prices
 * products by tier. postCharge builds a JSON POST from a ChargeParams plus the stored username,
 * the agent and a platform name taken from the app variant. retrieveCharge posts a charge id to
 * look that charge up, and requestTrial posts form fields for a trial. None of these calls blocks:
 * results arrive only through the Volley listeners the caller supplies. A null or id-less argument
 * sends nothing, so those listeners are never called. priceForProduct maps a product-name prefix
 * to a tier, and priceForLevel maps that tier to a fixed price.
 */
package com.miladex.billing.pingpp;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.billing.util.RecurlyBilling;
import com.miladex.network.NetworkQueue;
import com.miladex.util.ErrorReporter;
import com.miladex.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PingppApi {

    // 价格与级别的对应关系
    public static int priceForLevel(int level) {
        // Only levels 1, 2, 3 and 5 have a price; level 4, level 0 and any other value fall
        // through to 0.
        switch (level) {
            case 1:
                return 88;
            case 2:
                return 218;
            case 3:
                return 418;
            case 5:
                return 318;
        }
        return 0;
    }

    // 获得某一产品的价格
    public static int priceForProduct(String product) {
        // Prefixes are tested in order and are case-sensitive, so "gold_x" gives level 2 and price
        // 218, while "Gold_x" or an unknown name gives level 0 and price 0. A null product throws
        // NullPointerException.
        int level = product.startsWith("silver_") ? 1 :
                (product.startsWith("gold_") ? 2 :
                (product.startsWith("platinum_") ? 3 :
                (product.startsWith("titanium_") ? 5 : 0)));
        return priceForLevel(level);
    }

    public static void postCharge(ChargeParams params, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        if (params != null) {
            String url = "https://pay.billing.example/pay/pingpp/create.php";
            JSONObject jsonBody = new JSONObject();
            // A JSONException here is only logged; the request below is still sent with whatever
            // fields were put before the failure.
            try {
                jsonBody.put("channel", params.channel);
                jsonBody.put("amount", params.amount);
                jsonBody.put("product", params.product);
                jsonBody.put("username", Prefs.getUsername());
                jsonBody.put("platform", platformName());
                jsonBody.put("agent", Prefs.getAgent());
            } catch (JSONException e) {
                Logger2.warn("charge param error");
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, listener, errorListener);
            NetworkQueue.add(jsonRequest, "chargeP++");
        }
    }

    public static void retrieveCharge(Charge charge, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
        // TextUtils.isEmpty treats both null and "" as empty, so a charge without an id sends no
        // request.
        if (charge != null && !TextUtils.isEmpty(charge.getId())) {
            String url = "https://pay.billing.example/pay/pingpp/retrieve.php";
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("chargeId", charge.getId());
            } catch (JSONException e) {
                Logger2.error("retrieve param error: " + e.toString());
                ErrorReporter.report(e, "retrieve");
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonBody, listener, errorListener);
            NetworkQueue.add(jsonRequest, "retrieveP++");
        }
    }

    public static void requestTrial(Response.Listener<String> listener,
                                                Response.ErrorListener errorListener) {
        String url = "https://pay.billing.example/pay/trial.php";
        // Volley calls getParams when it builds the form body, so the account, key and app id are
        // read at send time, not when requestTrial is called.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("u", Prefs.getAccount());
                params.put("k", Prefs.getApiKey());
                params.put("c", RecurlyBilling.getAppId());
                return params;
            }
        };
        NetworkQueue.add(request, "trialP++");
    }

    /**
     * The checks run in order, so the first matching variant wins; a variant that matches none
     * sends an empty platform.
     */
    private static String platformName() {
        if (AppVariant.isStandard()) {
            return "shentan";
        } else if (AppVariant.isWorkstation()) {
            return "weishi";
        } else if (AppVariant.isAgentInChina()) {
            return "agent";
        }
        return "";
    }
}
