package com.miladex.geofencing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.trackview.shentan.R;

import com.miladex.base.BaseFragment;
import com.miladex.event.EventBus;
import com.miladex.event.PlaceUpdateEvent;
import com.miladex.main.devices.Device;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Adds a place: its name, position and radius. A new place alerts on arriving and on leaving.
 */
public class PlaceAddFragment extends BaseFragment {
    /** The most places a phone keeps. */
    static final int MAX_PLACES = 20;

    EditText _name;
    EditText _lat;
    EditText _lng;
    EditText _radius;

    /** The places kept here are this phone's, so device and self change nothing. */
    public static Fragment newInstance(Device device, boolean self) {
        return new PlaceAddFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutResId = R.layout.fragment_place_add;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _name = (EditText) view.findViewById(R.id.place_name);
        _lat = (EditText) view.findViewById(R.id.place_lat);
        _lng = (EditText) view.findViewById(R.id.place_lng);
        _radius = (EditText) view.findViewById(R.id.place_radius);
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A missing or unreadable value, or an empty name, gets an error on its field and nothing is
     * saved.
     */
    void save() {
        Double lat = number(_lat);
        Double lng = number(_lng);
        Double radius = number(_radius);
        if (_name.getText().toString().trim().isEmpty()) {
            _name.setError(getString(R.string.place_name_missing));
            return;
        }
        if (lat == null || lng == null || radius == null) {
            return;
        }
        GeofenceManager manager = GeofenceManager.getInstance();
        ArrayList<PlaceInfo> places = manager.getPlaces() == null ? new ArrayList<PlaceInfo>() : manager.getPlaces();
        if (places.size() >= MAX_PLACES) {
            PlaceDialogs.showPlaceLimitDialog(getActivity());
            return;
        }
        PlaceInfo place = new PlaceInfo();
        place.setId(UUID.randomUUID().toString());
        place.setName(_name.getText().toString());
        place.setLat(lat);
        place.setLng(lng);
        place.setRadius(radius.intValue());
        place.setArrive(true);
        place.setLeave(true);
        place.setTime(System.currentTimeMillis());
        manager.addGeofence(place);
        places.add(place);
        manager.setPlaces(places);
        PlaceStore.getInstance().reload();
        EventBus.post(new PlaceUpdateEvent());
        getFragmentManager().popBackStack();
    }

    /** The field's number, or null after an error is shown on it. */
    private Double number(EditText field) {
        try {
            return Double.valueOf(field.getText().toString());
        } catch (NumberFormatException e) {
            field.setError(getString(R.string.place_value_invalid));
            return null;
        }
    }
}
