/*
 * Connects a Flutter method channel to the share SDK. Dart calls arrive at onMethodCall, which
 * dispatches to registration, note sharing, and install and version queries. register must succeed
 * before shareNote, because its success callback sets the shared registered flag and installs the
 * SDK share callback. shareNote builds a note from a video or a list of images, starts the share
 * from the current activity, and parks the channel result in pendingShares under the returned
 * session id. The SDK callback later removes that entry and answers on the main thread with a map
 * from buildResult, while the lifecycle methods keep the channel and activity references current.
 */
package com.evsaren.getnotes.xhs_share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XhsSharePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * The Dart side must open a MethodChannel with exactly this name for its calls to reach
     * onMethodCall.
     */
    private static final String CHANNEL_NAME = "com.evsaren.getNotes/xhs_share";

    private MethodChannel channel;
    private Context appContext;
    private Activity activity;
    /**
     * Set to true only inside the registration success callback and never reset; shareNote refuses
     * to run until it is true.
     */
    private boolean registered = false;

    /** Main-thread handler used for both register() and share callback delivery. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Pending share results keyed by sessionId returned from shareNote(). */
    private final Map<String, PendingShare> pendingShares = new HashMap<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Binds the channel to this engine's messenger, so every call on it goes to onMethodCall.
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        // The application context outlives activities, so registration and install checks work
        // even when no activity is attached.
        appContext = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing the handler stops further calls from reaching this plugin once the engine
        // detaches.
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // shareNote needs an activity to launch the share, so it is captured here and cleared in
        // the detach callbacks.
        activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "register":
                register(call, result);
                break;
            case "shareNote":
                shareNote(call, result);
                break;
            case "isInstalled":
                result.success(XhsShareSdkTools.isXhsInstalled(appContext));
                break;
            case "sdkVersion":
                result.success(XhsShareSdkTools.getSdkVersion());
                break;
            // Both methods always answer false on this platform, because share results arrive
            // through the SDK callback instead.
            case "handleOpenUrl":
            case "handleUniversalLink":
                result.success(false);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void register(MethodCall call, MethodChannel.Result result) {
        // A missing argument and an empty string are both rejected, and the result is answered
        // with an error.
        String appKey = call.argument("appKey");
        if (appKey == null || appKey.isEmpty()) {
            result.error("invalid_argument", "appKey is required", null);
            return;
        }

        // The optional settings are boxed, so null means "not supplied" and leaves the SDK default
        // in place.
        String fileProviderAuthority = call.argument("fileProviderAuthority");
        Boolean enableLog = call.argument("enableLog");
        Boolean clearCache = call.argument("clearCacheWhenShareComplete");

        XhsShareGlobalConfig config = new XhsShareGlobalConfig();
        if (fileProviderAuthority != null && !fileProviderAuthority.isEmpty()) {
            config.setFileProviderAuthority(fileProviderAuthority);
        }
        if (enableLog != null) {
            config.setEnableLog(enableLog);
        }
        if (clearCache != null) {
            config.setClearCacheWhenShareComplete(clearCache);
        }

        // Each path through this callback answers the channel result exactly once, with either
        // success(true) or register_failed.
        XhsShareSdk.registerApp(appContext, appKey, config, new XhsShareRegisterCallback() {
            @Override
            public void onSuccess() {
                registered = true;
                // The share callback is installed only after registration succeeds, and it routes
                // every outcome by session id to deliverShareResult.
                XhsShareSdk.setShareCallback(new XhsShareCallback() {
                    @Override
                    public void onSuccess(String sessionId) {
                        deliverShareResult(sessionId, true,
                                "success", 0, null);
                    }

                    @Override
                    public void onError(String sessionId, int errorCode,
                                        String errorMessage, Throwable cause) {
                        // The raw code is mapped to a domain string for Dart, and the original
                        // number is still passed along as rawCode.
                        String domainCode = mapErrorCode(errorCode);
                        deliverShareResult(sessionId, false,
                                domainCode, errorCode, errorMessage);
                    }

                    @Override
                    public void onError2(String sessionId, int errorCode,
                                         int subErrorCode, String errorMessage,
                                         Throwable cause) {
                        String domainCode = mapErrorCode(errorCode);
                        // For example, message "denied" with subErrorCode 3 becomes "denied
                        // (subCode=3)", and a null message with subErrorCode 3 becomes "
                        // (subCode=3)".
                        String merged = errorMessage == null ? "" : errorMessage;
                        if (subErrorCode != 0) {
                            merged = merged + " (subCode=" + subErrorCode + ")";
                        }
                        deliverShareResult(sessionId, false,
                                domainCode, errorCode, merged);
                    }
                });
                // The reply is posted to the main looper because the thread the SDK calls back on
                // is not known here.
                mainHandler.post(() -> result.success(true));
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception cause) {
                // The raw integer code travels in the error details slot, so Dart can inspect it.
                mainHandler.post(() -> result.error(
                        "register_failed",
                        errorMessage,
                        errorCode));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void shareNote(MethodCall call, MethodChannel.Result result) {
        // Failed preconditions are reported with success() and a result map rather than
        // result.error, so Dart always receives the same map shape.
        if (!registered) {
            result.success(buildResult(false, "registerNotCalled",
                    null, "XhsShare.register has not been called", null));
            return;
        }

        // The activity is null between a detach and the next attach, for example during a
        // configuration change.
        if (activity == null) {
            result.success(buildResult(false, "unknown",
                    null, "no foreground activity available for share", null));
            return;
        }

        if (!XhsShareSdkTools.isXhsInstalled(appContext)) {
            result.success(buildResult(false, "notInstalled",
                    null, "Xiaohongshu app is not installed", null));
            return;
        }

        // Build XhsNote with title/content + images OR a video.
        XhsNote note = new XhsNote();
        String title = call.argument("title");
        String content = call.argument("content");
        if (title != null) note.setTitle(title);
        if (content != null) note.setContent(content);

        List<Map<String, Object>> images = call.argument("images");
        Map<String, Object> video = call.argument("video");

        // A video takes precedence: when both a video and images are supplied, the images are
        // ignored.
        if (video != null) {
            XhsVideoInfo videoInfo = buildVideoInfo(video);
            if (videoInfo == null) {
                result.success(buildResult(false, "parameterError",
                        null, "invalid video resource", null));
                return;
            }
            note.setVideoInfo(videoInfo);
        } else if (images != null && !images.isEmpty()) {
            XhsImageInfo imageInfo = buildImageInfo(images);
            // The SDK's isValid check rejects image sets it cannot share, even when at least one
            // bean was built.
            if (imageInfo == null || !imageInfo.isValid()) {
                result.success(buildResult(false, "parameterError",
                        null, "invalid image resources", null));
                return;
            }
            note.setImageInfo(imageInfo);
        } else {
            result.success(buildResult(false, "parameterError",
                    null, "either images or video must be provided", null));
            return;
        }

        // A null session id means the share was not started, so no callback will arrive for it.
        String sessionId = XhsShareSdk.shareNote(activity, note);
        if (sessionId == null) {
            result.success(buildResult(false, "unknown",
                    null, "shareNote returned null sessionId", null));
            return;
        }

        // Access is synchronized because deliverShareResult may run on the SDK callback thread;
        // the result stays unanswered until then.
        synchronized (pendingShares) {
            pendingShares.put(sessionId, new PendingShare(result, sessionId));
        }
    }

    private XhsImageInfo buildImageInfo(List<Map<String, Object>> images) {
        List<XhsImageResourceBean> list = new ArrayList<>();
        // Invalid entries are skipped silently. For example, three entries with one missing file
        // give an info with two images, and if every entry is invalid the method returns null.
        for (Map<String, Object> item : images) {
            XhsImageResourceBean bean = buildImageResource(item);
            if (bean != null) list.add(bean);
        }
        return list.isEmpty() ? null : new XhsImageInfo(list);
    }

    private XhsImageResourceBean buildImageResource(Map<String, Object> map) {
        if (map == null) return null;
        Object local = map.get("localPath");
        Object url = map.get("networkUrl");
        // A local path wins over networkUrl. If a local path is given but the file does not exist,
        // null is returned without falling back to the URL.
        if (local instanceof String && !((String) local).isEmpty()) {
            File f = new File((String) local);
            if (!f.exists()) return null;
            return new XhsImageResourceBean(f);
        }
        if (url instanceof String && !((String) url).isEmpty()) {
            return XhsImageResourceBean.fromUrl((String) url);
        }
        return null;
    }

    /**
     * This uses the same precedence as images. A missing local file, or a map with neither key,
     * yields null, which shareNote reports as parameterError.
     */
    private XhsVideoInfo buildVideoInfo(Map<String, Object> map) {
        XhsVideoResourceBean video = null;
        Object local = map.get("localPath");
        Object url = map.get("networkUrl");
        if (local instanceof String && !((String) local).isEmpty()) {
            File f = new File((String) local);
            if (!f.exists()) return null;
            video = new XhsVideoResourceBean(f);
        } else if (url instanceof String && !((String) url).isEmpty()) {
            video = XhsVideoResourceBean.fromUrl((String) url);
        }
        if (video == null) return null;

        // The cover is optional: an absent or unbuildable cover falls back to a video without a
        // cover instead of failing the share.
        Object cover = map.get("cover");
        if (cover instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> coverMap = (Map<String, Object>) cover;
            XhsImageResourceBean coverBean = buildImageResource(coverMap);
            if (coverBean != null) {
                return new XhsVideoInfo(video, coverBean);
            }
        }
        return new XhsVideoInfo(video);
    }

    /**
     * Removing the entry makes delivery happen at most once per session; ids that are unknown or
     * already answered are ignored.
     */
    private void deliverShareResult(String sessionId, boolean success, String code,
                                     int rawCode, String message) {
        PendingShare pending;
        synchronized (pendingShares) {
            pending = pendingShares.remove(sessionId);
        }
        if (pending == null) return;
        // rawCode is boxed here, so success payloads carry rawCode 0, while early failures from
        // shareNote pass null and omit the key.
        Map<String, Object> payload = buildResult(success, code, sessionId,
                message, rawCode);
        mainHandler.post(() -> pending.result.success(payload));
    }

    /**
     * The optional keys are left out when null. For example, a successful share yields {success:
     * true, code: "success", sessionId: id, rawCode: 0} with no errorMessage.
     */
    private Map<String, Object> buildResult(boolean success, String code,
                                            String sessionId, String message,
                                            Integer rawCode) {
        Map<String, Object> out = new HashMap<>();
        out.put("success", success);
        out.put("code", code);
        if (sessionId != null) out.put("sessionId", sessionId);
        if (message != null) out.put("errorMessage", message);
        if (rawCode != null) out.put("rawCode", rawCode);
        return out;
    }

    /**
     * Maps several raw SDK codes onto one shared string each; any code not listed becomes
     * "unknown".
     */
    private String mapErrorCode(int code) {
        switch (code) {
            case -10000014: case -10000013: return "userCanceled";
            case -10000012: return "permissionDenied";
            case -10000011: return "parameterError";
            case -10000010: return "sharingInProgress";
            case -10000009: return "notInstalled";
            case -10000008: return "handleMediaError";
            case -10000007: return "registerNotCalled";
            case -10000006: case -10000005: return "handleMediaError";
            case -10000004: return "parameterError";
            case -10000003: return "versionTooLow";
            case -10000002: return "sharingInProgress";
            case -20100019: return "notInstalled";
            case -20100018: return "handleMediaError";
            case -20100017: return "sharingInProgress";
            case -20100016: case -20100015: return "handleMediaError";
            case -20100012: return "registerNotCalled";
            case -20100011: case -20100010: return "parameterError";
            case -20100008: return "registerNotCalled";
            case -20100007: return "sharingInProgress";
            case -20100006: case -20100005: return "handleMediaError";
            case -20100004: case -20100003: return "parameterError";
            case -20100002: return "versionTooLow";
            case -20100001: return "notInstalled";
            case -20400006: return "networkError";
            case -20400004: case -20400003: return "userCanceled";
            case -20400002: return "permissionDenied";
            case -20400001: return "sharingInProgress";
            case -20302006: return "parameterError";
            default: return "unknown";
        }
    }

    @Override
    public void onDetachedFromActivity() {
        // Until an activity is attached again, shareNote fails with "unknown" before it calls the
        // SDK.
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // onReattachedToActivityForConfigChanges restores the reference after the configuration
        // change completes.
        activity = null;
    }

    /** Tracks an in-flight share request; replied to via the SDK callback. */
    private static class PendingShare {
        /**
         * The result is answered once, from deliverShareResult, on the main thread.
         */
        final MethodChannel.Result result;
        final String sessionId;

        PendingShare(MethodChannel.Result result, String sessionId) {
            this.result = result;
            this.sessionId = sessionId;
        }
    }
}
