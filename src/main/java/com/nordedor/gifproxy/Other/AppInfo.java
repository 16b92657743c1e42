/*
 * Serializable holder for four ad unit ids. Utils.parseAppInfo fills it from the server's JSON
 * fields app_id, inter_id, banner_id and rate_id.
 */
package com.nordedor.gifproxy.Other;

import java.io.Serializable;

public class AppInfo implements Serializable {

    /**
     * Each field stays null until its setter runs, so a failed parse can leave some or all of them
     * null.
     */
    private String admob_appid;
    private String admob_fullscreen_banner;
    private String admob_banner;
    /**
     * Filled from the JSON field rate_id, not from a field with a matching name.
     */
    private String admob_dialog_banner;

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public String getAdmob_fullscreen_banner() {
        return admob_fullscreen_banner;
    }

    public void setAdmob_fullscreen_banner(String admob_fullscreen_banner) {
        this.admob_fullscreen_banner = admob_fullscreen_banner;
    }

    public String getAdmob_banner() {
        return admob_banner;
    }

    public void setAdmob_banner(String admob_banner) {
        this.admob_banner = admob_banner;
    }

    public String getAdmob_dialog_banner() {
        return admob_dialog_banner;
    }

    public void setAdmob_dialog_banner(String admob_dialog_banner) {
        this.admob_dialog_banner = admob_dialog_banner;
    }
}
