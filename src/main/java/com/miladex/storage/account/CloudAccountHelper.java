package com.miladex.storage.account;

import android.app.Activity;
import android.widget.Toast;

import cn.trackview.shentan.R;

public class CloudAccountHelper {

    /** Tells the user how signing in to the cloud storage went. */
    public static void onLoginResult(Activity activity, boolean success) {
        Toast.makeText(activity, success ? R.string.cloud_login_ok : R.string.cloud_login_failed, Toast.LENGTH_SHORT).show();
    }
}
