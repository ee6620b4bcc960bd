package com.miladex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen part: inflates layoutResId (set in onCreate), binds its views, then calls initViews().
 */
public class BaseFragment extends Fragment {
    protected int layoutResId;
    private Unbinder _unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        _unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    protected void initViews() {
    }

    /** The views stay bound while another fragment covers this one. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_unbinder != null) {
            _unbinder.unbind();
        }
    }
}
