/*
 * A lazily created singleton whose only task is to put a request back on NetworkQueue. A null
 * request is ignored.
 */
package com.miladex.network;

import com.android.volley.Request;

/**
 * Sends requests again once the server's token is refreshed.
 */
public class TokenManager {
    private static TokenManager instance;

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public void retryRequest(Request<?> request) {
        if (request != null) {
            // The request goes back with the default 5000 ms timeout and no retry, replacing any
            // earlier policy. An untagged request gets the string "null" as its tag.
            NetworkQueue.add(request, String.valueOf(request.getTag()));
        }
    }
}
