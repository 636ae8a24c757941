/*
 * Reads the channel name from the manifest's meta-data through the Context that AppActivity
 * stores.
 */
package com.gallezo.framework.Core.Common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gallezo.framework.AppActivity;

public class ChannelManager {
    /**
     * The APK's channel: the manifest's meta-data "CHANNEL".
     */
    public static String getApkChannel() {
        // AppActivity.onCreate must have run first, since context stays null until then.
        Context context = AppActivity.context;
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package name gives the empty string instead of a channel.
            return "";
        }
    }
}
