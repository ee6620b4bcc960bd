package com.miladex.testing;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

public class TestSupport {

    /** Robolectric makes a new app for each test but keeps static fields: this drops a singleton. */
    public static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A click as a user makes it: ButterKnife takes the next one after the main thread idles. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
