// Stand-in for the GeetolSDK's store: keeps the update record that GeetolSDK.init fetched.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class DataSaveUtils {
    private static final DataSaveUtils instance = new DataSaveUtils();
    private UpdateBean update;

    public static DataSaveUtils getInstance() {
        return instance;
    }

    public void saveUpdate(UpdateBean update) {
        this.update = update;
    }

    public UpdateBean getUpdate() {
        return update;
    }
}
