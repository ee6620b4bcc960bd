/*
 * Screen that hosts UnsubscribeFragment inside the fragment-container layout and titles its action
 * bar with the unsubscribe string.
 */
package com.miladex.billing;

import android.os.Bundle;

import cn.trackview.shentan.R;

import com.miladex.base.BaseFragment;
import com.miladex.base.VFragmentActivity;
import com.miladex.util.FragmentNavigator;

public class UnsubscribeActivity extends VFragmentActivity {

    /**
     * Set only when the fragment is first added. After recreation from saved state this field
     * stays null.
     */
    BaseFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            fragment = new UnsubscribeFragment();
            FragmentNavigator.addFragment(this, this.fragment);
        }
        // Runs on both paths, so a recreated screen gets its title as well.
        setupActionBar();
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(R.string.unsubscribe);
    }
}
