/*
 * Base screen that sets the content view from getLayoutResId, binds ButterKnife fields, reports an
 * analytics session from onStart to onStop, and releases the bindings in onDestroy. init() is
 * never called here; subclasses call it.
 */
package com.miladex.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.miladex.analytics.Analytics;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: shows getLayoutResId() and binds its views. Subclasses call init() when ready.
 */
public abstract class VFragmentActivity extends AppCompatActivity {
    /**
     * Created along with the activity, so it posts to the looper of the thread that built it,
     * normally the main thread.
     */
    protected Handler _fragmentHandler = new Handler();
    private Unbinder _unbinder;

    protected abstract int getLayoutResId();

    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must follow setContentView, since it looks up views in the content that was just
        // set.
        _unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onStartSession(this);
    }

    @Override
    protected void onStop() {
        Analytics.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        _unbinder.unbind();
        super.onDestroy();
    }
}
