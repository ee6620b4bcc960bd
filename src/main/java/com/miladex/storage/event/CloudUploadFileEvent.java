/*
 * Mutable holder for an int result code, a local path string and a CloudFile. The CloudFile
 * reference is stored and returned as given, so the caller and this event share the same object.
 */
package com.miladex.storage.event;

import com.miladex.storage.model.CloudFile;

public class CloudUploadFileEvent {
    int result;
    String localPath;
    CloudFile file;

    public CloudUploadFileEvent(int result, String localPath, CloudFile file) {
        this.result = result;
        this.localPath = localPath;
        this.file = file;
    }

    public void setFile(CloudFile file) {
        this.file = file;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getLocalPath() {
        return localPath;
    }

    public CloudFile getFile() {
        return file;
    }
}
