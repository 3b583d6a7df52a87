/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls.
 */
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class XhsShareSdkTools {
    /** The Xiaohongshu app's package. */
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    private static final String SDK_VERSION = "xhs-share-stand-in-1.0";

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
