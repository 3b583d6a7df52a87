/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls. Registration
 * always succeeds; a share hands the note to the app's package with a send intent.
 */
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo;

import java.util.ArrayList;
import java.util.UUID;

public class XhsShareSdk {
    private static final String TAG = "XhsShareSdk";
    /** The app is there but takes no share of this kind: too old a version. */
    static final int ERROR_APP_TAKES_NO_SHARE = -20100002;

    private static String appKey;
    private static XhsShareGlobalConfig config = new XhsShareGlobalConfig();
    private static XhsShareCallback shareCallback;

    public static void registerApp(Context context, String appKey, XhsShareGlobalConfig config,
                                   XhsShareRegisterCallback callback) {
        XhsShareSdk.appKey = appKey;
        XhsShareSdk.config = config;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /**
     * Returns the new share's session id at once; the app is started, and the share callback
     * told how it went, afterwards on the main thread.
     */
    public static String shareNote(Activity activity, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        Intent intent = toIntent(note);
        new Handler(Looper.getMainLooper()).post(() -> {
            XhsShareCallback callback = shareCallback;
            try {
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    throw new ActivityNotFoundException("no activity of " + XhsShareSdkTools.XHS_PACKAGE
                            + " takes " + intent.getType());
                }
                activity.startActivity(intent);
                if (config.isEnableLog()) {
                    Log.d(TAG, "share " + sessionId + " handed to the app for " + appKey);
                }
                if (callback != null) {
                    callback.onSuccess(sessionId);
                }
            } catch (ActivityNotFoundException e) {
                if (callback != null) {
                    callback.onError(sessionId, ERROR_APP_TAKES_NO_SHARE, e.getMessage(), e);
                }
            }
        });
        return sessionId;
    }

    /** One medium goes as ACTION_SEND, several (images, or a video and its cover) as ACTION_SEND_MULTIPLE. */
    private static Intent toIntent(XhsNote note) {
        ArrayList<Uri> media = new ArrayList<>();
        String type = "text/plain";
        XhsVideoInfo video = note.getVideoInfo();
        if (video != null) {
            type = "video/*";
            media.add(video.getVideo().getUri());
            if (video.getCover() != null) {
                media.add(video.getCover().getUri());
            }
        } else if (note.getImageInfo() != null) {
            type = "image/*";
            for (XhsImageResourceBean image : note.getImageInfo().getImages()) {
                media.add(image.getUri());
            }
        }
        Intent intent = new Intent(media.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND)
                .setPackage(XhsShareSdkTools.XHS_PACKAGE)
                .setType(type)
                .putExtra(Intent.EXTRA_TITLE, note.getTitle())
                .putExtra(Intent.EXTRA_TEXT, note.getContent())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (media.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, media.get(0));
        } else if (media.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, media);
        }
        return intent;
    }
}
