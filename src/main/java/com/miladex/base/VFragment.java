package com.miladex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The older screen part: inflates _layoutId (set in onCreate), then calls init().
 */
public class VFragment extends Fragment {
    protected int _layoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(_layoutId, container, false);
        init();
        return view;
    }

    protected void init() {
    }
}
