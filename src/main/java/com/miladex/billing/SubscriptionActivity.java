package com.miladex.billing;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trackview.shentan.R;

import com.miladex.analytics.Analytics;
import com.miladex.base.VFragmentActivity;
import com.miladex.billing.util.RecurlyBilling;

/**
 * The subscription page: the plans table and the button that subscribes to the chosen plan. A
 * product handed in by the caller is chosen in the table first. Back from the store, the page asks
 * the billing server for the plan.
 */
public class SubscriptionActivity extends VFragmentActivity {
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_PRODUCT = "product";

    @BindView(R.id.sub_table) SubscriptionTableView _table;
    @BindView(R.id.subscribe_btn) Button _subscribeButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void init() {
        String product = getIntent().getStringExtra(EXTRA_PRODUCT);
        for (CellContainer cell : _table.visibleCells) {
            if (_table.productIdFor(cell).equals(product)) {
                _table.onRadioButtonClicked(cell);
            }
        }
        getSupportActionBar().setTitle(R.string.subscription);
        Analytics.logEvent("SUBSCRIPTION_PAGE", getIntent().getIntExtra(EXTRA_SOURCE, 0));
    }

    /** Back from the store page: the billing server tells what was bought. */
    @Override
    protected void onResume() {
        super.onResume();
        RecurlyBilling billing = RecurlyBilling.getInstance();
        if (billing.awaitingRecurly) {
            billing.awaitingRecurly = false;
            billing.queryUserPlan("store");
        }
    }

    @OnClick(R.id.subscribe_btn)
    void onSubscribeClicked() {
        RecurlyBilling.getInstance().subscribe(this, _table.getSelectedProduct());
    }
}
