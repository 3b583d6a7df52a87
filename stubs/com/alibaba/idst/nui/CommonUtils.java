/*
 * Stand-in for Aliyun's NUI speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that AliyunTingwuPlugin uses, written from its calls.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    /** The SDK's work folder, one of the app's own; made when missing. */
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "nui");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
