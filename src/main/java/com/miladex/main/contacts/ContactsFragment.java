/*
 * Shows the user's contacts through the shared ContactsAdapter and switches between the list and
 * an empty-state view. The choice depends on network state, login state and row count. An event
 * subscriber is registered in onCreate and removed in onDestroy. It refreshes the list from roster
 * events, resets it to the user's own row on state changes, and updates the empty state on login
 * and network changes. It also decodes local-monitoring status replies into flags for the
 * adapter's action dialog.
 */
package com.miladex.main.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.miladex.R;
import com.miladex.base.VDevice;
import com.miladex.base.VFragment;
import com.miladex.base.VieApplication;
import com.miladex.event.EventBus;
import com.miladex.event.LMStatusReceivedEvent;
import com.miladex.event.LoginStatusChangeEvent;
import com.miladex.event.LoginTimeoutEvent;
import com.miladex.event.NetworkChangeEvent;
import com.miladex.event.RosterChangeEvent;
import com.miladex.event.StateChangeEvent;
import com.miladex.main.view.FooterView;
import com.miladex.ui.list.ListEmptyView;
import com.miladex.util.ActivityHelper;
import com.miladex.util.VLog;
import com.miladex.util.ViewHelper;

public class ContactsFragment extends VFragment {

    private VieApplication _application;
    private ListView _listVw;
    private ListEmptyView _emptyVw;
    private ContactsAdapter _adapter;

    private View _tip;
    private View _learnMoreBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _layoutId = R.layout.fragment_contacts;

        _application = (VieApplication) getActivity().getApplication();
        // Paired with the unregister call in onDestroy, so events stop once the fragment is gone.
        EventBus.registerSticky(eventHandler);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventHandler);
        // The adapter is a singleton, so the back-reference is cleared only if a newer fragment
        // has not already replaced it.
        if (_adapter != null && _adapter.fragment == this) {
            _adapter.fragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        _emptyVw = (ListEmptyView) v.findViewById(R.id.empty_vw);
        // Starts with code 0 when online and 2 when offline; updateListEmptyState uses these same
        // codes for login in progress and for offline.
        ListEmptyView.setState(_emptyVw, VDevice.isOnline() ? 0 : 2);

        _listVw = (ListView) v.findViewById(R.id.listview);
        _listVw.addFooterView(new FooterView(getActivity()));
        // The list stays hidden until updateListEmptyState or showList decides to show it.
        hideList();
        _adapter = ContactsAdapter.get(getActivity());
        // Lets the adapter toggle this fragment's tip from setData.
        _adapter.fragment = this;

        _listVw.setAdapter(_adapter);
        _listVw.setOnItemClickListener(_adapter.mItemClicked);
        _listVw.setOnItemLongClickListener(_adapter.mItemLongClicked);

        _tip = v.findViewById(R.id.device_tip);
        _learnMoreBt = v.findViewById(R.id.learn_more_bt);
        _learnMoreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.goLearnMore(getActivity());
            }
        });

        // When already logged in, the last roster is reused at once instead of waiting for a new
        // roster event.
        if (_application.isLoggedin()) {
            restoreContacts();
        } else {
            updateListEmptyState();
        }
    }

    public void setTipVis(boolean vis) {
        ViewHelper.setVisibility(_tip, vis);
    }

    private void restoreContacts() {
        RosterChangeEvent event = (RosterChangeEvent) EventBus.getSticky(RosterChangeEvent.class);
        populateContactList(event);
        // Runs 300 ms later rather than at once, giving the list time to lay out rows; getView
        // refreshes the adapter's selected cell during that layout.
        _listVw.postDelayed(new Runnable() {
            @Override
            public void run() {
                _adapter.restoreSelected();
            }
        }, 300);
    }

    private void populateContactList(RosterChangeEvent event) {
        if (_adapter == null) return;

        // A null event, such as when no roster has been received yet, leaves the list unchanged.
        if (event != null) {
            String roster = event == null ? "" : event.getRoster();
            _adapter.setRoster(roster);
            updateListEmptyState();
        }
    }

    // Status bits: 1 = local monitoring, 2 = motion detection, 4 = smoke detection
    private void parseStringLMStatus(String data){

        int status = 0;
        boolean bml, bmd, bsd;
        bml = bmd = bsd = false;

        try{
            status = Integer.parseInt(data);
            bml = (status & 1) != 0;
            bmd = (status & 2) != 0;
            bsd = (status & 4) != 0;
        } catch (Exception e) {
        }
        _adapter.setLMStatus(bml, bmd, bsd);

    }

    /**
     * Online and logged in: the list is shown if it has rows, otherwise code 1. Online during
     * login: code 0. Online but neither logged in nor logging in: code 4. Offline: code 2.
     */
    private void updateListEmptyState() {
        if ((_adapter == null) || (_listVw == null)) {
            return;
        }
        boolean showlist = false;
        boolean connected = VDevice.isOnline();
        if(connected) {
            if (_application.isLoggedin()) {
                if (_adapter.getCount() == 0) {
                    ListEmptyView.setState(_emptyVw, 1);
                } else {
                    showlist = true;
                }
            } else if(_application.isLoginProgress()) {
                ListEmptyView.setState(_emptyVw, 0);
            } else {
                ListEmptyView.setState(_emptyVw, 4);
            }
        } else {
            ListEmptyView.setState(_emptyVw, 2);
        }
        if(showlist) {
            showList();
        } else {
            hideList();
        }
    }

    private void hideList() {
        _listVw.setVisibility(View.GONE);
    }

    private void showList() {
        _listVw.setVisibility(View.VISIBLE);
        // Code -1 is set alongside a visible list.
        ListEmptyView.setState(_emptyVw, -1);
    }

    EventBus.EventSubscriber eventHandler = new EventBus.EventSubscriber() {

        public void onEventMainThread(RosterChangeEvent event) {
            populateContactList(event);
        }

        // Replaces the list with only the user's own row and shows it, even before a roster
        // arrives.
        public void onEventMainThread(StateChangeEvent event) {
            if (_application.isLoggedin()) {
                if(_adapter != null) {
                    _adapter.setRoster();
                    showList();
                }
            }
        }

        // Offers a login button on the empty view so the user can retry after a login timeout.
        public void onEventMainThread(LoginTimeoutEvent event) {
            if(_emptyVw != null) {
                _emptyVw.showLoginButton();
            }
        }

        // Every status reply reaches the adapter, which reopens the action dialog for the row
        // stored in its _preIndex.
        public void onEventMainThread(LMStatusReceivedEvent event){
            VLog.e("LMStatusReceivedEvent: %s %s", event.jid, event.data);
            parseStringLMStatus(event.data);
        }

        public void onEventMainThread(LoginStatusChangeEvent event) {
            updateListEmptyState();
        }

        public void onEventMainThread(NetworkChangeEvent event) {
            updateListEmptyState();
        }

    };

}
