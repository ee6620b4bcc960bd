/*
 * Mutable holder for an int result code, a path string and a list of CloudFile objects. The list
 * reference is stored and returned as given, so changes the caller makes to it are visible through
 * the getter.
 */
package com.miladex.storage.event;

import com.miladex.storage.model.CloudFile;

import java.util.List;

public class CloudListFileEvent {
    int result;
    String path;
    List<CloudFile> cloudFileList;

    public CloudListFileEvent(int result, String path, List<CloudFile> cloudFileList) {
        this.result = result;
        this.path = path;
        this.cloudFileList = cloudFileList;
    }

    public void setCloudFileList(List<CloudFile> cloudFileList) {
        this.cloudFileList = cloudFileList;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getPath() {
        return path;
    }

    public List<CloudFile> getCloudFileList() {
        return cloudFileList;
    }
}
