// Stand-in for the GeetolSDK's update record of the app.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class UpdateBean {
    private String share_url;

    public String getShare_url() {
        return share_url;
    }
}
