package com.pelveno.editor.moreapp;

/**
 * One entry of the "ma" remote-config list: another app to recommend.
 */
public class MoreAppObject {
    private String pkm;
    private String icon;
    private String des;
    private String cover;
    private String title;
    private int priority;
    private String numberRate;
    private String totalDownload;

    /**
     * @param pkm package name of the app on the store
     */
    public MoreAppObject(String pkm, String icon, String des, String cover, String title, int priority,
                         String numberRate, String totalDownload) {
        this.pkm = pkm;
        this.icon = icon;
        this.des = des;
        this.cover = cover;
        this.title = title;
        this.priority = priority;
        this.numberRate = numberRate;
        this.totalDownload = totalDownload;
    }

    public String getPkm() {
        return pkm;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }
}
