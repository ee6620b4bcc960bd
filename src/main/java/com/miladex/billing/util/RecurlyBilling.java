/*
 * Runs Recurly web subscriptions and keeps the local plan state in step with two billing servers.
 * subscribe opens the store page through LoginWebLauncher and records the pending plan, and
 * isPaymentResult checks a returned URI. createNewUser and queryUserPlan each call a randomly
 * chosen server, then schedule the same call against the other server on a main-thread handler; a
 * response cancels that backup. A successful query writes the license, manage URL and expiry to
 * Prefs, marks the pending plan purchased, refreshes the catalog and posts PlanUpdatedEvent.
 * getPlanCode, getPlanLevel and getPlanPeriod translate between store SKUs and dash-separated plan
 * codes.
 */
package com.miladex.billing.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.trackview.shentan.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.miladex.analytics.Analytics;
import com.miladex.base.AppVariant;
import com.miladex.base.Prefs;
import com.miladex.billing.BillingManager;
import com.miladex.billing.BillingManager2;
import com.miladex.billing.PurchaseStore;
import com.miladex.network.NetworkQueue;
import com.miladex.network.TokenManager;
import com.miladex.event.EventBus;
import com.miladex.login.LoginWebLauncher;
import com.miladex.ui.notify.NotifyDialog;
import com.miladex.util.DialogFactory;
import com.miladex.util.Logger2;
import com.miladex.util.UrlHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RecurlyBilling {
    /**
     * Parallel arrays: planPrices[i] is the label price for planCodes[i]. getPriceLabel matches
     * them on a code's first three characters, with index 0 as the fallback.
     */
    static String planCodes[] = {"", "s-y", "g-y", "p-y", "s-m", "g-m", "p-m", "t-y", "t-m"};
    static String planPrices[] = {"0", "23.99", "39.99", "79.99", "2.99", "4.99", "9.99", "55.99", "6.99"};
    static String[] languageCodes = {"en", "da", "de", "es", "fr", "hi", "ja", "nl", "pt", "ru", "tr", "zh"};

    /**
     * Maps a package name to the short app id sent as the "c" parameter; it is built with
     * double-brace initialisation, which makes an anonymous HashMap subclass.
     */
    static HashMap appPackageNames = new HashMap<String, String>() {{
            put("com.miladex", "a_tv");
            put("net.cybrook.trackview", "a_ctv");
            put("net.cybrook.trackview", "a_cpro");
            put("cn.trackview.findphone", "a_ws");
            put("cn.trackview.shentan", "a_st");
            put("cn.trackview.ott", "a_ott");
    }};

    private RecurlyBilling() { }

    private static RecurlyBilling instance;
    /**
     * Creates the single instance lazily, on the first call.
     */
    public static RecurlyBilling getInstance() {
        if (instance == null) {
            instance = new RecurlyBilling();
        }
        return instance;
    }

    Random random = new Random();
    /**
     * Bound to the main looper, so fallback tasks and retries run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * awaitingRecurly is set to true when the store opens. pendingPlanCode holds the Recurly plan
     * code until markRecurlyPurchased consumes it after a successful query.
     */
    public boolean awaitingRecurly;
    public String pendingPlanCode;

    public void subscribe(Activity context, String planCode) {
        subscribeWithForce(context, planCode, false);
    }

    public void subscribeWithForce(Activity context, String planCode, boolean forced) {
        // A user who already holds the plan must first accept the trial agreement; its Agree
        // button calls back here with forced set to true, which skips this check.
        if (BillingManager2.hasPurchase(planCode) && !forced) {
            showTrialAgreement(context, planCode);
        } else {
            // Example: a gold monthly SKU in a non-pro build becomes "g-m-a2", so in the China
            // variant the store path ends in g-m-a2 followed by the account.
            String recurlyPlan = getPlanCode(planCode);
            String url;
            // The China variant puts the account in the path. Other variants pass the email and
            // the names, through UrlHelper.encode, as query parameters.
            if (AppVariant.isChina()) {
                url = "https://store.recurly.example/subscribe/" + recurlyPlan + "/" + Prefs.getAccount();
            } else {
                url = "https://store.recurly.example/subscribe/" + recurlyPlan
                        + "?email=" + Prefs.getAccount()
                        + "&first_name=" + UrlHelper.encode(Prefs.getFirstName())
                        + "&last_name=" + UrlHelper.encode(Prefs.getLastName());
            }
            // Set just before launching, so markRecurlyPurchased can credit this plan after the
            // next successful plan query.
            awaitingRecurly = true;
            pendingPlanCode = recurlyPlan;
            LoginWebLauncher.launch(context, url, "Recurly");
        }
    }

    void showTrialAgreement(final Activity context, final String planCode) {
        NotifyDialog dialog = DialogFactory.create(context);
        // The dialog can't be cancelled, so it closes only through Agree or Disagree; Disagree
        // just logs and dismisses.
        dialog.setCancelable(false);
        dialog.setTitle(R.string.trial_agreement_title);
        dialog.setMessage(R.string.trial_agreement_text);

        dialog.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logEvent("TRIAL_AGREEMENT_AGREE");
                subscribeWithForce(context, planCode, true);
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logEvent("TRIAL_AGREEMENT_DISAGREE");
                dialog.dismiss();
            }
        });

        dialog.show(context);
    }

    /**
     * Set by callers; here it is read back only for the RECURLY_PURCHASED analytics entry.
     */
    String pendingToken = "";

    public void setPendingToken(String token) {
        pendingToken = token;
    }

    public String getPendingToken() {
        return pendingToken;
    }

    public boolean isPaymentResult(Uri data) {
        // Both the URI prefix and an account parameter equal to the signed-in account are
        // required, so a result for another account returns false. A missing account parameter
        // compares as null and also fails.
        if (data.toString().startsWith("trackview:/payment_result?")) {
            String account = data.getQueryParameter("account");
            if (Prefs.getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }

    public String getPlanFromUri(Uri data) {
        return data.getQueryParameter("plan");
    }

    String getServerUrl(boolean main) {
        return main ? "https://user.billing.example" : "https://user2.billing.example";
    }

    public static String getAppId() {
        String pkgName = "cn.trackview.shentan";
        // The package name is fixed, so with the map as built this returns "a_st".
        if (appPackageNames.containsKey(pkgName)) {
            return (String) appPackageNames.get(pkgName);
        }
        return "a_unkonwn";
    }

    CreateUserFallbackTask createUserFallback;
    QueryFallbackTask queryFallback;

    /**
     * Removes only the most recently scheduled task, and does nothing harmful if that task has
     * already run.
     */
    void cancelCreateFallback() {
        if (createUserFallback != null) {
            handler.removeCallbacks(createUserFallback);
        }
    }

    void cancelQueryFallback() {
        if (queryFallback != null) {
            handler.removeCallbacks(queryFallback);
        }
    }

    /**
     * How long to wait before trying the backup server: 8 s for the China variant, 5 s otherwise.
     */
    int getTimeoutMillis() {
        return AppVariant.isChina() ? 8000 : 5000;
    }

    public void createNewUser(String trigger) {
        if (!AppVariant.isDragon()) {
            // A response from either server cancels the backup, but a network error does not, so
            // the backup still fires after the timeout.
            boolean main = random.nextBoolean();
            createUserOnServer(main, trigger);

            // Cancelling any earlier backup first leaves only this call's backup pending.
            cancelCreateFallback();
            createUserFallback = new CreateUserFallbackTask(!main);
            handler.postDelayed(createUserFallback, getTimeoutMillis());
        }
    }

    class CreateUserFallbackTask implements Runnable {
        final boolean useMainServer;
        CreateUserFallbackTask(boolean main) {
            useMainServer = main;
        }
        @Override
        public void run() {
            // The backup calls createUserOnServer directly, so it schedules no further fallback.
            createUserOnServer(useMainServer, "backup");
        }
    }

    private void createUserOnServer(final boolean main, String trigger) {
        Logger2.debug("createNewUser main server %b %s", main, trigger);
        Analytics.logFlow("RECURLY_CREATE_USER", trigger);
        String url = getServerUrl(main) + "/pay/createuser.php";
        final String account = Prefs.getAccount();
        NetworkQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Whichever server answers first cancels the backup; if both answer, the steps
                // below run twice.
                cancelCreateFallback();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int res = jsonObject.getInt("res");
                    Logger2.debug("createNewUser res %d", res);
                    // A res of 1 is logged under CreateUserParam, and any other value counts as
                    // created. Either way the plan is queried next, while a body that fails to
                    // parse skips the query.
                    if (res == 1) {
                        Analytics.logError("ERR_RECURLY", "CreateUserParam");

                    } else {
                        EventBus.post(new UserCreatedEvent());
                    }

                    queryUserPlan("UserCreated");

                } catch (JSONException e) {
                    Analytics.logError("ERR_RECURLY", "CreateUserJson");
                }
            }
        }, new NetworkQueue.LoggingErrorListener("RecurlyCreateUser" + main)) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("u", account);
                params.put("c", getAppId());
                return params;
            }
        }, "createNewUser");
    }


    StringRequest queryRequest;

    public void queryUserPlan(String trigger) {
        // Uses the same primary-and-backup scheme as createNewUser; the Dragon variant skips the
        // query entirely.
        if (!AppVariant.isDragon()) {
            boolean main = random.nextBoolean();
            queryPlanOnServer(main, trigger);

            cancelQueryFallback();
            queryFallback = new QueryFallbackTask(!main);
            handler.postDelayed(queryFallback, getTimeoutMillis());
        }
    }

    class QueryFallbackTask implements Runnable {
        final boolean useMainServer;

        QueryFallbackTask(boolean main) {
            useMainServer = main;
        }

        @Override
        public void run() {
            queryPlanOnServer(useMainServer, "backup");
        }
    }

    private void queryPlanOnServer(final boolean main, String trigger) {
        Logger2.debug("queryUserPlan main server %b %s", main, trigger);
        Analytics.logFlow("QUERY_RECURLY", trigger);
        String url = getServerUrl(main) + "/pay/user.php";
        final String account = Prefs.getAccount();
        // Reset on every fresh query. Retries from handleQueryError resend the stored queryRequest
        // without coming back here, so the count keeps climbing across them.
        queryFailureCount = 0;
        // Kept in a field so handleQueryError can hand this same request to TokenManager for a
        // retry.
        queryRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                cancelQueryFallback();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String err = jsonObject.optString("err");
                    // Any non-empty err counts as a failure; an absent err reads as "" from
                    // optString and counts as success.
                    if (StringUtils.isNotEmpty(err)) {
                        handleQueryError(err);

                    } else {
                        queryFailureCount = 0;
                        queryRequest = null;
                        // Order matters: the catalog refresh reads PREF_RECURLY_LICENSE, so
                        // saveRecurlyState must run first, and PlanUpdatedEvent is posted only
                        // once the catalog holds the new plan.
                        saveRecurlyState(jsonObject);
                        markRecurlyPurchased();

                        BillingManager2.getCatalog().refresh();
                        EventBus.post(new PlanUpdatedEvent());
                    }
                } catch (JSONException e) {
                    Analytics.logError("ERR_RECURLY", "QueryErrorJson");
                }
            }
        }, new NetworkQueue.LoggingErrorListener("QueryRecurly" + main)) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("u", account);
                // Unlike the account, the API key is read each time Volley builds the body, so a
                // resent request picks up whatever key is stored at that moment.
                params.put("k", Prefs.getApiKey());
                params.put("c", getAppId());
                return params;
            }
        };
        if (AppVariant.isChina()) {
            NetworkQueue.add(queryRequest, true, "queryRecurlyChina");
        } else {
            NetworkQueue.add(queryRequest, false, true, "queryRecurly");
        }
    }

    void markRecurlyPurchased() {
        // Clears pendingPlanCode after one attempt, whatever markPurchased returns, so a plan is
        // credited at most once per subscribe; the analytics entry is logged only when
        // markPurchased returns true.
        if (pendingPlanCode != null) {
            if (PurchaseStore.getStore(false).markPurchased(pendingPlanCode)) {
                Analytics.logPurchase("RECURLY_PURCHASED", getInstance().getPendingToken() + " " + pendingPlanCode);
            }
            pendingPlanCode = null;
        }
    }

    int queryFailureCount = 0;

    void saveRecurlyState(JSONObject jsonObject) {
        // A missing code gives "" from optString, which ProductCatalog.refresh treats as no plan,
        // clearing the cached purchase; a missing manageable flag is stored as 1.
        Prefs.put("PREF_RECURLY_LICENSE", jsonObject.optString("code"));
        Prefs.put("PREF_RECURLY_MANAGABLE", jsonObject.optInt("manageable", 1));
        String oldUrl = getManageUrl();
        String newUrl = jsonObject.optString("url");
        // ManageUrlChangedEvent is posted only when the URL actually changes. The new URL is
        // compared with the stored one or, before any is stored, with the default account page.
        if (!oldUrl.equals(newUrl)) {
            Logger2.debug("recurly manage url changed");
            Prefs.put("PREF_RECURLY_MANAGE_URL", newUrl);

            EventBus.post(new ManageUrlChangedEvent());
        }
        // expire_date is in seconds, hence the × 1000 to get milliseconds; it is formatted in the
        // default time zone, and a missing value gives 0, which formats as the epoch day.
        Prefs.put("PREF_PLAN_EXPIRED_DATE", DateFormatUtils.format(jsonObject.optLong("expire_date") * 1000L, "yyyy.MM.dd"));
    }

    public String getManageUrl() {
        SharedPreferences preferences = Prefs.getPreferences();
        // This default account page is also the marker hasRecurlyUser uses for "no Recurly user
        // yet".
        return preferences.getString("PREF_RECURLY_MANAGE_URL", "https://store.recurly.example/account/");
    }

    void handleQueryError(String err) {
        Analytics.logError("ERR_RECURLY", "QueryError" + err);
        queryFailureCount++;
        // Every error is counted, but only err "1" within the first three failures schedules a
        // retry 3 s later; from the fourth failure on, and for other codes, errors are only
        // logged.
        if (queryFailureCount <= 3) {
            if ("1".equals(err)) {
                // 不超过3次重试
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Analytics.logFlow("QUERY_RECURLY", "Err1");
                        TokenManager.getInstance().retryRequest(queryRequest);
                    }
                }, 3000);
            }
        }
    }

    public String getPriceLabel(String planCode) {
        // Example: "g-y-a2" gives the prefix "g-y", index 2 and "US$39.99"; a prefix not in
        // planCodes falls back to index 0, giving "US$0".
        String plan = getPlanCode(planCode).substring(0, 3);
        int index = Arrays.asList(planCodes).indexOf(plan);
        if (index < 0) {
            index = 0;
        }
        return "US$" + planPrices[index];
    }

    /**
     * Empty marker events posted on EventBus; listeners react to the type alone.
     */
    public static class ManageUrlChangedEvent {

    }

    public static class UserCreatedEvent {

    }

    public static class PlanUpdatedEvent {

    }

    public static boolean isNotRecurlyUser() {
        return !hasRecurlyUser();
    }

    public static boolean hasRecurlyUser() {
        // True once a server has stored a manage URL that differs from the default account page.
        boolean b = !getInstance().getManageUrl().equals("https://store.recurly.example/account/");
        Logger2.debug("hasRecurlyUser %b", b);
        return b;
    }


    public String getPlanCode(String sku) {
        // cycle first holds the tier letter, then gains "-m" or "-y". A yearly platinum SKU in a
        // pro build for a Recurly user gives "p-y-aprob". Titanium gets no suffix, and a SKU that
        // matches no tier returns null.
        String planCode = null;
        String cycle = null;
        if (BillingManager.isSilver(sku)) {
            cycle = "s";
        } else if (BillingManager.isGold(sku)) {
            cycle = "g";
        } else if (BillingManager.isPlatinum(sku)) {
            cycle = "p";
        } else if (BillingManager.isTitanium(sku)) {
            cycle = "t";
        }

        if (cycle != null) {
            // Any SKU that isMonthly rejects is treated as yearly.
            if (BillingManager.isMonthly(sku)) {
                cycle += "-m";
            } else {
                cycle += "-y";
            }
            planCode = cycle + (AppVariant.isPro() ? "-apro" : "-a");
            if (BillingManager.isSilver(sku)) {
                planCode += "2";
            } else if (BillingManager.isGold(sku)) {
                planCode += "2";
            } else if (BillingManager.isPlatinum(sku)) {
                // Platinum gets the "b" suffix only for users that hasRecurlyUser accepts.
                if (!isNotRecurlyUser()) {
                    planCode += "b";
                }
            }
        }
        return planCode;
    }

    // 1-3，免费和不懂，按0处理
    public int getPlanLevel(String planCode) {
        // Needs at least two segments and reads only the first. "g-y-a2" gives 2, "g" alone gives
        // 0, and titanium "t", the global variant's top plan, gives 3 as platinum "p" does.
        int level = 0;
        if (!StringUtils.isEmpty(planCode)) {
            String[] segs = planCode.split("-");
            if (segs.length >= 2) {
                if ("s".equalsIgnoreCase(segs[0])) {
                    level = 1;
                } else if ("g".equalsIgnoreCase(segs[0])) {
                    level = 2;
                } else if ("p".equalsIgnoreCase(segs[0]) || "t".equalsIgnoreCase(segs[0])) {
                    level = 3;
                }
            }
        }
        return level;
    }

    // 默认按0处理，没有该周期
    // 1，2分别是月、年
    public int getPlanPeriod(String planCode) {
        int period = 0; // 默认一个不合法的值
        if (!StringUtils.isEmpty(planCode)) {
            String[] segs = planCode.split("-");
            if (segs.length >= 2) {
                // Only the second segment is read, ignoring case: "s-M-a2" gives 1, "p-y" gives 2,
                // and "s" or "s-w" gives 0.
                if ("m".equalsIgnoreCase(segs[1])) {
                    period = 1;
                } else if ("y".equalsIgnoreCase(segs[1])) {
                    period = 2;
                }
            }
        }
        return period;
    }
}
