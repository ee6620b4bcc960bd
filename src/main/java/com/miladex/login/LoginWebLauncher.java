package com.miladex.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.miladex.network.NetworkQueue;

/**
 * Opens a web page of the app's servers (the store, the account page) in the browser.
 */
public class LoginWebLauncher {

    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkQueue.resolve(url)));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
