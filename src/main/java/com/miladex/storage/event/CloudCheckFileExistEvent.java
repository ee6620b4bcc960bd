/*
 * Mutable holder pairing an int result code with an exist flag. The package-private fields can
 * also be read directly by code in the same package.
 */
package com.miladex.storage.event;

public class CloudCheckFileExistEvent {
    int result;
    boolean exist;

    public CloudCheckFileExistEvent(int result, boolean exist) {
        this.result = result;
        this.exist = exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public boolean isExist() {
        return exist;
    }
}
