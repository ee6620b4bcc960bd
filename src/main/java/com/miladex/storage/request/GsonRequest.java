/*
 * Volley JsonRequest that sends content as the JSON request body and parses the response into
 * responseType with Gson. It uses Volley's default priority and leaves the caching setting
 * unchanged. Parsing follows the same path as GsonPriorityRequest: debug logging first, then
 * decoding with the response charset and Gson. Any exception becomes a ParseError for the error
 * listener.
 */
package com.miladex.storage.request;

import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.miladex.util.Logger2;

import java.util.Map;
import java.util.Set;

public class GsonRequest<T> extends JsonRequest<T> {

    private final Class<T> responseType;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, String content, Class<T> responseType, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The listener is passed to JsonRequest and also kept here, because deliverResponse is
        // overridden to check it for null.
        super(method, url, content, listener, errorListener);
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Debug-only logging of the URL, the request headers and the raw UTF-8 body. Logging
            // errors are ignored.
            if (Logger2.isDebug() && getUrl() != null && response != null) {
                Logger2.logWithTag("Cloud", "url --> "+getUrl());
                try {
                    Map<String, String> headers = getHeaders();
                    if (headers != null) {
                        Set<String> sets = headers.keySet();
                        for (String key: sets) {
                            Logger2.logWithTag("Cloud", "key/value --> "+key + " / "+headers.get(key));
                        }
                    }
                    Logger2.logWithTag("Cloud", "result --> "+response.statusCode+"\n"+new String(response.data, "utf-8"));
                } catch (Exception e) {
                }
            }
            // Uses the Content-Type charset or falls back to UTF-8. An empty body makes Gson
            // return null, which is delivered as a success.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new Gson().fromJson(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Logger2.error(e.toString());
            // Any exception, including malformed JSON, turns into a ParseError that is delivered
            // to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if(listener != null){
            listener.onResponse(response);
        }
    }

}
