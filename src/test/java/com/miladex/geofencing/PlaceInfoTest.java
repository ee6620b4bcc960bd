/*
 * Round-trips a fully set place through a Parcel and checks that the copy is equal, then that
 * changing only the leave flag breaks equality.
 */
package com.miladex.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceInfoTest {

    @Test
    public void survivesAParcelAndEqualityCoversEveryField() {
        PlaceInfo place = new PlaceInfo();
        place.setId("p1");
        place.setName("Home");
        place.setLat(51.5);
        place.setLng(-0.12);
        place.setRadius(150);
        place.setArrive(true);
        place.setTime(1234L);
        Parcel parcel = Parcel.obtain();
        place.writeToParcel(parcel, 0);
        // Rewinds the read position, because writing left it at the end and createFromParcel would
        // otherwise read from there instead of from the written fields.
        parcel.setDataPosition(0);
        PlaceInfo copy = PlaceInfo.CREATOR.createFromParcel(parcel);
        assertEquals(place, copy);
        assertEquals(150, copy.getRadius());
        copy.setLeave(true);
        assertNotEquals(place, copy);
    }
}
