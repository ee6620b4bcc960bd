/*
 * Value object for one saved place: id, display name, centre, radius, which transitions to alert
 * on, and a time that orders the place list. It moves between screens as a Parcelable and is
 * stored as JSON by GeofenceManager. equals compares every field, and GeofenceManager's cloud
 * merge uses it to decide which places changed.
 */
package com.miladex.geofencing;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceInfo implements Parcelable {
    private String id; // place id
    private String name;
    private double lat; // latitude
    private double lng; // longitude
    private int radius; // radius in meters
    /**
     * With leave, decides the geofence transition mask; a place with neither flag set gets no
     * fence.
     */
    private boolean arrive;
    private boolean leave;
    /**
     * Sort key for the place list, where the largest value comes first.
     */
    private long time;



    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLeave(boolean leave) {
        this.leave = leave;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isArrive() {
        return arrive;
    }

    public boolean isLeave() {
        return leave;
    }

    public long getTime() {
        return time;
    }

    public PlaceInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    protected PlaceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        radius = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        arrive = in.readByte() != 0;
        leave = in.readByte() != 0;
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(radius);
        dest.writeByte((byte) (arrive ? 1 : 0));
        dest.writeByte((byte) (leave ? 1 : 0));
        dest.writeLong(time);
    }

    /**
     * Parcelable uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PlaceInfo> CREATOR = new Creator<PlaceInfo>() {
        @Override
        public PlaceInfo createFromParcel(Parcel source) {
            return new PlaceInfo(source);
        }

        @Override
        public PlaceInfo[] newArray(int size) {
            return new PlaceInfo[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof PlaceInfo)) {
            return false;
        }
        return id.equals(((PlaceInfo) obj).getId())
                && name.equals(((PlaceInfo) obj).getName())
                && lat == ((PlaceInfo) obj).getLat()
                && lng == ((PlaceInfo) obj).getLng()
                && radius == ((PlaceInfo) obj).getRadius()
                && arrive == ((PlaceInfo) obj).isArrive()
                && leave == ((PlaceInfo) obj).isLeave()
                && time == ((PlaceInfo) obj).getTime();

    }
}
