/*
 * Mutable holder for an all flag and an int type. The flag's setter is setAll and its getter is
 * isAll.
 */
package com.miladex.storage.event;

public class CloudSynced {
    boolean isAll;
    int type;

    public CloudSynced(boolean isAll, int type) {
        this.isAll = isAll;
        this.type = type;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAll() {
        return isAll;
    }

    public int getType() {
        return type;
    }
}
