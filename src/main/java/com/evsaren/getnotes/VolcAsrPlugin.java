/*
 * Bridges a Flutter method channel to a streaming speech recognition engine from the bundled
 * speech SDK. onMethodCall sends each call to a handler: initEngine creates a handle, writes its
 * options and initializes it, and startRecognition sets the recognition options, starts a
 * background feed thread and sends the start directive. sendAudioData then queues each audio chunk
 * on that thread, which calls feedAudio. Engine events reach one shared listener, which turns them
 * into argument maps and posts them to the main thread as method calls back to Flutter.
 * speechEngine, engineHandle, engineInited and isPaused are shared by all handlers, and calls that
 * need the engine answer NOT_INIT until initEngine succeeds.
 */
package com.evsaren.getnotes;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineDefines;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 火山引擎流式语音识别 Flutter 插件
 *
 * 架构说明：
 * - 继承 FlutterPlugin + MethodCallHandler，通过 MethodChannel 与 Flutter 通信
 * - SpeechEngine 通过 SpeechEngineGenerator.getInstance() 获取
 * - 使用 long 类型的 engineHandle 标识引擎实例
 * - 识别结果通过 SpeechListener 回调，切到主线程发送给 Flutter
 * - 音频由 Flutter 端通过 sendAudioData 送入
 */
public class VolcAsrPlugin implements FlutterPlugin, MethodCallHandler {

    private static final String TAG = "VolcAsrPlugin";
    /**
     * Method channels match by name, so the Dart side has to open a channel with exactly this
     * string.
     */
    private static final String CHANNEL_NAME = "com.evsaren.getNotes/volc_asr";

    /**
     * Only assigned in onAttachedToEngine, and every event the listener posts to Flutter goes
     * through it.
     */
    private MethodChannel channel;
    /**
     * The application context from the binding. initEngine passes it to setContext, and
     * configInitParams uses it to choose the debug path.
     */
    private Context context;

    /** 火山引擎 SDK 实例（从 SpeechEngineGenerator 获取） */
    private SpeechEngine speechEngine;

    /** 引擎句柄，createEngine() 返回，多数 API 需要传入此句柄 */
    private long engineHandle = 0;

    /** 引擎是否已初始化成功 */
    private boolean engineInited = false;

    /**
     * 运行时暂停标志（应用层暂停，非引擎级别暂停）
     *
     * 暂停时 sendAudioData 跳过 feedAudio，不向 SDK 发送停止指令。
     */
    private volatile boolean isPaused = false;

    /** 主线程 Handler，用于把 SpeechEngine 回调切到主线程发给 Flutter */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ======================== 后台音频送入线程 ========================
    // 在独立线程中调用 feedAudio，而不是在 Flutter 主线程中直接调用。

    /** 后台音频送入线程 */
    private HandlerThread audioFeedThread;

    /** 后台线程 Handler */
    private Handler audioFeedHandler;

    // ======================== 调试计数器（可在日志中观察送音与回调是否正常） ========================
    private final AtomicInteger feedCount = new AtomicInteger(0);
    /**
     * feedCount and feedBytes count chunks that sendAudioData accepted, not what the engine
     * consumed. callbackCount counts every listener message, unknown types included. initEngine
     * resets all three, and stopRecognition logs them.
     */
    private final AtomicInteger feedBytes = new AtomicInteger(0);
    private final AtomicInteger callbackCount = new AtomicInteger(0);

    // ======================== SpeechEngine 事件回调 ========================

    /**
     * SpeechListener 回调接收 SDK 内部各种事件，转换为 Flutter 端的方法调用
     */
    private final SpeechEngine.SpeechListener speechListener = new SpeechEngine.SpeechListener() {
        @Override
        public void onSpeechMessage(int type, byte[] data, int dataLength) {
            // cbNum only labels the partial and final result log lines.
            int cbNum = callbackCount.incrementAndGet();
            Map<String, Object> args = new HashMap<>();
            // The whole array is decoded with the platform default charset, which is UTF-8 on
            // Android. dataLength is not used, and a null array gives an empty payload.
            String payload = data != null ? new String(data) : "";
            // Becomes the Flutter method name, and every handled case sets it before the post
            // below.
            String eventName = "";

            switch (type) {
                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_START:
                    Log.i(TAG, ">>> onEngineStart");
                    eventName = "onEngineStart";
                    break;

                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_STOP:
                    Log.i(TAG, ">>> onEngineStop");
                    eventName = "onEngineStop";
                    break;

                case SpeechEngineDefines.MESSAGE_TYPE_ENGINE_ERROR:
                    Log.e(TAG, ">>> onError: " + payload);
                    // The raw payload is the fallback message. If the payload is a JSON object,
                    // err_msg replaces it and err_code adds an integer code. A non-JSON payload
                    // only logs a warning and keeps the raw text.
                    args.put("message", payload);
                    try {
                        JSONObject errorJson = new JSONObject(payload);
                        if (errorJson.has("err_code")) {
                            args.put("code", errorJson.getInt("err_code"));
                        }
                        if (errorJson.has("err_msg")) {
                            args.put("message", errorJson.getString("err_msg"));
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "Parse error data failed", e);
                    }
                    eventName = "onError";
                    break;

                case SpeechEngineDefines.MESSAGE_TYPE_PARTIAL_RESULT:
                    Log.i(TAG, ">>> onPartialResult #" + cbNum + " len=" + (data != null ? data.length : 0));
                    // parseAsrResult fills text, utterances, reqId and rawJson, and on a parse
                    // failure it may send little more than rawJson.
                    parseAsrResult(payload, args);
                    eventName = "onPartialResult";
                    break;

                case SpeechEngineDefines.MESSAGE_TYPE_FINAL_RESULT:
                    Log.i(TAG, ">>> onFinalResult #" + cbNum + " len=" + (data != null ? data.length : 0));
                    parseAsrResult(payload, args);
                    eventName = "onFinalResult";
                    break;

                case SpeechEngineDefines.MESSAGE_TYPE_VOLUME_LEVEL:
                    try {
                        // Volume is accepted either as a JSON object with a volume field or as a
                        // bare number. For the payload "0.5" the JSONObject constructor throws,
                        // and parseDouble then gives 0.5. If both fail, or the object has no
                        // volume field, the event is still posted without a volume key.
                        JSONObject volumeJson = new JSONObject(payload);
                        if (volumeJson.has("volume")) {
                            args.put("volume", volumeJson.getDouble("volume"));
                        }
                    } catch (Exception e) {
                        try {
                            args.put("volume", Double.parseDouble(payload));
                        } catch (NumberFormatException ignored) {}
                    }
                    eventName = "onVolumeLevel";
                    break;

                default:
                    Log.w(TAG, ">>> 未知回调类型: " + type);
                    // An unknown type returns without posting, so Flutter never sees it, though
                    // callbackCount has already been incremented.
                    return;
            }

            // Needed because the lambda can only capture an effectively final local, and eventName
            // is reassigned inside the switch.
            final String finalEvent = eventName;
            // Flutter method channels are invoked from the platform main thread, so the call is
            // posted there. The keys in args depend on the event type.
            mainHandler.post(() -> channel.invokeMethod(finalEvent, args));
        }
    };

    // ======================== FlutterPlugin 生命周期 ========================

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // Channel and context are set only here, so every handler depends on the plugin having
        // been attached first.
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Unregisters the handler first so no new calls arrive, then stops the feed thread and
        // destroys the engine handle.
        channel.setMethodCallHandler(null);
        destroyEngineInternal();
    }

    // ======================== MethodCallHandler 路由 ========================

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Each handler completes the Result itself, and unknown method names get notImplemented.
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
                result.notImplemented();
                break;
        }
    }

    // ======================== 核心方法实现 ========================

    /**
     * 初始化引擎：创建引擎、设置回调、配置参数后调用 initEngine
     *
     * @param call MethodCall 参数:
     *   - appId (String, 可选): 应用ID
     *   - appKey (String, 可选): 应用密钥
     *   - token / accessKey (String, 可选): 访问凭证（优先使用 accessKey）
     *   - resourceId (String, 可选): 资源标识
     *   - uid (String, 可选): 用户标识，默认 "flutter_asr_user"
     *   - sampleRate (int, 可选): 采样率，默认 16000
     *   - address / uri / cluster (String, 可选): 接口地址相关配置
     *   - reqParams (String, 可选): ASR 请求参数 JSON
     */
    private void initEngine(@NonNull MethodCall call, @NonNull Result result) {
        // A repeated initEngine first tears down the previous handle and feed thread, so the old
        // handle is destroyed before a new one is created.
        if (speechEngine != null) {
            destroyEngineInternal();
        }

        // Counters and the pause flag are reset here, so the stop-time log covers audio and
        // callbacks since this init only.
        feedCount.set(0);
        feedBytes.set(0);
        callbackCount.set(0);
        isPaused = false;

        // The handle from createEngine identifies the engine in every later SDK call, and this
        // class treats 0 as meaning there is no handle.
        speechEngine = SpeechEngineGenerator.getInstance();

        engineHandle = speechEngine.createEngine();

        speechEngine.setContext(context);

        speechEngine.setListener(speechListener);

        // All init options are written to the handle before initEngine below. The recognition
        // options are written later, in startRecognition.
        configInitParams(call);

        int ret = speechEngine.initEngine(engineHandle);
        // Only 0 counts as success. Any other code destroys the handle, leaves engineInited false
        // so later calls get NOT_INIT, and returns INIT_ERROR with the code as details.
        if (ret == 0) {
            engineInited = true;
            Log.i(TAG, "引擎初始化成功, handle=" + engineHandle);
            result.success(true);
        } else {
            Log.e(TAG, "引擎初始化失败, ret=" + ret);
            destroyEngineInternal();
            result.error("INIT_ERROR", "引擎初始化失败: " + ret, ret);
        }
    }

    /**
     * 配置引擎初始化参数（通过 setOptionString / setOptionInt / setOptionBoolean 设置）
     */
    private void configInitParams(@NonNull MethodCall call) {
        // These fixed options select the ASR engine, the seed protocol, audio fed in from outside
        // as a stream, and online mode.
        speechEngine.setOptionString(engineHandle, "engine_name", "asr");

        speechEngine.setOptionInt(engineHandle, "protocol_type", SpeechEngineDefines.PROTOCOL_TYPE_SEED);

        // recorder_data_source_type: "Stream" 表示外部送音流式传输。
        speechEngine.setOptionString(engineHandle, "recorder_data_source_type", "Stream");

        speechEngine.setOptionInt(engineHandle, "asr_work_mode", SpeechEngineDefines.ASR_WORK_MODE_ONLINE);

        String uid = call.argument("uid");
        if (uid == null || uid.isEmpty()) {
            uid = "flutter_asr_user";
        }
        speechEngine.setOptionString(engineHandle, "uid", uid);

        speechEngine.setOptionString(engineHandle, "asr_result_type", "full");

        // sampleRate arrives as an Integer, and 16000 is used when it is absent. Bytes from
        // sendAudioData reach the engine unchanged, so their rate should match this value.
        Integer sampleRate = call.argument("sampleRate");
        int sr = sampleRate != null ? sampleRate : 16000;
        speechEngine.setOptionInt(engineHandle, "sample_rate", sr);

        // One capture channel and one upload channel, so mono audio is expected.
        speechEngine.setOptionInt(engineHandle, "channel", 1);

        speechEngine.setOptionInt(engineHandle, "up_channel", 1);

        // 调试日志路径
        String debugPath = context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null).getAbsolutePath()
                : context.getFilesDir().getAbsolutePath();
        // Debug output goes to app-specific external storage when getExternalFilesDir returns
        // non-null, otherwise to internal files. The log level is debug on every init.
        speechEngine.setOptionString(engineHandle, "debug_path", debugPath);
        speechEngine.setOptionString(engineHandle, "log_level", "debug");

        // ===== 鉴权参数 =====

        // 1. App ID
        String appId = call.argument("appId");
        // Each credential option is written only when its argument is non-empty. An absent or
        // empty argument leaves that option unset.
        if (appId != null && !appId.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "appid", appId);
        }

        // 2. App Key
        String appKey = call.argument("appKey");
        if (appKey != null && !appKey.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "appkey", appKey);
        }

        // 3. Access Key / Token — 访问凭证
        String accessKey = call.argument("accessKey");
        // accessKey takes precedence: with accessKey "a" and token "b", the token option becomes
        // "a". The token argument is read only when accessKey is null or empty.
        if (accessKey != null && !accessKey.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "token", accessKey);
        } else {
            // 未传 accessKey 时使用参数 "token"
            String tokenParam = call.argument("token");
            if (tokenParam != null && !tokenParam.isEmpty()) {
                speechEngine.setOptionString(engineHandle, "token", tokenParam);
            }
        }

        // 资源标识
        String resourceId = call.argument("resourceId");
        if (resourceId != null && !resourceId.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "resource_id", resourceId);
        }

        // ===== 可选地址参数，仅在传入时设置 =====

        String address = call.argument("address");
        // The three endpoint overrides are independent of each other, and each is written only
        // when its argument is non-empty.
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

        // request_headers: 自定义请求头（App Key、Access Key、Resource Id、Connect Id）
        try {
            // The app key and access key headers appear only when non-empty, but the resource
            // header is always present and falls back to a fixed default when resourceId is empty.
            // The token argument is never copied into the headers.
            JSONObject headers = new JSONObject();
            if (appKey != null && !appKey.isEmpty()) {
                headers.put("X-Api-App-Key", appKey);
            }
            if (accessKey != null && !accessKey.isEmpty()) {
                headers.put("X-Api-Access-Key", accessKey);
            }
            // A new random connect id is generated on every initEngine, so each engine handle gets
            // its own id.
            String connId = UUID.randomUUID().toString();
            String resId = (resourceId != null && !resourceId.isEmpty())
                    ? resourceId : "volc.seedasr.sauc.duration";
            headers.put("X-Api-Resource-Id", resId);
            headers.put("X-Api-Connect-Id", connId);
            speechEngine.setOptionString(engineHandle, "request_headers", headers.toString());
            // 请求头含凭证，日志中只输出不含密钥的字段
            Log.i(TAG, "请求头: X-Api-Resource-Id=" + resId + ", X-Api-Connect-Id=" + connId);
        } catch (Exception e) {
            // A failure here only logs, and initialization continues without request_headers.
            Log.w(TAG, "构建请求头失败", e);
        }

        // ASR 请求参数：优先使用传入的 reqParams，否则使用默认配置
        String reqParams = call.argument("reqParams");
        // A supplied reqParams string is passed through without validation and replaces the whole
        // default object rather than being merged with it.
        if (reqParams != null && !reqParams.isEmpty()) {
            speechEngine.setOptionString(engineHandle, "asr_req_params", reqParams);
        } else {
            try {
                // Used only when reqParams is absent or empty, and the resulting string is logged
                // in full.
                JSONObject defaultReqParams = new JSONObject();
                defaultReqParams.put("model_name", "bigmodel");
                defaultReqParams.put("show_utterances", true);
                defaultReqParams.put("force_to_speech_time", 1);
                defaultReqParams.put("enable_lid", true);
                defaultReqParams.put("end_window_size", 600);
                speechEngine.setOptionString(engineHandle, "asr_req_params", defaultReqParams.toString());
                Log.i(TAG, "ASR请求参数: " + defaultReqParams.toString());
            } catch (Exception e) {
                Log.w(TAG, "构建默认请求参数失败", e);
            }
        }

        // 超时控制参数
        speechEngine.setOptionInt(engineHandle, "vad_max_speech_duration", -1);
        speechEngine.setOptionInt(engineHandle, "asr_recv_timeout", -1);

        // WebSocket 断线重连
        speechEngine.setOptionBoolean(engineHandle, "enable_ws_reconnect", true);
    }

    /**
     * 启动语音识别
     *
     * 流程：发送同步停止指令 → 配置识别参数 → 启动后台送音线程 → 发送启动指令（以其返回值判断成败）
     *
     * 识别参数说明：
     * - asr_enable_ddc: 语义顺滑
     * - asr_enable_itn: 文本规范化
     * - asr_show_nlu_punctuation: 标点符号
     * - asr_show_volume: 返回音量反馈（onVolumeLevel 回调）
     * - asr_auto_stop: 自动停止
     */
    private void startRecognition(@NonNull MethodCall call, @NonNull Result result) {
        // engineInited becomes true only after initEngine returned 0, so after a failed init every
        // start is rejected.
        if (speechEngine == null || !engineInited) {
            result.error("NOT_INIT", "引擎未初始化", null);
            return;
        }

        // The sync stop directive is sent before the recognition options are set, and its return
        // value is not checked.
        speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_SYNC_STOP_ENGINE, "");

        // 配置 ASR 识别参数
        Integer vadStartSilence = call.argument("vadStartSilence");
        // These options are applied on every start, and each falls back to a default when its
        // argument is null: 500 and 800 for the two silence times, true for the four booleans.
        speechEngine.setOptionInt(engineHandle, "asr_vad_start_silence_time",
                vadStartSilence != null ? vadStartSilence : 500);

        Integer vadEndSilence = call.argument("vadEndSilence");
        speechEngine.setOptionInt(engineHandle, "asr_vad_end_silence_time",
                vadEndSilence != null ? vadEndSilence : 800);

        Boolean enableDdc = call.argument("enableDdc");
        speechEngine.setOptionBoolean(engineHandle, "asr_enable_ddc",
                enableDdc != null ? enableDdc : true);

        Boolean enableItn = call.argument("enableItn");
        speechEngine.setOptionBoolean(engineHandle, "asr_enable_itn",
                enableItn != null ? enableItn : true);

        Boolean enablePunc = call.argument("enablePunc");
        speechEngine.setOptionBoolean(engineHandle, "asr_show_nlu_punctuation",
                enablePunc != null ? enablePunc : true);

        Boolean autoStop = call.argument("autoStop");
        speechEngine.setOptionBoolean(engineHandle, "asr_auto_stop",
                autoStop != null ? autoStop : true);

        // Always enabled, so onVolumeLevel events arrive in every session whatever the arguments
        // say.
        speechEngine.setOptionBoolean(engineHandle, "asr_show_volume", true);

        // 启动后台音频送入线程
        isPaused = false;
        // The pause flag is cleared so a pause left from an earlier session does not drop audio.
        // The feed thread is started before the start directive, so audio arriving right after
        // start is queued.
        startAudioFeedThread();

        // 启动引擎
        int engineRet = speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_START_ENGINE, "");
        // When the directive fails, the feed thread started above keeps running until
        // stopRecognition or destroyEngine stops it.
        Log.i(TAG, "startEngine ret=" + engineRet);

        // Success depends only on the return value of the start directive.
        if (engineRet == 0) {
            result.success(true);
        } else {
            // The SDK return code is sent as the error details.
            result.error("START_ERROR", "启动识别失败: " + engineRet, engineRet);
        }
    }

    /** 启动后台线程用于在独立线程中调用 feedAudio */
    private void startAudioFeedThread() {
        // Returns early if a thread is already running, so a repeated startRecognition without a
        // stop keeps one feed thread and its queue.
        if (audioFeedThread != null) {
            return;
        }
        audioFeedThread = new HandlerThread("ASR-Feed-Thread");
        audioFeedThread.start();
        // The handler is bound to the new thread's looper, so posted feeds run one at a time, in
        // the order they were posted.
        audioFeedHandler = new Handler(audioFeedThread.getLooper());
        Log.i(TAG, "后台音频送入线程已启动");
    }

    /** 关闭后台音频送入线程 */
    private void stopAudioFeedThread() {
        if (audioFeedThread != null) {
            // quitSafely still runs tasks already due, and the join waits for them, so no queued
            // feed runs after a stop directive or on a destroyed or replaced handle. Posts made
            // after this are dropped. With the handler set to null, sendAudioData feeds on the
            // calling thread instead.
            audioFeedThread.quitSafely();
            try {
                audioFeedThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, and the fields below are still cleared.
                Thread.currentThread().interrupt();
            }
            audioFeedThread = null;
            audioFeedHandler = null;
        }
    }

    /**
     * 向引擎输入原始音频数据
     *
     * @param call MethodCall 参数: 原始音频字节数据（byte[]，作为 call.arguments 传入）
     */
    private void sendAudioData(@NonNull MethodCall call, @NonNull Result result) {
        // Audio that arrives before a successful initEngine is answered with NOT_INIT instead of
        // being silently dropped.
        if (speechEngine == null || !engineInited) {
            result.error("NOT_INIT", "引擎未初始化", null);
            return;
        }

        // 暂停状态下跳过送音
        if (isPaused) {
            // Paused chunks still report success and are not counted. They are discarded, not
            // buffered.
            result.success(true);
            return;
        }

        // 参数不是 byte[] 或为空时返回 success(false)
        byte[] data = null;
        // Only a byte array argument is accepted. Any other argument type, or an empty array,
        // yields success(false) without being counted.
        if (call.arguments instanceof byte[]) {
            data = (byte[]) call.arguments;
        }

        if (data == null || data.length == 0) {
            result.success(false);
            return;
        }

        int count = feedCount.incrementAndGet();
        int totalBytes = feedBytes.addAndGet(data.length);
        // Logs the first three chunks and then every hundredth one, for example #1, #2, #3, #100,
        // #200.
        if (count <= 3 || count % 100 == 0) {
            Log.i(TAG, "feedAudio #" + count + ", len=" + data.length + ", totalBytes=" + totalBytes);
        }

        // 在独立线程中调用 feedAudio
        final byte[] audioData = data.clone();
        // The queued task gets its own clone, so it does not depend on the caller's array after
        // this method returns. Without the feed thread, which is the case before startRecognition
        // or after stopRecognition, the chunk is fed synchronously on the calling thread.
        if (audioFeedHandler != null) {
            audioFeedHandler.post(() -> {
                // Re-checked when the task runs rather than when it was posted, so a task never
                // feeds a zeroed handle.
                if (speechEngine != null && engineHandle != 0) {
                    speechEngine.feedAudio(engineHandle, audioData, audioData.length);
                }
            });
        } else {
            // 后台线程未启动，直接调用
            speechEngine.feedAudio(engineHandle, data, data.length);
        }
        // Success means the chunk was fed or queued, not that the engine consumed it, because
        // feedAudio's return value is not read.
        result.success(true);
    }

    /**
     * 暂停识别（应用层暂停）
     * 不调用 SDK 的 sendDirective，仅设置 isPaused 标志，sendAudioData 会跳过送音。
     */
    private void pauseRecognition(@NonNull Result result) {
        // Chunks already queued before the pause are still fed; only chunks arriving afterwards
        // are dropped.
        isPaused = true;
        Log.i(TAG, "pauseRecognition: 暂停送音");
        result.success(true);
    }

    /**
     * 恢复识别（应用层恢复）
     * 仅清除 isPaused 标志，sendAudioData 恢复送音。
     */
    private void resumeRecognition(@NonNull Result result) {
        // Audio dropped while paused is not replayed, and feeding resumes with the next chunk.
        isPaused = false;
        Log.i(TAG, "resumeRecognition: 恢复送音");
        result.success(true);
    }

    /**
     * 停止识别：关闭后台送音线程并发送停止指令（不销毁引擎）
     */
    private void stopRecognition(@NonNull Result result) {
        // Totals run since the last initEngine, which lets fed chunks be compared with the
        // callbacks received.
        Log.i(TAG, "stopRecognition: feedCount=" + feedCount.get() + ", feedBytes=" + feedBytes.get() + ", callbackCount=" + callbackCount.get());
        isPaused = false;
        // The feed thread is stopped before the stop directive. The engine and handle are kept, so
        // startRecognition can run again without initEngine.
        stopAudioFeedThread();
        // Guarded on the handle, so a stop before init or after destroy still returns success
        // without calling the SDK.
        if (speechEngine != null && engineHandle != 0) {
            speechEngine.sendDirective(engineHandle, SpeechEngineDefines.DIRECTIVE_STOP_ENGINE, "");
        }
        // Always reports success, because the stop directive's return value is not checked.
        result.success(true);
    }

    /**
     * 释放引擎实例
     */
    private void destroyEngine(@NonNull Result result) {
        // Can be called repeatedly: once the handle is 0 it only clears flags and reports success.
        destroyEngineInternal();
        result.success(true);
    }

    /**
     * Shared teardown used by destroyEngine, by detach, by re-init and by a failed init. The feed
     * thread is joined before destroyEngine so its queue is drained first. speechEngine itself is
     * kept, but with the handle at 0, getVersion returns null and the other handlers treat the
     * engine as uninitialized.
     */
    private void destroyEngineInternal() {
        isPaused = false;
        stopAudioFeedThread();
        if (speechEngine != null && engineHandle != 0) {
            speechEngine.destroyEngine(engineHandle);
        }
        engineHandle = 0;
        engineInited = false;
    }

    /**
     * 获取 SDK 版本号
     */
    private void getVersion(@NonNull Result result) {
        // Needs a live handle. Before init or after destroy it returns null instead of an error.
        if (speechEngine != null && engineHandle != 0) {
            result.success(speechEngine.getVersion(engineHandle));
        } else {
            result.success(null);
        }
    }

    /**
     * 解析火山引擎返回的识别结果 JSON
     *
     * 取出 text（顶层 text 或 result 中的 text）、utterances、reqid，
     * 并附带原始 JSON，放入 Map 中传给 Flutter 端。
     */
    private void parseAsrResult(@NonNull String json, @NonNull Map<String, Object> args) {
        try {
            JSONObject obj = new JSONObject(json);

            // text comes from a top-level text field if one exists. Otherwise it comes from
            // result: the first element's text when result is an array, or its own text field when
            // it is an object. For {"result":[{"text":"hi"}]} the text is "hi".
            if (obj.has("text")) {
                args.put("text", obj.getString("text"));
            } else if (obj.has("result")) {
                Object resultObj = obj.get("result");
                if (resultObj instanceof JSONArray) {
                    JSONArray arr = (JSONArray) resultObj;
                    JSONObject first = arr.getJSONObject(0);
                    args.put("text", first.getString("text"));
                } else if (resultObj instanceof JSONObject) {
                    JSONObject resultObjJ = (JSONObject) resultObj;
                    if (resultObjJ.has("text")) {
                        args.put("text", resultObjJ.getString("text"));
                    }
                }
            }

            if (obj.has("utterances")) {
                // Utterances are sent as a JSON string, not a list, so Flutter receives text it
                // has to decode itself.
                args.put("utterances", obj.getJSONArray("utterances").toString());
            }

            if (obj.has("reqid")) {
                // The key is renamed from reqid to reqId for Flutter.
                args.put("reqId", obj.getString("reqid"));
            }

            // rawJson is added on both success and failure, so Flutter can read fields that are
            // not extracted here.
            args.put("rawJson", json);
        } catch (Exception e) {
            // An empty result array, an element without text, or a non-array utterances value
            // throws. Keys added before the failure are kept, and rawJson is still added.
            Log.w(TAG, "Parse ASR result failed", e);
            args.put("rawJson", json);
        }
    }
}
