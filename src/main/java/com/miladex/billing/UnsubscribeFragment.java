/*
 * Asks the user why they are unsubscribing before cancelling. populateReasons fills the container
 * with one check row per reason title, and the unsubscribe button reads the checked rows back by
 * position. With at least one reason checked, it logs the current plan and the reasons, calls
 * BillingManager2 to unsubscribe, and closes the activity; with none checked, it only shows a
 * toast. The other two buttons either log and close without changes or open the contact email.
 */
package com.miladex.billing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.AppHelper;
import com.miladex.base.AppVariant;
import com.miladex.base.BaseFragment;
import com.miladex.base.EmailHelper;
import com.miladex.main.settings.CheckedBoxTextRow;

import org.apache.commons.lang3.StringUtils;

public class UnsubscribeFragment extends BaseFragment {

    @BindView(R.id.reasons_container) LinearLayout _container;
    @BindView(R.id.unsub_btn) Button _unsubButton;

    /**
     * Order matters: a title's position here is the index that getSelectedReasons reports for it.
     */
    private static int[] reasonTitles = new int[]{
            R.string.unsubscribe_reason_1,
            R.string.unsubscribe_reason_2,
            R.string.unsubscribe_reason_3,
            R.string.unsubscribe_reason_4,
            R.string.unsubscribe_reason_5
    };

    public static int unselectedIndex = -1;
    /**
     * Equals 4 with the five titles above. It is computed from the array length, so it follows any
     * change to the list.
     */
    public static int lastReasonIndex = reasonTitles.length -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the layout id is in place by the time the view is
        // built.
        this.layoutResId = R.layout.fragment_unsubscribe;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before populateReasons, which uses _container.
        ButterKnife.bind(this, view);
        populateReasons();
    }

    public void populateReasons() {
        // Clearing first keeps exactly one row per title if this runs again, so child index keeps
        // matching title index.
        _container.removeAllViews();
        for (int i = 0; i < reasonTitles.length; i++) {
            CheckedBoxTextRow row = new CheckedBoxTextRow(getActivity());
            // The 44 dp minimum height is converted to pixels and truncated to an int.
            row.setMinHeight((int)AppVariant.dpToPx(44));
            row.setVerticalPadding(0);
            row.setSmallTitle(true);
            row.setTitle(reasonTitles[i]);
            row.setDividerVis(false);
            _container.addView(row);
        }
    }

    @OnClick(R.id.unsub_btn)
    public void onUnsubClicked() {
        String reasons = getSelectedReasons();
        // An empty string means no row was checked. The user then gets a toast and stays
        // subscribed.
        if (StringUtils.isEmpty(reasons)) {
            AppHelper.showToast(R.string.select_reason);
        } else {
            // The plan is logged before the unsubscribe call, using whatever getCurrentPlan
            // reports at that moment.
            Analytics.logEvent("BT_UNSUBSCRIBE", BillingManager2.getInstance().getCurrentPlan());
            Analytics.logEventLabel("UNSUBSCRIBE_REASON", reasons);
            BillingManager2.getInstance().unsubscribe(getActivity());
            // The hosting activity is closed as soon as the unsubscribe call returns.
            getActivity().finish();
        }
    }

    @OnClick(R.id.keep_plan_btn)
    public void onKeepPlanClicked() {
        // Closes the screen without touching the subscription.
        Analytics.logEvent("BT_KEEP_PLAN", BillingManager2.getInstance().getCurrentPlan());
        getActivity().finish();
    }

    @OnClick(R.id.contact_btn)
    public void onContactClicked() {
        EmailHelper.contactUs(getActivity());
    }

    // Indexes of the checked reasons, joined into one string.
    public String getSelectedReasons() {
        // For example, rows 1 and 4 checked give "14". With five titles each index is a single
        // digit, so no two selections produce the same string.
        String result = "";
        for (int i = 0; i < reasonTitles.length; i++) {
            // Assumes populateReasons has added a row for every title. A missing child would be
            // null here.
            CheckedBoxTextRow row = (CheckedBoxTextRow) _container.getChildAt(i);
            if (row.isChecked()) {
                result = result + i;
            }
        }
        return result;
    }

}
