/*
 * Shows the devices list through a DevicesAdapter that is built once the view exists. The list,
 * its click and long-click handlers, and the tip all come from that adapter. The list is refreshed
 * on each resume and on each device rename event. The fragment listens to the EventBus from
 * onCreate until onDestroy.
 */
package com.miladex.main.devices;

import android.os.Bundle;
import android.widget.ListView;

import cn.trackview.shentan.R;

import com.miladex.base.AppEvents;
import com.miladex.base.BaseFragment;
import com.miladex.event.EventBus;

/**
 * The devices tab: the user's devices, and a tip about the other platforms while there is only
 * one.
 */
public class DevicesFragment extends BaseFragment {
    ListView _list;
    DevicesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutResId = R.layout.fragment_devices;
        // The listener is registered for the fragment's whole life, not only while its view
        // exists. Its matching unregister is in onDestroy.
        EventBus.register(eventListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _list = (ListView) view.findViewById(R.id.device_list);
        adapter = new DevicesAdapter(getActivity(), _list);
        adapter.fragment = this;
        _list.setAdapter(adapter);
        _list.setOnItemClickListener(adapter.itemClickListener);
        _list.setOnItemLongClickListener(adapter.itemLongClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Uses the adapter made in onViewCreated, so it needs the view to have been created first.
     */
    void refresh() {
        adapter.refresh();
        // The tip shows when there are 0 or 1 devices and is hidden from 2 up. The count is read
        // after adapter.refresh, so it reflects the list just loaded.
        if (adapter.getDeviceCount() <= 1) {
            adapter.enableTip();
        } else {
            adapter.disableTip();
        }
    }

    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(AppEvents.DeviceNameChangedEvent event) {
            refresh();
        }
    };
}
