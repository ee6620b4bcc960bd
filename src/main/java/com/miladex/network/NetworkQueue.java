package com.miladex.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.miladex.base.VApplication;
import com.miladex.util.Logger2;

import cn.trackview.shentan.R;

/**
 * The app's one Volley queue. Every request goes to the server that the server_base_url setting
 * names, when it names one: the scheme and host of the request's URL are replaced by it.
 */
public class NetworkQueue {
    private static RequestQueue queue;

    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(VApplication.context(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return resolve(originalUrl);
                }
            }));
        }
        return queue;
    }

    public static String resolve(String url) {
        String base = VApplication.string(R.string.server_base_url);
        return base.isEmpty() ? url : url.replaceFirst("^[a-z]+://[^/]+", base);
    }

    public static void add(Request<?> request, String tag) {
        add(request, false, false, tag);
    }

    /** A slow server gets a longer timeout. */
    public static void add(Request<?> request, boolean slow, String tag) {
        add(request, slow, false, tag);
    }

    /** A retried request is sent once more when the first try times out. */
    public static void add(Request<?> request, boolean slow, boolean retry, String tag) {
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(slow ? 8000 : 5000, retry ? 1 : 0, 1f));
        queue().add(request);
    }

    public static class LoggingErrorListener implements Response.ErrorListener {
        private final String name;

        public LoggingErrorListener(String name) {
            this.name = name;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger2.error(name + ": " + error);
        }
    }
}
