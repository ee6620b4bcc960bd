/*
 * Mutable holder for an int result code together with a parent id and a name. Each value can be
 * replaced by its setter after construction.
 */
package com.miladex.storage.event;

public class CloudMakeDirEvent {
    int result;
    String parentId;
    String name;

    public CloudMakeDirEvent(int result, String parentId, String name) {
        this.result = result;
        this.parentId = parentId;
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
