/*
 * Shows a list of PlaceInfo in a RecyclerView, one inflated row per place with its name, and hands
 * taps to the listener.
 */
package com.miladex.geofencing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trackview.shentan.R;

import java.util.ArrayList;

/**
 * One row a place, showing its name; a tap reports the row's position.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.Holder> {
    private final Context context;
    private final OnPlaceClickListener listener;
    private ArrayList<PlaceInfo> places;

    public PlaceAdapter(Context context, ArrayList<PlaceInfo> places, OnPlaceClickListener listener) {
        this.context = context;
        // The caller's list is held as is, so later changes to it show once the adapter is
        // notified.
        this.places = places;
        this.listener = listener;
    }

    public void setPlaces(ArrayList<PlaceInfo> places) {
        this.places = places;
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }

    public int getPlaceCount() {
        return places.size();
    }

    @Override
    public int getItemCount() {
        return getPlaceCount();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_place, parent, false));
    }

    /**
     * The row layout's root must be a TextView, because binding casts itemView to one.
     */
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(places.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // stays right after rows above it move.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
