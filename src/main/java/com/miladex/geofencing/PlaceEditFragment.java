/*
 * Shows one place's arrive and leave switches and writes each change into GeofenceManager's place
 * list. Each change updates the geofence first, then stores the list back, reloads PlaceStore and
 * posts an event so other screens refresh. The place comes from the fragment arguments and is
 * found in the list by its id.
 */
package com.miladex.geofencing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import cn.trackview.shentan.R;

import com.miladex.base.BaseFragment;
import com.miladex.event.EventBus;
import com.miladex.event.PlaceRemoveEvent;
import com.miladex.event.PlaceUpdateEvent;
import com.miladex.main.devices.Device;

import java.util.ArrayList;

/**
 * Edits one place: alerts on arriving and on leaving, or its removal.
 */
public class PlaceEditFragment extends BaseFragment {
    RelativeLayout _placeArrives;
    RelativeLayout _placeLeaves;
    SwitchButton _toggleArrive;
    SwitchButton _toggleLeave;
    TextView _textPlaceTip;

    PlaceInfo place;

    public static Fragment newInstance(Device device, PlaceInfo place, boolean self) {
        PlaceEditFragment fragment = new PlaceEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_place", place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutResId = R.layout.fragment_place_edit;
        // Read here because initViews and every click handler use it.
        place = getArguments().getParcelable("key_place");
    }

    @Override
    protected void initViews() {
        getActivity().setTitle(place.getName());
        showState();
    }

    void arriveClick() {
        place.setArrive(!place.isArrive());
        update();
    }

    void leaveClick() {
        place.setLeave(!place.isLeave());
        update();
    }

    void removePlace() {
        GeofenceManager manager = GeofenceManager.getInstance();
        manager.removeGeofence(place);
        ArrayList<PlaceInfo> places = manager.getPlaces();
        // remove gets an int index here, so it removes by position, not by object.
        places.remove(indexOf(places));
        manager.setPlaces(places);
        PlaceStore.getInstance().reload();
        EventBus.post(new PlaceRemoveEvent());
        getFragmentManager().popBackStack();
    }

    /** A place with no alert left has no fence. */
    private void update() {
        GeofenceManager manager = GeofenceManager.getInstance();
        // Example: arrive off and leave on keeps a fence; turning leave off as well removes it.
        if (place.isArrive() || place.isLeave()) {
            manager.reAddGeofence(place);
        } else {
            manager.removeGeofence(place);
        }
        ArrayList<PlaceInfo> places = manager.getPlaces();
        // The list entry is replaced by this object, so the stored list holds both flags as now
        // shown.
        places.set(indexOf(places), place);
        manager.setPlaces(places);
        PlaceStore.getInstance().reload();
        EventBus.post(new PlaceUpdateEvent());
        showState();
    }

    private int indexOf(ArrayList<PlaceInfo> places) {
        for (int i = 0; i < places.size(); i++) {
            // Matched by id, since the list may hold a different object for the same place.
            if (places.get(i).getId().equals(place.getId())) {
                return i;
            }
        }
        // Thrown when the place is no longer in the list; the callers do not catch it.
        throw new IllegalStateException("place " + place.getId() + " is gone");
    }

    private void showState() {
        _toggleArrive.setChecked(place.isArrive());
        _toggleLeave.setChecked(place.isLeave());
        // The tip reads on while either alert is on.
        _textPlaceTip.setText(place.isArrive() || place.isLeave() ? R.string.place_tip_on : R.string.place_tip_off);
    }
}
