package com.pelveno.editor.updateapp;

/**
 * The "update" remote-config entry: a newer version of the app and how to offer it.
 */
public class UpdatedModel {
    private String title;
    private String des;
    /** 1 means the update is offered. */
    private int status;
    private String url;
    /** True when the update cannot be skipped. */
    private boolean force;
    private int versionCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
