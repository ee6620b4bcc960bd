/*
 * Callback for a tapped place row, with its view and position.
 */
package com.miladex.geofencing;

import android.view.View;

public interface OnPlaceClickListener {
    void onItemClick(View view, int position) ;
}
