package com.miladex.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.AccountPicker;
import com.miladex.R;
import com.miladex.base.Preference;
import com.miladex.base.VApplication;
import com.miladex.base.VDevice;
import com.miladex.event.Events;
import com.miladex.util.VLog;

/**
 * Runs account picking and token fetching for one Activity; mEmail is set by the account name
 * extra in onCreate or by the picker result in onActivityResult.
 */
public class OAuthManager {
	
	public static class OAuthLoginEvent {
		public String email;
		public String token;
		
		public OAuthLoginEvent(String email, String token) {
			this.email = email;
			this.token = token;
		}
	}
	
	private Activity mActivity;
    public static final String TYPE_NATIVE = "NATIVE";
    public static final String TYPE_WEB = "WEB";
    public static String TYPE_KEY = "type_key";
    // At the moment only Google accounts are supported
    public static final String[] ACCOUNT_TYPES = new String[] {"com.google"};
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/googletalk";
    public static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    public static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
    public static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
    // Extra for storing which Google account is selected.
    public static final String EXTRA_ACCOUNTNAME = "EXTRA_ACCOUNTNAME";
    public static final long ACCESS_TOKEN_TIMEOUT = 20000; // access token time out 20000 milliseconds
    private String mEmail;
    
    public OAuthManager(Activity activity) {
    	this.mActivity = activity;
    }
    
    public void onCreate(Bundle extras) {
    	if (extras != null &&
	            extras.containsKey(EXTRA_ACCOUNTNAME)) {
	            mEmail = extras.getString(EXTRA_ACCOUNTNAME);
	            getTask(mEmail, SCOPE, Type.FOREGROUND).execute();
	    }
    }

    /**
     * Expired once more than 20000 ms have passed since storeLastTokenTime; with no stored time
     * (0) it counts as expired.
     */
    public static boolean isAccessTokenExpired(){
        final long preUpdatedTime = Preference.get().getLong(
                "PREF_LAST_GTOKEN_TIME", 0);
        final long now = System.currentTimeMillis();
        final long elapsedTime = now - preUpdatedTime;
        return elapsedTime > ACCESS_TOKEN_TIMEOUT;
    }

    /**
     * A null token changes nothing; otherwise time and token are written together so the expiry
     * check matches the saved token.
     */
    public static void storeLastTokenTime(String token) {
        if (token != null) {
            Preference.setLong("PREF_LAST_GTOKEN_TIME", System.currentTimeMillis());
            Preference.setLastOAuthToken(token);
        }
    }
    
    public enum Type {
    	FOREGROUND,
    	BACKGROUND,
    	BACKGROUND_WITH_SYNC
    }

    /**
     * Once mEmail is set, getUsername skips the picker and starts the token task; other request
     * codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // Receiving a result from the AccountPicker
            if (resultCode == Activity.RESULT_OK) {
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // With the account name acquired, go get the auth token.
                getUsername();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The account picker dialog closed without selecting an account.
                // Notify users that they must pick an account to proceed.
                VApplication.showToastMust("Please pick an account");
            }
        } else if ((requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR) ||
                (requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR)) {
            // Handle the result of the retry authorization flows
            handleAuthorizeResult(resultCode, data);
        }
    }

    /**
     * Any stored type other than TYPE_NATIVE, including TYPE_WEB, counts as not native.
     */
    public static boolean isNativeLogin() {
        return Preference.getOAuthType().equals(TYPE_NATIVE);
    }

	/**
	 * A null Intent is reported as an unknown error before the result code is looked at.
	 */
	private void handleAuthorizeResult(int resultCode, Intent data) {
	    if (data == null) {
	    	VApplication.showToast(R.string.unknown_error);
	    	return;
	    }
	    if (resultCode == Activity.RESULT_OK) {
	        VLog.i("Retrying");
	        // A retry always uses the background task type.
	        getTask(mEmail, SCOPE).execute();
	        return;
	    } 
	    if (resultCode == Activity.RESULT_CANCELED) {
	    	VApplication.showToast(R.string.authorize_app_login);
	    	return;
	    }
	    VApplication.showToast(R.string.unknown_error);
	}
	
	/**
	 * With no account this opens the picker, whose result comes back here; otherwise network is
	 * required before the task starts and loading is shown.
	 */
	public void getUsername() {
	    if (mEmail == null) {
	    	pickUserAccount();
	    } else {
	        if (isDeviceOnline()) {
	            getTask(mEmail, SCOPE, Type.FOREGROUND).execute();
	            Events.post(new LoginActivity.LoadingEvent(true));
	        } else {
	        	VApplication.showToastMust("No network connection available");
	        }
	    }
	}
	
	/**
	 * Starts an activity in Google Play Services so the user can pick an account
	 */
	public void pickUserAccount() {
	    // Without Google Play services nothing is started, so no picker result ever arrives.
	    if (VDevice.hasGooglePlayService()) {
	        Account a = VDevice.getDefaultAccount();
	        // Offers only Google accounts, with the device default account preselected.
	        Intent intent = AccountPicker.newChooseAccountIntent(a, null, ACCOUNT_TYPES, false,
	            null, null, null, null);
	        mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
	    }
	}
	
	/**
     * Checks whether the device currently has a network connection
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
            mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null NetworkInfo means no active network and counts as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    
    /**
     * Creates a background task for the given account and scope.
     */
    private AbstractGetNameTask getTask(String email, String scope) {
        return getTask(email, scope, Type.BACKGROUND);
    }

    /**
     * Uses the last stored email and no Activity; skipped while AbstractGetNameTask.isRunning is
     * set.
     */
    public static void startBGTask() {
        if (!AbstractGetNameTask.isRunning) {
            new GetNameInBackground(null, Preference.getLastEmail(), SCOPE).execute();
        }
    }
	
	/**
     * Creates a foreground or background task for the given account and scope.
     */
    private AbstractGetNameTask getTask(String email, String scope, Type type) {
    	AbstractGetNameTask task;
    	
    	// Every type but FOREGROUND, including BACKGROUND_WITH_SYNC, gets the background task.
    	switch(type) {
    	case FOREGROUND:
    		task = new GetNameInForeground(mActivity, email, scope);
    		break;
    	default:
    		task = new GetNameInBackground(mActivity, email, scope);
    	}
		return task;
    }
    
}
