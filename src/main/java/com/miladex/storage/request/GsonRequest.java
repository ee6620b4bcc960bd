package com.miladex.storage.request;

import com.android.volley.ParseError;
import com.android.volley.h;
import com.android.volley.k;
import com.android.volley.toolbox.g;
import com.android.volley.toolbox.n;
import com.google.gson.f;
import com.miladex.util.Logger2;

import java.util.Map;
import java.util.Set;

/**
 * Parses the response body into responseType. Any failure, including decoding, comes back as a
 * ParseError result instead of being thrown.
 */
public class GsonRequest<T> extends n<T> {

    private final Class<T> responseType;
    private final k.b<T> listener;

    public GsonRequest(int method, String url, String content, Class<T> responseType, k.b<T> listener, k.a errorListener) {
        super(method, url, content, listener, errorListener);
        this.listener = listener;
        this.responseType = responseType;
    }

    @Override
    protected k a(h response) {
        try {
            // Debug logging has its own try block, so a logging failure never stops the parse
            // below.
            if (Logger2.isDebug() && d() != null && response != null) {
                Logger2.logWithTag("Cloud", "url --> "+d());
                try {
                    Map<String, String> headers = n();
                    if (headers != null) {
                        Set<String> sets = headers.keySet();
                        for (String key: sets) {
                            Logger2.logWithTag("Cloud", "key/value --> "+key + " / "+headers.get(key));
                        }
                    }
                    Logger2.logWithTag("Cloud", "result --> "+response.a+"\n"+new String(response.b, "utf-8"));
                } catch (Exception e) {
                }
            }
            String json = new String(response.b, g.a(response.c, "utf-8"));
            return k.a(new f().a(json, responseType), g.a(response));
        } catch (Exception e) {
            Logger2.error(e.toString());
            return k.a(new ParseError(e));
        }
    }

    @Override
    protected void b(T response) {
        if(listener != null){
            listener.a(response);
        }
    }

}
