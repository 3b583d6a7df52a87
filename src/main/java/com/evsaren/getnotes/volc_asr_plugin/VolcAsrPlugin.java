/*
 * Connects a Flutter MethodChannel to a streaming speech-recognition SDK that receives its audio
 * from the Dart side. onMethodCall hands every call to one static single-thread executor, so calls
 * run one at a time, in arrival order, against the single engine handle held in the instance
 * fields. The expected order is initEngine, then startRecognition, then repeated sendAudioData,
 * then finishTalking and/or stopRecognition, with destroyEngine last. startRecognition and
 * sendAudioData reject calls made before a successful init. SDK events reach the listener, are
 * turned into maps and are posted to the main thread as channel invocations. Counters and request
 * timestamps exist only for log lines.
 */
package com.evsaren.getnotes.volc_asr_plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineDefines;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 火山引擎 ASR Flutter 插件
 * <p>
 * 通过 MethodChannel 将流式语音识别 SDK 能力暴露给 Flutter 层。
 * 所有 SDK 调用都在单线程执行器中串行执行，同一时间只维护一个 SDK 实例。
 * <p>
 * 关键规则：
 * 1. 每次 initEngine 前先销毁已有实例，维护单实例
 * 2. 启动识别前先同步停止，支持连续会话
 * 3. finishTalking 时发送结束音频输入指令
 */
public class VolcAsrPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final String LOG_TAG = "VolcAsrNative";

    /**
     * Must match the channel name used on the Dart side exactly, or no calls arrive here.
     */
    private static final String CHANNEL_NAME = "com.evsaren.getNotes/volc_asr";
    /**
     * Static, so it is shared by every plugin instance in the process. Its single thread is what
     * orders init, start, feed, stop and destroy without any locking.
     */
    private static final ExecutorService sdkExecutor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "Volc-ASR-Control"));

    /**
     * MethodChannel 通信通道
     */
    private MethodChannel channel;

    /**
     * Android 上下文
     */
    private Context context;

    /**
     * 火山引擎语音识别引擎实例
     */
    private SpeechEngine speechEngine;

    /**
     * 引擎句柄（由 createEngine 分配）
     */
    private long engineHandle = 0;

    /**
     * 引擎是否已初始化
     */
    private boolean engineInited = false;

    /**
     * 暂停标志：true 时丢弃外部喂入的音频数据
     */
    private volatile boolean isPaused = false;

    /**
     * 主线程 Handler，用于向 Flutter 发送回调
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts non-empty buffers accepted while not paused, including ones the SDK rejected. It is
     * reset only in initEngine, so it spans every session of one engine.
     */
    private final AtomicInteger feedCount = new AtomicInteger(0);

    /**
     * Running byte total of the fed buffers, kept in an int and reset only in initEngine.
     */
    private final AtomicInteger feedBytes = new AtomicInteger(0);

    /**
     * Incremented for every listener message, including the types that are only logged and never
     * forwarded to Flutter.
     */
    private final AtomicInteger callbackCount = new AtomicInteger(0);

    /**
     * Wall-clock start of the current request, used only for readable timestamps in logs. 0 means
     * no request has started yet.
     */
    private long requestStartWallTimeMs = 0L;

    /**
     * Monotonic start time, so logged durations are not skewed by clock changes. While it is 0,
     * elapsedSinceRequestStartMs returns -1.
     */
    private long requestStartElapsedMs = 0L;

    /**
     * Empty means no request id has been captured yet. It is cleared at init and on each start, so
     * ids from an earlier session are not reported again.
     */
    private String lastRequestId = "";
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        // From this point Flutter calls reach onMethodCall, which does nothing but queue them.
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // The handler is removed first so no new calls can be queued. The destroy is queued behind
        // any calls already waiting, so it never runs in the middle of one.
        channel.setMethodCallHandler(null);
        sdkExecutor.execute(() -> {
            try {
                destroyEngineInternal();
            } catch (Exception e) {
                Log.e(LOG_TAG, "detach destroy failed", e);
            }
        });
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Replies are therefore sent from the executor thread, except in finishTalking, which
        // posts its reply to the main thread.
        sdkExecutor.execute(() -> {
            try {
                handleSdkMethodCall(call, result);
            } catch (Exception e) {
                Log.e(LOG_TAG, "ASR " + call.method + " failed", e);
                // Any exception thrown by a handler becomes an ASR_ERROR reply carrying the
                // exception message, so the Dart future still completes.
                result.error("ASR_ERROR", e.getMessage(), null);
            }
        });
    }

    private void handleSdkMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatch is by exact method name. getVersion and the pause/resume calls never need an
        // engine guard, because they cope with a missing engine.
        switch (call.method) {
            case "initEngine":
                initEngine(call, result);
                break;
            case "startRecognition":
                startRecognition(call, result);
                break;
            case "sendAudioData":
                sendAudioData(call, result);
                break;
            case "pauseRecognition":
                pauseRecognition(result);
                break;
            case "resumeRecognition":
                resumeRecognition(result);
                break;
            case "finishTalking":
                finishTalking(result);
                break;
            case "stopRecognition":
                stopRecognition(result);
                break;
            case "destroyEngine":
                destroyEngine(result);
                break;
            case "getVersion":
                getVersion(result);
                break;
            default:
                // Unknown names get notImplemented rather than an error.
                result.notImplemented();
                break;
        }
    }

    /**
     * 入参触发 SDK：初始化引擎
     * <p>
     * 1. 先保证清理旧实例，避免重复初始化
     * 2. 创建 SpeechEngine 实例
     * 3. 设置监听器和配置
     * 4. 调用 initEngine 初始化
     */
    private void initEngine(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.i(LOG_TAG, "initEngine called");

        // 保证单实例：若已有旧实例则先销毁
        if (speechEngine != null) {
            Log.i(LOG_TAG, "existing engine found, destroy before re-init");
            // Releases the old handle and clears engineInited before a new engine is created, so
            // there is never more than one handle.
            destroyEngineInternal();
        }

        // 重置计数器（每次初始化归零，便于分析单次识别周期）
        feedCount.set(0);
        feedBytes.set(0);
        callbackCount.set(0);
        lastRequestId = "";
        requestStartWallTimeMs = 0L;
        requestStartElapsedMs = 0L;
        isPaused = false;

        // 创建引擎实例
        speechEngine = SpeechEngineGenerator.getInstance();
        engineHandle = speechEngine.createEngine();
        speechEngine.setContext(context);
        Log.i(LOG_TAG, "engine created, handle=" + engineHandle);

        // 设置事件监听器
        speechEngine.setListener(speechListener);

        // 应用配置参数（appId、appKey、accessKey 等）
        configInitParams(call);

        // 初始化引擎
        int ret = speechEngine.initEngine(engineHandle);
        if (ret == 0) {
            // engineInited is set only here. startRecognition and sendAudioData refuse to run
            // until it is true.
            engineInited = true;
            Log.i(LOG_TAG, "initEngine success, handle=" + engineHandle);
            result.success(true);
        } else {
            Log.e(LOG_TAG, "initEngine failed, ret=" + ret);
            // 失败后立即销毁，避免句柄泄漏
            destroyEngineInternal();
            // The SDK return code is passed both in the message and as the error details.
            result.error("INIT_ERROR", "引擎初始化失败: " + ret, ret);
        }
    }

    /**
     * 脱敏展示密钥边界字符，避免日志泄露完整 Secret。
     */
    private String maskSecret(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        // Values of eight characters or fewer are hidden completely, so the four leading and four
        // trailing characters that are kept can never cover the whole string. For example,
        // "abcdefghij" becomes "abcd***ghij".
        if (value.length() <= 8) {
            return "***";
        }
        return value.substring(0, 4) + "***" + value.substring(value.length() - 4);
    }

    /**
     * 返回第一个非空字符串，两者都为空时返回空串。
     */
    private String firstNonEmpty(String first, String second) {
        // For example, (null, "k") gives "k", ("a", "k") gives "a", and ("", null) gives "".
        // Callers use the empty result to skip setting an option.
        if (first != null && !first.isEmpty()) {
            return first;
        }
        if (second != null && !second.isEmpty()) {
            return second;
        }
        return "";
    }

    private String formatTime(long millis) {
        // Zero or negative input gives "", so log lines written before any request show a blank
        // start. A new formatter is built on each call because this runs on both the executor and
        // listener threads, and SimpleDateFormat must not be shared across threads.
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    private long elapsedSinceRequestStartMs() {
        // For example, a start recorded at 10000 and a current time of 12500 give 2500. Before any
        // start the result is -1.
        return requestStartElapsedMs > 0 ? SystemClock.elapsedRealtime() - requestStartElapsedMs : -1;
    }

    private void rememberRequestId(String source, String reqId) {
        // Null, empty and repeated ids are ignored, so each distinct id is logged once even when
        // several callbacks carry it.
        if (reqId == null || reqId.isEmpty() || reqId.equals(lastRequestId)) {
            return;
        }
        lastRequestId = reqId;
        Log.i(LOG_TAG, "requestId captured from " + source +
                ": reqId=" + reqId +
                ", requestStart=" + formatTime(requestStartWallTimeMs) +
                ", elapsedMs=" + elapsedSinceRequestStartMs());
    }

    private String extractRequestIdFromJson(String value) {
        // Only text whose first character is '{' is parsed. Leading whitespace, arrays or plain
        // ids give "". The keys are tried in the order reqid, req_id, logid, log_id, and malformed
        // JSON also gives "".
        if (value == null || value.isEmpty() || value.charAt(0) != '{') {
            return "";
        }
        try {
            JSONObject root = new JSONObject(value);
            if (root.has("reqid")) {
                return root.getString("reqid");
            }
            if (root.has("req_id")) {
                return root.getString("req_id");
            }
            if (root.has("logid")) {
                return root.getString("logid");
            }
            if (root.has("log_id")) {
                return root.getString("log_id");
            }
        } catch (Exception ignored) {
            return "";
        }
        return "";
    }

    /**
     * 配置引擎初始化参数
     */
    private void configInitParams(@NonNull MethodCall call) {
        // 设置引擎名称
        speechEngine.setOptionString(engineHandle, "engine_name", "asr");
        // 设置协议类型
        speechEngine.setOptionInt(engineHandle, "protocol_type", SpeechEngineDefines.PROTOCOL_TYPE_SEED);
        // 音频数据来源为 Stream（外部喂入音频）
        speechEngine.setOptionString(engineHandle, "recorder_data_source_type", "Stream");
        // 设置 ASR 工作模式
        speechEngine.setOptionInt(engineHandle, "asr_work_mode", SpeechEngineDefines.ASR_WORK_MODE_ONLINE);

        // 设置 uid（未传时使用默认值）
        String uid = call.argument("uid");
        // A missing or empty uid falls back to a fixed default instead of being left unset.
        speechEngine.setOptionString(engineHandle, "uid",
                (uid != null && !uid.isEmpty()) ? uid : "flutter_asr_user");

        // 设置 asr_result_type 为 full（返回全量结果）
        speechEngine.setOptionString(engineHandle, "asr_result_type", "full");

        // 设置采样率
        Integer sampleRate = call.argument("sampleRate");
        // Defaults to 16000 when Flutter omits it. The same default is repeated in the log line
        // below, so the two must change together.
        speechEngine.setOptionInt(engineHandle, "sample_rate",
                (sampleRate != null) ? sampleRate : 16000);

        // 设置声道数（单声道）
        speechEngine.setOptionInt(engineHandle, "channel", 1);
        speechEngine.setOptionInt(engineHandle, "up_channel", 1);

        // 设置调试文件目录
        String debugPath = (context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null).getAbsolutePath()
                : context.getFilesDir().getAbsolutePath());
        speechEngine.setOptionString(engineHandle, "debug_path", debugPath);
        speechEngine.setOptionString(engineHandle, "log_level", "debug");
        Log.i(LOG_TAG, "debugPath=" + debugPath);

        // 设置鉴权：appId 优先，未传时使用 appKey；token 优先，未传时使用 accessKey。
        String rawAppId = call.argument("appId");
        String rawAppKey = call.argument("appKey");
        // appId wins over appKey. When both are missing or empty, the appid option is not set at
        // all.
        String appId = firstNonEmpty(rawAppId, rawAppKey);
        if (!appId.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "appid", appId);
        }
        String rawAccessKey = call.argument("accessKey");
        String rawToken = call.argument("token");
        // token wins over accessKey, mirroring the appId rule.
        String token = firstNonEmpty(rawToken, rawAccessKey);
        if (!token.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "token", token);
        }
        String resourceId = call.argument("resourceId");
        // resourceId, address, uri and cluster are each set only when non-empty, so an empty
        // string leaves the SDK's own value in place.
        if (resourceId != null && !resourceId.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "resource_id", resourceId);
        }

        // 设置 ASR 地址、URI 和集群（仅在传入时设置）
        String address = call.argument("address");
        if (address != null && !address.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "asr_address", address);

        }
        String uri = call.argument("uri");
        if (uri != null && !uri.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "asr_uri", uri);

        }
        String cluster = call.argument("cluster");
        if (cluster != null && !cluster.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "asr_cluster", cluster);

        }

        // Secret-bearing arguments pass through maskSecret before being logged. sdkAppId shows the
        // value actually chosen by firstNonEmpty.
        Log.i(LOG_TAG, "configInitParams: sdkAppId=" + appId +
                ", rawAppId=" + rawAppId +
                ", rawAppKey=" + maskSecret(rawAppKey) +
                ", accessToken=" + maskSecret(token) +
                ", accessKey=" + maskSecret(rawAccessKey) +
                ", token=" + maskSecret(rawToken) +
                ", resourceId=" + resourceId +
                ", address=" + address +
                ", uri=" + uri +
                ", cluster=" + cluster +
                ", sampleRate=" + (sampleRate != null ? sampleRate : 16000));

        Log.i(LOG_TAG, "requestHeaders: disabled for SDK auth; using APP_ID/APP_TOKEN/RESOURCE_ID options");

        // 请求参数：优先使用 Flutter 传入的，否则使用默认值
        String reqParams = call.argument("reqParams");
        // A non-empty string from Flutter is passed to the SDK unchanged, with no validation here,
        // and replaces all of the defaults below.
        if (reqParams != null && !reqParams.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "asr_req_params", reqParams);
            Log.i(LOG_TAG, "requestParams(from Flutter)=" + reqParams);
        } else {
            // If building this JSON throws, asr_req_params is left unset and only a warning is
            // logged. Init still continues.
            JSONObject defaultReqParams = new JSONObject();
            try {
                defaultReqParams.put("model_name", "bigmodel");
                defaultReqParams.put("show_utterances", true);
                defaultReqParams.put("force_to_speech_time", 1);
                defaultReqParams.put("enable_lid", true);
                defaultReqParams.put("end_window_size", 600);
                speechEngine.setOptionString(engineHandle, "asr_req_params", defaultReqParams.toString());
                Log.i(LOG_TAG, "requestParams(default)=" + defaultReqParams.toString());
            } catch (Exception e) {
                Log.w(LOG_TAG, "build default request params failed", e);
            }
        }

        // 设置 VAD 最大语音时长（-1=不限制）
        speechEngine.setOptionInt(engineHandle, "vad_max_speech_duration", -1);
        // 设置接收超时（-1=不限制）
        speechEngine.setOptionInt(engineHandle, "asr_recv_timeout", -1);
        // 开启 WS 重连
        speechEngine.setOptionBoolean(engineHandle, "enable_ws_reconnect", true);
    }

    /**
     * 入参触发 SDK：开始识别
     * <p>
     * 1. 同步停止，清理上次识别残留
     * 2. 设置 VAD 等识别参数
     * 3. 发送启动指令开始识别
     */
    private void startRecognition(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Requires a successful initEngine, not just an existing engine object.
        if (speechEngine == null || !engineInited) {
            Log.e(LOG_TAG, "startRecognition called before init");
            result.error("NOT_INIT", "引擎未初始化", null);
            return;
        }

        // 同步停止：清理上次识别残留，失败时直接返回错误
        int syncRet = speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_SYNC_STOP_ENGINE, "");
        Log.i(LOG_TAG, "syncStop before start ret=" + syncRet);
        if (syncRet != 0) {
            result.error("SYNC_STOP_ERROR", "同步停止失败: " + syncRet, syncRet);
            return;
        }

        // 配置 VAD 参数
        Integer vadStart = call.argument("vadStartSilence");
        // The silence options default to 500 and 800 when Flutter omits them.
        speechEngine.setOptionInt(engineHandle, "asr_vad_start_silence_time",
                (vadStart != null) ? vadStart : 500);
        Integer vadEnd = call.argument("vadEndSilence");
        speechEngine.setOptionInt(engineHandle, "asr_vad_end_silence_time",
                (vadEnd != null) ? vadEnd : 800);

        // 配置增强选项（DDC、ITN，未传时默认开启）
        Boolean enableDdc = call.argument("enableDdc");
        // The DDC, ITN, punctuation and auto-stop flags each default to true when Flutter omits
        // them.
        speechEngine.setOptionBoolean(engineHandle, "asr_enable_ddc",
                (enableDdc != null) ? enableDdc : true);
        Boolean enableItn = call.argument("enableItn");
        speechEngine.setOptionBoolean(engineHandle, "asr_enable_itn",
                (enableItn != null) ? enableItn : true);

        // 配置标点和自动停止
        Boolean enablePunc = call.argument("enablePunc");
        speechEngine.setOptionBoolean(engineHandle, "asr_show_nlu_punctuation",
                (enablePunc != null) ? enablePunc : true);
        Boolean autoStop = call.argument("autoStop");
        speechEngine.setOptionBoolean(engineHandle, "asr_auto_stop",
                (autoStop != null) ? autoStop : true);
        // Repeats the defaults above, so any default changed there must also be changed here.
        Log.i(LOG_TAG, "startRecognition config: vadStart=" + (vadStart != null ? vadStart : 500) +
                ", vadEnd=" + (vadEnd != null ? vadEnd : 800) +
                ", enableDdc=" + (enableDdc != null ? enableDdc : true) +
                ", enableItn=" + (enableItn != null ? enableItn : true) +
                ", enablePunc=" + (enablePunc != null ? enablePunc : true) +
                ", autoStop=" + (autoStop != null ? autoStop : true));

        // 设置回调音量
        speechEngine.setOptionBoolean(engineHandle, "asr_show_volume", true);

        // 启动识别（重置暂停标志）
        isPaused = false;
        lastRequestId = "";
        requestStartWallTimeMs = System.currentTimeMillis();
        requestStartElapsedMs = SystemClock.elapsedRealtime();
        Log.i(LOG_TAG, "startRecognition requestStart=" + formatTime(requestStartWallTimeMs) +
                ", handle=" + engineHandle);
        int ret = speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_START_ENGINE, "");
        Log.i(LOG_TAG, "startEngine ret=" + ret +
                ", requestStart=" + formatTime(requestStartWallTimeMs) +
                ", elapsedMs=" + elapsedSinceRequestStartMs());
        // The SDK return code decides the reply: 0 succeeds, and any other value becomes
        // START_ERROR with that code.
        if (ret == 0) {
            result.success(true);
        } else {
            result.error("START_ERROR", "启动识别失败: " + ret, ret);
        }
    }

    /**
     * 入参触发 SDK：外部音频数据喂入
     * <p>
     * Flutter 采集的 PCM 数据通过此方法传入 SDK。
     * 需在 startRecognition 后、stopRecognition 前调用。
     */
    private void sendAudioData(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Same init guard as startRecognition, so audio sent before init gets a NOT_INIT error.
        if (speechEngine == null || !engineInited) {
            Log.e(LOG_TAG, "sendAudioData before init");
            result.error("NOT_INIT", "引擎未初始化", null);
            return;
        }

        // 暂停时丢弃数据
        if (isPaused) {
            // Dropped audio is reported as success so the Flutter feed loop keeps running during a
            // pause. The counters are not touched.
            result.success(true);
            return;
        }

        byte[] buffer = null;
        // Only a raw byte[] argument is accepted, which is what the standard codec gives for a
        // Dart Uint8List. Any other type, or an empty array, is answered with false and never
        // reaches the SDK.
        Object argumentValue = call.arguments;
        if (argumentValue instanceof byte[]) {
            buffer = (byte[]) argumentValue;
        }
        if (buffer == null || buffer.length == 0) {
            result.success(false);
            return;
        }

        // The counters are updated before feeding, so they include buffers the SDK then rejects.
        int count = feedCount.incrementAndGet();
        int total = feedBytes.addAndGet(buffer.length);
        // 前 3 次和每隔 100 次打印
        if (count <= 3 || count % 100 == 0) {
            Log.i(LOG_TAG, "feedAudio #" + count + ", len=" + buffer.length + ", totalBytes=" + total);
        }
        int ret = speechEngine.feedAudio(engineHandle, buffer, buffer.length);
        // A feed failure is only logged. Flutter still receives true, so SDK rejections are never
        // seen on the Dart side.
        if (ret != 0) {
            Log.e(LOG_TAG, "feedAudio failed ret=" + ret + ", len=" + buffer.length);
        }
        result.success(true);
    }

    /**
     * 入参触发 SDK：暂停识别
     * <p>
     * 设置标志位，使 sendAudioData 停止喂入 SDK。
     */
    private void pauseRecognition(@NonNull MethodChannel.Result result) {
        // Sends nothing to the SDK. The engine keeps running, and only sendAudioData drops input
        // until resume or the next start, finish, stop or init.
        isPaused = true;
        Log.i(LOG_TAG, "pauseRecognition");
        result.success(true);
    }

    /**
     * 入参触发 SDK：继续识别
     * <p>
     * 清除暂停标志，允许 sendAudioData 重新喂入 SDK。
     */
    private void resumeRecognition(@NonNull MethodChannel.Result result) {
        // Only clears the flag; it does not restart or re-sync the engine.
        isPaused = false;
        Log.i(LOG_TAG, "resumeRecognition");
        result.success(true);
    }

    /**
     * 入参触发 SDK：结束外部音频输入
     * <p>
     * 向 SDK 发送结束音频输入指令，结果在主线程回传给 Flutter。
     */
    private void finishTalking(@NonNull MethodChannel.Result result) {
        Log.i(LOG_TAG, "finishTalking: feedCount=" + feedCount.get()
                + ", feedBytes=" + feedBytes.get()
                + ", callbackCount=" + callbackCount.get()
                + ", reqId=" + lastRequestId
                + ", elapsedMs=" + elapsedSinceRequestStartMs());
        // 重置暂停标志，确保 finishTalking 之后音频不再被丢弃
        isPaused = false;
        // Unlike start and feed, this checks the handle rather than engineInited.
        if (speechEngine == null || engineHandle == 0) {
            Log.e(LOG_TAG, "finishTalking before init");
            result.error("NOT_INIT", "引擎未初始化", null);
            return;
        }
        int ret = -1;
        if (speechEngine != null && engineHandle != 0) {
            ret = speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_FINISH_TALKING, "");
        }
        Log.i(LOG_TAG, "finishTalking ret=" + ret + ", reqId=" + lastRequestId + ", elapsedMs=" + elapsedSinceRequestStartMs());
        final int finalRet = ret;
        // This is the only reply posted to the main thread. A nonzero SDK code becomes
        // FINISH_TALKING_ERROR carrying that code.
        mainHandler.post(() -> {
            if (finalRet == 0) {
                result.success(true);
            } else {
                result.error("FINISH_TALKING_ERROR", "结束音频输入失败: " + finalRet, finalRet);
            }
        });
    }

    /**
     * 入参触发 SDK：结束识别
     * <p>
     * 向 SDK 发送停止指令，无论结果如何都返回成功。
     */
    private void stopRecognition(@NonNull MethodChannel.Result result) {
        Log.i(LOG_TAG, "stopRecognition: feedCount=" + feedCount.get()
                + ", feedBytes=" + feedBytes.get()
                + ", callbackCount=" + callbackCount.get()
                + ", reqId=" + lastRequestId
                + ", elapsedMs=" + elapsedSinceRequestStartMs());
        // 重置暂停标志
        isPaused = false;
        // The stop directive is sent only when an engine exists. Its code is logged, but Flutter
        // always receives true. The engine stays allocated, so startRecognition can be called
        // again without re-initializing.
        if (speechEngine != null && engineHandle != 0) {
            int ret = speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_STOP_ENGINE, "");
            Log.i(LOG_TAG, "stopEngine ret=" + ret + ", reqId=" + lastRequestId + ", elapsedMs=" + elapsedSinceRequestStartMs());
        }
        result.success(true);
    }

    /**
     * 入参触发 SDK：销毁引擎
     */
    private void destroyEngine(@NonNull MethodChannel.Result result) {
        // Always answers true, even when there was no engine to destroy.
        destroyEngineInternal();
        result.success(true);
    }

    /**
     * 内部销毁实现
     */
    private void destroyEngineInternal() {
        // The counters are logged here but not reset; initEngine resets them.
        Log.i(LOG_TAG, "destroyEngineInternal: handle=" + engineHandle
                + ", engineInited=" + engineInited
                + ", feedCount=" + feedCount.get()
                + ", feedBytes=" + feedBytes.get()
                + ", callbackCount=" + callbackCount.get()
                + ", reqId=" + lastRequestId
                + ", elapsedMs=" + elapsedSinceRequestStartMs());
        isPaused = false;
        try {
            // A handle of 0 means destroyEngine is skipped, which makes repeated destroys
            // harmless.
            if (speechEngine != null && engineHandle != 0) {
                speechEngine.destroyEngine(engineHandle);
            }
        } finally {
            // Runs even if destroyEngine throws, so the fields never keep a handle that was half
            // released. The exception still goes back to the caller.
            speechEngine = null;
            engineHandle = 0;
            engineInited = false;
        }
    }

    /**
     * 入参触发 SDK：获取 SDK 版本号
     */
    private void getVersion(@NonNull MethodChannel.Result result) {
        // Returns null rather than an error when no engine exists, so version checks before init
        // do not fail.
        if (speechEngine != null && engineHandle != 0) {
            String version = speechEngine.getVersion(engineHandle);
            result.success(version);
        } else {
            result.success(null);
        }
    }

    /**
     * 解析识别结果 JSON
     * <p>
     * SDK 回调的 JSON 字符串来自服务端，
     * 解析为 Map 以便封装为 Flutter 可识别的数据结构。
     */
    private void parseAsrResult(@NonNull String jsonData, @NonNull Map<String, Object> resultMap) {
        try {
            // Text is looked up in this order: top-level "text", then "result". For an array the
            // first element's "text" is used, and for an object its own "text" if present.
            JSONObject json = new JSONObject(jsonData);

            // 提取识别文本
            if (json.has("text")) {
                resultMap.put("text", json.getString("text"));
            } else if (json.has("result")) {
                // result 可能是数组或对象
                Object resultObj = json.get("result");
                if (resultObj instanceof JSONArray) {
                    JSONArray arr = (JSONArray) resultObj;
                    // An empty array or a first element without "text" throws here. The catch then
                    // passes only rawJson, so Flutter gets no text key for that event.
                    JSONObject first = arr.getJSONObject(0);
                    resultMap.put("text", first.getString("text"));
                } else if (resultObj instanceof JSONObject) {
                    JSONObject resultObjJson = (JSONObject) resultObj;
                    if (resultObjJson.has("text")) {
                        resultMap.put("text", resultObjJson.getString("text"));
                    }
                }
            }

            // 提取分句信息
            if (json.has("utterances")) {
                // utterances is forwarded as a JSON string, not a list, so the Dart side must
                // decode it.
                resultMap.put("utterances", json.getJSONArray("utterances").toString());
            }

            // 提取请求 ID
            if (json.has("reqid")) {
                // A reqid in a result both updates lastRequestId for the logs and is sent to
                // Flutter as reqId.
                String reqId = json.getString("reqid");
                rememberRequestId("asrResult", reqId);
                resultMap.put("reqId", reqId);
            }

            // 同时保留原始 JSON 字符串，便于 Flutter 侧扩展解析
            resultMap.put("rawJson", jsonData);

        } catch (Exception e) {
            Log.w(LOG_TAG, "parse ASR result failed, raw=" + jsonData, e);
            // 解析失败时仍将原始 JSON 传递给 Flutter
            resultMap.put("rawJson", jsonData);
        }
    }

    /**
     * SDK 事件监听器
     * <p>
     * SDK 内部各阶段会触发事件，通过 onSpeechMessage 回调。
     * Listener 线程不等同于主线程，需通过 mainHandler 发送回 Flutter。
     */
    private final SpeechEngine.SpeechListener speechListener = new SpeechEngine.SpeechListener() {
        // Runs on an SDK callback thread, not the executor, so it touches only the atomic counter,
        // lastRequestId and the timestamps that are read for logs. Each forwarded type builds its
        // own map and method name, and the default branch returns early so unlisted types are
        // never posted.
        @Override
        public void onSpeechMessage(int type, byte[] data, int len) {
            int count = callbackCount.incrementAndGet();
            Map<String, Object> event = new HashMap<>();
            // The bytes are decoded with the platform default charset, and a null payload becomes
            // an empty string so the parsers below always get a string.
            String dataStr = data != null ? new String(data) : "";

            String methodName;
            switch (type) {
                // Partial and final results use the same parser and differ only in the Flutter
                // method name.
                case SpeechEngineDefines.MESSAGE_TYPE_PARTIAL_RESULT:
                    // 中间识别结果
                    methodName = "onPartialResult";
                    Log.i(LOG_TAG, "callback onPartialResult, count=" + count + ", len=" + (data != null ? data.length : 0));
                    parseAsrResult(dataStr, event);
                    break;
                case SpeechEngineDefines.MESSAGE_TYPE_FINAL_RESULT:
                    // 最终识别结果
                    methodName = "onFinalResult";
                    Log.i(LOG_TAG, "callback onFinalResult, count=" + count + ", len=" + (data != null ? data.length : 0));
                    parseAsrResult(dataStr, event);
                    break;
                // Start and stop events are forwarded with an empty map.
                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_START:
                    methodName = "onEngineStart";
                    Log.i(LOG_TAG, "callback onEngineStart, count=" + count + ", reqId=" + lastRequestId + ", elapsedMs=" + elapsedSinceRequestStartMs());
                    break;
                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_STOP:
                    methodName = "onEngineStop";
                    Log.i(LOG_TAG, "callback onEngineStop, count=" + count + ", reqId=" + lastRequestId + ", elapsedMs=" + elapsedSinceRequestStartMs());
                    break;
                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_ERROR:
                    methodName = "onError";
                    // The request id is taken from the error JSON before logging, so the log line
                    // already shows it.
                    String errorReqId = extractRequestIdFromJson(dataStr);
                    rememberRequestId("onError", errorReqId);
                    Log.e(LOG_TAG, "callback onError, count=" + count + ", reqId=" + lastRequestId
                            + ", elapsedMs=" + elapsedSinceRequestStartMs() + ", raw=" + dataStr);
                    // The raw payload is the fallback message. err_msg replaces it, and code is
                    // added only when err_code exists. On a parse failure Flutter still gets the
                    // raw text.
                    event.put("message", dataStr);
                    try {
                        JSONObject err = new JSONObject(dataStr);
                        if (err.has("err_code")) {
                            event.put("code", err.getInt("err_code"));
                        }
                        if (err.has("err_msg")) {
                            event.put("message", err.getString("err_msg"));
                        }
                        if (err.has("reqid")) {
                            event.put("reqId", err.getString("reqid"));
                        }
                    } catch (Exception jsonEx) {
                        Log.w(LOG_TAG, "parse error callback data failed, raw=" + dataStr, jsonEx);
                    }
                    break;
                case SpeechEngineDefines.MESSAGE_TYPE_VOLUME_LEVEL:
                    // 音量回调
                    methodName = "onVolumeLevel";
                    // data 中 json 可能含 volume 字段
                    try {
                        // The payload is read first as JSON with a volume field, then as a plain
                        // number. If neither works, the event is still sent without a volume key.
                        JSONObject vol = new JSONObject(dataStr);
                        if (vol.has("volume")) {
                            event.put("volume", vol.getDouble("volume"));
                        }
                    } catch (Exception e) {
                        // 非 JSON 时直接使用纯数字
                        try {
                            double vol = Double.parseDouble(dataStr);
                            event.put("volume", vol);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    break;
                default:
                    // 这两类消息的内容作为请求 ID 记录
                    if (type == SpeechEngineDefines.MESSAGE_TYPE_RECORDER_BEGIN
                            || type == SpeechEngineDefines.MESSAGE_TYPE_CONNECTION_START) {
                        rememberRequestId("callback type=" + type, dataStr);
                    }
                    // 其余消息只打印日志，不透传给 Flutter 业务层。
                    Log.w(LOG_TAG, "callback sdkInfo type=" + type + ", reqId=" + lastRequestId + ", elapsedMs=" + elapsedSinceRequestStartMs() + ", raw=" + dataStr);
                    // Returns before the post below, so these types never reach Flutter even
                    // though callbackCount already counted them.
                    return;
            }

            // 在主线程把事件发送给 Flutter
            // The event map is built on the listener thread and not touched after posting.
            // channel.invokeMethod runs on the main thread.
            mainHandler.post(() -> channel.invokeMethod(methodName, event));
        }
    };

}
