/*
 * Tests that the Gson-backed Volley requests turn a JSON body into a Reply and bad JSON into a
 * ParseError. It also checks that the priority request does not cache and keeps the priority set
 * on it.
 */
package com.miladex.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.miladex.storage.request.GsonPriorityRequest;
import com.miladex.storage.request.GsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
    /**
     * Gson fills these fields by name; a key absent from the body leaves the field at its default.
     */
    public static class Reply {
        String name;
        int count;
    }

    @SuppressWarnings("unchecked")
    private static Response<Reply> parse(Request<Reply> request, String body) throws Exception {
        // getDeclaredMethod looks only at the request's own class, so each request class tested
        // must declare parseNetworkResponse itself; setAccessible allows the call despite its
        // protected access.
        Method m = request.getClass().getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        m.setAccessible(true);
        return (Response<Reply>) m.invoke(request, new NetworkResponse(body.getBytes("UTF-8")));
    }

    @Test
    public void responsesBecomeObjectsAndBadJsonAParseError() throws Exception {
        GsonRequest<Reply> plain = new GsonRequest<>(Request.Method.POST, "http://127.0.0.1/x", "{}", Reply.class, null, null);
        Response<Reply> ok = parse(plain, "{\"name\":\"cam\",\"count\":2}");
        assertTrue(ok.isSuccess());
        assertEquals("cam", ok.result.name);
        assertEquals(2, ok.result.count);
        Response<Reply> bad = parse(plain, "{name:");
        assertFalse(bad.isSuccess());
        assertTrue(bad.error instanceof ParseError);

        GsonPriorityRequest<Reply> prio = new GsonPriorityRequest<>(Request.Method.GET, "http://127.0.0.1/y", Reply.class, null, null);
        assertFalse(prio.shouldCache());
        assertEquals(Request.Priority.NORMAL, prio.getPriority());
        prio.setPriority(Request.Priority.HIGH);
        assertEquals(Request.Priority.HIGH, prio.getPriority());
        assertEquals(3, parse(prio, "{\"count\":3}").result.count);
        // An array body cannot become a Reply, so it gives a ParseError too.
        assertTrue(parse(prio, "[1,2]").error instanceof ParseError);
    }
}
