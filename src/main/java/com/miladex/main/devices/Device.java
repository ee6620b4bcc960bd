/*
 * Holds one device as plain public fields and lets it pass between screens as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same nine fields in the same order: six
 * strings, then os, type and version.
 */
package com.miladex.main.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's devices. type: 0/4 PC, 1/3 Android, 2/5 iOS; version: its app's version code.
 */
public class Device implements Parcelable {
    public String name;
    public String uid;
    public String owner;
    public String deviceId;
    public String username;
    public String status;
    public int os;
    public int type;
    public int version;

    /**
     * Leaves every string null and every int 0, so getModel gives "Computer" until os is set.
     */
    public Device() {
    }

    /**
     * Reads back in exactly the order writeToParcel writes. A field added to one method must go in
     * the same place in the other, or every later value shifts into the wrong field.
     */
    protected Device(Parcel in) {
        name = in.readString();
        uid = in.readString();
        owner = in.readString();
        deviceId = in.readString();
        username = in.readString();
        status = in.readString();
        os = in.readInt();
        type = in.readInt();
        version = in.readInt();
    }

    /** "Online", "Offline", "Connected" (watched now) or "Locked" (not covered by a purchase). */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwner() {
        return owner;
    }

    /** What kind of device it is, from its system. */
    public String getModel() {
        // Only os is checked. 1 gives "Android" and 2 gives "iOS"; 0, 3 or any other value gives
        // "Computer".
        return os == 1 ? "Android" : (os == 2 ? "iOS" : "Computer");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(owner);
        dest.writeString(deviceId);
        dest.writeString(username);
        dest.writeString(status);
        dest.writeInt(os);
        dest.writeInt(type);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel calls this to rebuild a Device, or an array of them, from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
