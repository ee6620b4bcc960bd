/*
 * Screen listing one device's places, newest first, with an empty state and two ways to add a
 * place. Places come from PlaceStore for the device and self flag given to newInstance, and
 * tapping a row opens the edit screen for that place. An EventBus subscriber, registered from
 * onCreate until onDestroy, reloads the list on select, update, remove and sync events.
 */
package com.miladex.geofencing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.trackview.shentan.R;

import com.miladex.base.BaseFragment;
import com.miladex.event.EventBus;
import com.miladex.event.PlaceRemoveEvent;
import com.miladex.event.PlaceSelectEvent;
import com.miladex.event.PlaceSyncEvent;
import com.miladex.event.PlaceUpdateEvent;
import com.miladex.event.RefreshEvent;
import com.miladex.main.devices.Device;
import com.miladex.ui.EmptyView;
import com.miladex.util.FragmentNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlaceListFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView _recyclerView;
    @BindView(R.id.empty_vw)
    EmptyView _emptyVw;

    /**
     * Replaced on each reload; the row click listener reads this field, so a position maps into
     * the latest sorted list.
     */
    ArrayList<PlaceInfo> places = new ArrayList<>();
    PlaceAdapter adapter;

    Device device;
    /**
     * Passed unchanged to PlaceStore and to the add and edit screens.
     */
    boolean self;

    public static PlaceListFragment newInstance(Device device, boolean self) {
        PlaceListFragment fragment = new PlaceListFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_device", device);
        args.putBoolean("key_self", self);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy.
        EventBus.register(busListener);
        setHasOptionsMenu(true);
        layoutResId = R.layout.fragment_place_list;
        if (getArguments() != null) {
            device = getArguments().getParcelable("key_device");
            self = getArguments().getBoolean("key_self", false);
        }

    }

    @Override
    public void onDestroy() {
        EventBus.unregister(busListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.place_alert);
        EventBus.post(new RefreshEvent(1));
        // Checks the empty state again each time the screen returns.
        updateEmptyState();
    }

    /** The list's own add action, beside the empty view's. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.place_list_add, Menu.NONE, R.string.place_list_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.place_list_add) {
            return super.onOptionsItemSelected(item);
        }
        FragmentNavigator.showFragment(getActivity(), PlaceAddFragment.newInstance(device, self));
        return true;
    }

    @Override
    protected void initViews() {
        places = PlaceStore.getInstance().getPlaces(device, self);
        // Sorts in place in descending time order, so times 5, 9 and 7 show as 9, 7, 5.
        Collections.sort(places, new PlaceTimeComparator());
        adapter = new PlaceAdapter(getActivity(), places, new OnPlaceClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the places field as it stands at tap time.
                FragmentNavigator.showFragment(getActivity(), PlaceEditFragment.newInstance(device, places.get(position), self));
            }
        });

        _recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        _recyclerView.setAdapter(adapter);
    }

    void reloadPlaces() {
        places = PlaceStore.getInstance().getPlaces(device, self);
        Collections.sort(places, new PlaceTimeComparator());
        // The adapter gets the new list object, and the click listener sees the same list through
        // the field.
        adapter.setPlaces(places);
        updateEmptyState();
    }

    protected EventBus.EventSubscriber busListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(PlaceSelectEvent event) {
            // Opens the selected place's editor, then reloads the list behind it.
            FragmentNavigator.showFragment(getActivity(), PlaceEditFragment.newInstance(device, event.getPlace(), self));
            reloadPlaces();
        }

        public void onEventMainThread(PlaceUpdateEvent event) {
            reloadPlaces();
        }

        public void onEventMainThread(PlaceRemoveEvent event) {
            reloadPlaces();
        }

        public void onEventMainThread(PlaceSyncEvent event) {
            reloadPlaces();
        }
    };

    // Newest places first.
    private class PlaceTimeComparator implements Comparator<PlaceInfo> {

        @Override
        public int compare(PlaceInfo o1, PlaceInfo o2) {
            return compareByTime(o1, o2);
        }

        public int compareByTime(PlaceInfo p1, PlaceInfo p2) {
            // Arguments are swapped to sort descending; Long.compare avoids the overflow a
            // subtraction of longs could cause.
            return Long.compare(p2.getTime(), p1.getTime());
        }
    }

    protected void updateEmptyState() {
        // Decided by the adapter's count rather than the places field.
        if (adapter.getPlaceCount() == 0) {
            showEmptyState();
            _recyclerView.setVisibility(View.GONE);
        } else {
            _recyclerView.setVisibility(View.VISIBLE);
            _emptyVw.hide();
        }
    }

    void showEmptyState() {
        // The empty view's action opens the same add screen as the menu action.
        _emptyVw.show(false,
                R.drawable.ic_place_empty,
                0,
                R.string.empty_view_no_place_message,
                R.string.empty_view_no_place_action, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        FragmentNavigator.showFragment(getActivity(), PlaceAddFragment.newInstance(device, self));

                    }
                });
    }
}
