package com.miladex.storage.request;

import com.android.volley.ParseError;
import com.android.volley.h;
import com.android.volley.i;
import com.android.volley.k;
import com.android.volley.toolbox.g;
import com.google.gson.f;
import com.miladex.util.Logger2;

import java.util.Map;
import java.util.Set;

/**
 * Same parsing as GsonRequest, plus a priority that can be changed after construction.
 */
public class GsonPriorityRequest<T> extends i<T> {

    private i.b priority = i.b.NORMAL;

    private final Class<T> responseType;
    private final k.b<T> listener;

    public GsonPriorityRequest(int method, String url, Class<T> responseType, k.b<T> listener, k.a errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.responseType = responseType;
        a(false);
    }

    @Override
    public i.b t() {
        return this.priority;
    }

    public void setPriority(i.b priority) {
        this.priority = priority;
    }

    @Override
    protected k a(h response) {
        try {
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
