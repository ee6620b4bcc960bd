package server.cloud;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the China cloud storage's sign-in service (its sign-in page and account server),
 * which this phone does not have. It answers as for a user who completed the sign-in page: once
 * the page would have closed, the result is 1 (signed in).
 */
public final class CloudSignIn {
    public static final int SIGNED_IN = 1;

    public interface Listener {
        void onResult(int result);
    }

    public static void signIn(Activity activity, final Listener listener) {
        // The page answers after the screen that opened it has handled the tap.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(SIGNED_IN);
            }
        });
    }
}
