/*
 * Bridges a Flutter app to the NativeNui speech SDK over three channels: method calls on
 * "aliyun_tingwu" create, start, stop and release the SDK; binary messages on "aliyun_tingwu/data"
 * feed caller-supplied audio into an AudioBufferManager; and "aliyun_tingwu/events" carries SDK
 * callbacks back to Dart as JSON strings. Every method call is queued on one SDK thread, so the
 * calls run in the order Dart sent them. Dart must call createTingwu before startDialog. Without
 * an instance, startDialog fails with the error code "null". Audio comes either from an
 * AudioRecord the plugin opens or, with useCustomRecorder, from the pushed buffer, and the SDK
 * pulls it through onNuiNeedAudioData.
 */
package com.aliyun.flutter.tingwu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.KwsResult
import com.alibaba.idst.nui.NativeNui

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds at most one SDK instance at a time, with the recorder and file that feed it. Fields set by
 * createTingwu and startDialog are read later, inside SDK callbacks, at the moment each callback
 * runs.
 */
class AliyunTingwuPlugin : FlutterPlugin, ActivityAware,
    PluginRegistry.ActivityResultListener, MethodChannel.MethodCallHandler {

    companion object {
        // All SDK calls run one after another on this single thread
        private val sdkExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "Ali-ASR-Control")
        }
        // Audio from Dart enters the buffer on this one thread, in the order it arrived
        private val audioPushExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "Ali-ASR-Data")
        }
    }

    val TAG = "AliyunTingwuPlugin"
    /**
     * Holds only RECORD_AUDIO; startDialog checks it as permissions[0] and requests the whole
     * array.
     */
    private val permissions = arrayOf<String>(Manifest.permission.RECORD_AUDIO)

    /**
     * Null before the first create and after any release; every SDK call goes through ?., so calls
     * without an instance do nothing and yield null.
     */
    private var sdkInstance: NativeNui? = null
    /**
     * Set on attach; createTingwu reads its application context, so it must not run before
     * onAttachedToEngine.
     */
    private lateinit var binding: FlutterPlugin.FlutterPluginBinding
    /**
     * Null while no activity is attached; startDialog then skips both the permission check and the
     * recorder creation.
     */
    private var currentActivity: Activity? = null
    /**
     * Created lazily in startDialog. Released and nulled on STATE_CLOSE, on releaseTingwu and on
     * detach.
     */
    private var mAudioRecorder: AudioRecord? = null
    /**
     * Opened on STATE_OPEN only when bSaveToLocal is set; closed and nulled on STATE_PAUSE and
     * STATE_CLOSE.
     */
    private var mRecordingAudioFile: OutputStream? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    private lateinit var methodChannel: MethodChannel
    private lateinit var dataChannel: BasicMessageChannel<Any>
    private lateinit var eventChannel: EventChannel
    private var eventSink: EventChannel.EventSink? = null
    // The sink of Dart's subscription, kept so that createTingwu can restore it after a release.
    private var listenerSink: EventChannel.EventSink? = null

    /**
     * Stays true until the first createTingwu. That call sets it to false unless the argument is
     * exactly true.
     */
    private var isDebug: Boolean = true
    private var appKey: String = ""
    private var meetUrl: String = ""
    private var extend: String = ""
    private var deviceId: String = "empty_device_id"
    private var workPath: String = ""
    private var debugFilePath: String = ""
    /**
     * Used both as the AudioRecord rate and as nls_config.sample_rate, so the SDK is told the rate
     * the recorder actually uses.
     */
    private var sampleRate: Int = 16000
    /**
     * Gates both the save_wav init value and the raw PCM copy made in onNuiNeedAudioData.
     */
    private var bSaveToLocal: Boolean = false
    /**
     * Set by each startDialog; it chooses the audio source in onNuiNeedAudioData and whether audio
     * state changes touch the AudioRecord.
     */
    private var useCustomRecorder: Boolean = false
    /**
     * 16000 * 40 / 1000 = 640. startDialog passes 640 * 4 = 2560 bytes as the AudioRecord buffer,
     * which holds 80 ms of 16-bit mono audio at 16 kHz.
     */
    private val WAVE_FRAME_SIZE = 16000 * 40 / 1000

    /**
     * Shared by three threads: the data-push thread calls push, the SDK's audio pull calls read,
     * and STATE_OPEN calls clear.
     */
    private val audioBufferManager = AudioBufferManager()
    private var audioTrack: AudioTrack? = null

    /**
     * Installs all three channel handlers; onDetachedFromEngine removes them again. The channel
     * names must match the Dart side.
     */
    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        binding = flutterPluginBinding
        val messenger = flutterPluginBinding.binaryMessenger
        methodChannel = MethodChannel(messenger, "aliyun_tingwu")
        methodChannel.setMethodCallHandler(this)

        dataChannel = BasicMessageChannel(
            messenger,
            "aliyun_tingwu/data",
            StandardMessageCodec.INSTANCE
        ).also {
            // Each message is cast to ByteArray. A null message is dropped but still answered, so
            // Dart's send always completes.
            it.setMessageHandler { message, reply ->
                if (message != null) {
                    // Pushing off the platform thread lets the reply below go out at once; the
                    // reply never waits for the buffer. One thread keeps the chunks in order.
                    audioPushExecutor.execute {
                        audioBufferManager.push(message as ByteArray)
                    }
                }
                reply.reply(null)
            }
        }

        eventChannel = EventChannel(messenger, "aliyun_tingwu/events").also {
            it.setStreamHandler(object : EventChannel.StreamHandler {
                // Both sinks receive the same sink here; only eventSink is cleared by
                // releaseTingwu, so listenerSink keeps the subscription available for the next
                // create.
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    listenerSink = events
                    eventSink = events
                }

                override fun onCancel(arguments: Any?) {
                    listenerSink = null
                    eventSink = null
                }
            })
        }
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        // Cleared here on the calling thread, before the release is queued, so no SDK event
        // reaches Dart once a release has been asked for, even while earlier calls still run on
        // the executor. The next createTingwu restores the sink of Dart's subscription.
        if (call.method == "releaseTingwu") {
            eventSink = null
        } else if (call.method == "createTingwu") {
            eventSink = listenerSink
        }
        // The result is answered from the SDK thread once the handler returns. Any exception a
        // handler throws becomes an "ASR_ERROR" reply carrying its message, so Dart always gets an
        // answer.
        sdkExecutor.execute {
            try {
                handleSdkMethodCall(call, result)
            } catch (e: Exception) {
                Log.e(TAG, "ASR ${call.method} failed", e)
                result.error("ASR_ERROR", e.message, null)
            }
        }
    }

    /**
     * Unknown method names answer notImplemented. getSdkVersion answers null when no instance
     * exists.
     */
    private fun handleSdkMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "createTingwu" -> {
                createTingwuInstance(call, result)
            }
            "releaseTingwu" -> {
                releaseTingwuInstance(call, result)
            }
            "getSdkVersion" -> {
                result.success(sdkInstance?.GetVersion())
            }
            "startDialog" -> {
                startDialog(call, result)
            }
            "stopDialog" -> {
                stopDialog(call, result)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Handlers are removed first, so no new calls or audio arrive. The release is queued behind
     * any SDK calls still pending on the same executor, so it runs after them, and its failure is
     * only logged.
     */
    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        dataChannel.setMessageHandler(null)
        eventChannel.setStreamHandler(null)
        listenerSink = null
        eventSink = null
        sdkExecutor.execute {
            try {
                releaseSdkInternal()
            } catch (e: Exception) {
                Log.e(TAG, "ASR detach release failed", e)
            }
        }
    }

    override fun onAttachedToActivity(apb: ActivityPluginBinding) {
        currentActivity = apb.activity
    }

    /**
     * Leaves currentActivity pointing at the activity it had before the configuration change.
     */
    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(apb: ActivityPluginBinding) {

    }

    override fun onDetachedFromActivity() {
        currentActivity = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return true
    }

    /**
     * Missing arguments fall back to defaults: empty strings, "empty_device_id", and isDebug
     * false. The reply succeeds only when initialize returns 0; any other code becomes the error
     * code string.
     */
    fun createTingwuInstance(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        appKey = call.argument<String>("appKey") ?: ""
        isDebug = call.argument<Boolean>("isDebug") == true
        meetUrl = call.argument<String>("url") ?: ""
        deviceId = call.argument<String>("deviceId") ?: "empty_device_id"
        extend = call.argument<String>("extend") ?: ""

        // Each create releases the NativeNui of any earlier create and builds a new one from the
        // arguments above, which replace the earlier values.
        sdkInstance?.release()
        sdkInstance = NativeNui()
        workPath = CommonUtils.getModelPath(binding.applicationContext)
        if (isDebug) {
            Log.i(TAG, "use workspace " + workPath)
        }
        // externalCacheDir can be null; debugFilePath then keeps whatever value it had before and
        // no directory is made.
        binding.applicationContext.externalCacheDir?.absolutePath?.let {
            debugFilePath = "$it/debug"
            createDir(debugFilePath)
        }
        // The callback reads plugin fields when it runs, so a later startDialog's
        // useCustomRecorder applies to audio pulls without recreating the SDK.
        val iRet = sdkInstance?.initialize(object : INativeNuiCallback {
            override fun onNuiEventCallback(
                event: Constants.NuiEvent,
                resultCode: Int,
                arg2: Int,
                kwsResult: KwsResult?,
                asrResult: AsrResult?
            ) {
                if (asrResult?.allResponse != null) {
                    if (isDebug)
                        Log.i(
                            TAG,
                            "onNuiEventCallback event= " + event + " resultCode= " + resultCode + " response= " + asrResult.allResponse
                        )
                } else {
                    if (isDebug)
                        Log.i(TAG, "onNuiEventCallback event= " + event + " resultCode= " + resultCode)
                }
                // Every SDK event becomes a JSON object with event, resultCode, asrResult and
                // asrAllResponse. The last two are null when the SDK passes no AsrResult.
                val map = JSONObject()
                map["event"] = event.toString()
                map["resultCode"] = resultCode
                map["asrResult"] = asrResult?.asrResult
                map["asrAllResponse"] = asrResult?.allResponse
                // Posted so the sink is used on the main thread. eventSink is read at run time, so
                // events posted after a release request find it null and are dropped.
                mainHandler.post {
                    eventSink?.success(map.toJSONString())
                }
            }

            // Returns the byte count handed to the SDK. With useCustomRecorder the buffer
            // manager's answer is returned unchanged; otherwise it returns -1 when there is no
            // recorder or it is not initialized.
            override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
                if (useCustomRecorder) {
                    return audioBufferManager.read(buffer, len)
                } else {
                    val recorder = mAudioRecorder ?: return -1
                    return if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                        Log.e(TAG, "Audio recorder not init")
                        -1
                    } else {
                        // ret is the AudioRecord byte count or its negative error code, passed
                        // straight back to the SDK.
                        val ret: Int = recorder.read(buffer, 0, len)
                        if (bSaveToLocal && mRecordingAudioFile != null) {
                            mRecordingAudioFile?.write(buffer)
                        }
                        ret
                    }
                }
            }

            override fun onNuiAudioStateChanged(state: Constants.AudioState) {
                if (isDebug)
                    Log.i(TAG, "onNuiAudioStateChanged " + state)
                // Dart gets an EVENT_AUDIO_STATE_CHANGE event naming the state. It is built and
                // sent on the main thread, separately from the recorder handling below, which runs
                // on the callback's own thread.
                mainHandler.post {
                    val map = JSONObject()
                    map["event"] = "EVENT_AUDIO_STATE_CHANGE"
                    map["state"] = state.name
                    mainHandler.post {
                        eventSink?.success(map.toJSONString())
                    }
                }
                when (state) {
                    // On open, a custom source only clears the buffer, so chunks pushed before
                    // this open are never fed to the SDK. A plugin recorder first gets an optional
                    // PCM file named by the current milliseconds, then starts recording.
                    Constants.AudioState.STATE_OPEN -> {
                        if (isDebug)
                            Log.i(TAG, "Audio recorder start")
                        when (useCustomRecorder) {
                            true -> {
                                audioBufferManager.clear()
                            }
                            else -> {
                                if (bSaveToLocal) {
                                    try {
                                        val audioFile = File(
                                            binding.applicationContext.getExternalFilesDir(null),
                                            "${System.currentTimeMillis()}.pcm"
                                        )
                                        // If opening the file throws, mRecordingAudioFile stays
                                        // null and recording still starts, just without a local
                                        // copy.
                                        mRecordingAudioFile = FileOutputStream(audioFile)
                                        if (isDebug)
                                            Log.i(TAG, "Audio file created: ${audioFile.absolutePath}")
                                    } catch (e: IOException) {
                                        Log.e(TAG, "Failed to create audio file: ${e.message}")
                                    }
                                }
                                // mAudioRecorder is null when startDialog ran without an activity.
                                // Then nothing starts, and audio pulls return -1.
                                mAudioRecorder?.startRecording()
                            }
                        }

                        if (isDebug)
                            Log.i(TAG, "Audio recorder start done")
                    }
                    Constants.AudioState.STATE_CLOSE -> {
                        if (isDebug)
                            Log.i(TAG, "Audio recorder close")
                        when (useCustomRecorder) {
                            true -> {}
                            else -> {
                                try {
                                    // The recorder is released and nulled, so the next startDialog
                                    // creates a new one; the file is closed and nulled, so the next
                                    // STATE_OPEN creates a new timestamped file.
                                    mAudioRecorder?.release()
                                    mAudioRecorder = null
                                    mRecordingAudioFile?.close()
                                    mRecordingAudioFile = null
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                    // Pause stops the recorder but keeps it, so a later STATE_OPEN restarts the
                    // same one. The file is closed, so that open creates a new file.
                    Constants.AudioState.STATE_PAUSE -> {
                        if (isDebug)
                            Log.i(TAG, "Audio recorder pause")
                        when (useCustomRecorder) {
                            true -> {}
                            else -> {
                                try {
                                    mAudioRecorder?.stop()
                                    mRecordingAudioFile?.close()
                                    mRecordingAudioFile = null
                                } catch (ex: IOException) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

            // Only logged; volume changes are not sent to Dart.
            override fun onNuiAudioRMSChanged(vol: Float) {
                if (isDebug)
                    Log.i(TAG, "onNuiAudioRMSChanged " + vol)
            }

            override fun onNuiVprEventCallback(event: Constants.NuiVprEvent) {
                if (isDebug)
                    Log.i(TAG, "onNuiVprEventCallback event " + event)
            }

            // Logs reach Dart only in debug mode. These objects carry level and message but no
            // event key.
            override fun onNuiLogTrackCallback(level: Constants.LogLevel, log: String) {
                if (isDebug) {
                    Log.i(TAG, "onNuiLogTrackCallback log level: $level, message -> $log")

                    val map = JSONObject()
                    map["level"] = Constants.LogLevel.toInt(level)
                    map["message"] = log
                    mainHandler.post {
                        eventSink?.success(map.toJSONString())
                    }
                }
            }
        }, genInitParams(workPath, debugFilePath), if (isDebug) Constants.LogLevel.LOG_LEVEL_VERBOSE else Constants.LogLevel.LOG_LEVEL_NONE, true)
        if (isDebug)
            Log.i(TAG, "sdkInstance initialize " + iRet)
        if (iRet == null || iRet != 0) {
            result.error("$iRet", "Sdk init failed", null)
        } else {
            result.success(null)
        }
    }

    fun releaseTingwuInstance(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        releaseSdkInternal()
        result.success(null)
    }

    /**
     * The finally block clears the instance and recorder even when release throws. That exception
     * still propagates: to an ASR_ERROR reply, or to the log on detach.
     */
    private fun releaseSdkInternal() {
        try {
            sdkInstance?.release()
        } finally {
            sdkInstance = null
            mAudioRecorder?.release()
            mAudioRecorder = null
        }
    }

    /**
     * useCustomRecorder is read again on every start. Without permission, a request is posted to
     * the main thread and this call fails with "401", so Dart must call startDialog again after
     * the user grants it.
     */
    fun startDialog(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        useCustomRecorder = call.argument<Boolean>("useCustomRecorder") == true
        Log.e(TAG, "useCustomRecorder $useCustomRecorder")

        if (!useCustomRecorder) {
            val activity = currentActivity
            if (activity != null) {
                if (ContextCompat.checkSelfPermission(
                        activity, permissions[0]
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    mainHandler.post {
                        activity.requestPermissions(
                            permissions,
                            321
                        )
                    }
                    result.error("401", "Requesting RECORD_AUDIO permission!", null)
                    return
                }
                if (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.e(TAG, "Do not get RECORD_AUDIO permission!")
                    result.error("401", "Do not get RECORD_AUDIO permission!", null)
                    return
                }
                // A recorder kept from an earlier start, which stopDialog only stops, is reused
                // instead of being rebuilt.
                if (mAudioRecorder == null) {
                    mAudioRecorder = AudioRecord(
                        MediaRecorder.AudioSource.DEFAULT,
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        WAVE_FRAME_SIZE * 4
                    )
                } else {
                    Log.w(TAG, "AudioRecord has been new ...")
                }
            }
        }
        // Parameters are set before startDialog on the same SDK thread. startDialog succeeds only
        // with return code 0, and a missing instance gives the error code "null".
        val ret = genParams()
        if (isDebug)
            Log.i(TAG, "Nui set params " + ret)
        sdkInstance?.setParams(ret)
        val iRet =
            sdkInstance?.startDialog(Constants.VadMode.TYPE_P2T, genDialogParams())
        if (isDebug)
            Log.i(TAG, "Start done with $iRet")
        if (iRet == null || iRet != 0) {
            result.error("$iRet", "Start Failed", null)
        } else {
            result.success(null)
        }
    }

    /**
     * Always replies success with the SDK's return value, which is null when there is no instance.
     * The own recorder is only stopped here; release happens on STATE_CLOSE or releaseTingwu.
     */
    fun stopDialog(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        val iRet = sdkInstance?.stopDialog()
        when(useCustomRecorder) {
            true -> {}
            else -> {
                mAudioRecorder?.stop();
            }
        }
        result.success(iRet)
    }

    /**
     * Builds the init JSON from the current fields. A malformed extend throws its parse error, so
     * createTingwu fails with it.
     */
    private fun genInitParams(workpath: String, debugpath: String): String {
        // Every value except the extend entries is written as a string, including the flags and
        // the log level.
        val context = JSONObject()
        var result: String = ""
        try {
            // 1. 设置 app_key
            context["app_key"] = appKey
            // 2. 设置 token
            context["token"] = "default"
            // 3. 设置服务地址
            context["url"] = meetUrl
            // 4.（可选）是否保存音频
            context["save_wav"] = bSaveToLocal.toString()
            // 5.（可选）保存音频debug路径
            context["debug_path"] = debugpath
            // 6.（可选）日志级别
            context["log_track_level"] = Constants.LogLevel.toInt(
                if (isDebug) Constants.LogLevel.LOG_LEVEL_INFO else Constants.LogLevel.LOG_LEVEL_ERROR
            ).toString()
            context["device_id"] = deviceId
            // service mode
            context["service_mode"] = "1"
            // do not stash partial results
            context["stash_partial_result"] = "false"

            // extra parameters from the caller override the defaults above
            if (extend.isNotEmpty()) {
                // Keys in extend overwrite any default above, including app_key and url. For
                // example, extend {"service_mode":"2"} replaces "1".
                val ext = JSONObject.parseObject(extend)

                for (key in ext.keys) {
                    context[key] = ext[key]
                }
            }

            // Applied after the merge, so outside debug mode extend cannot raise logging. An
            // extend entry {"log_track_level":"3"} is replaced by the NONE level's value.
            if (!isDebug) {
                context["log_track_level"] =
                    Constants.LogLevel.toInt(Constants.LogLevel.LOG_LEVEL_NONE).toString()
            }
            result = context.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            throw e
        }
        if (isDebug)
            Log.i(TAG, "InsideUserContext: $result")
        return result
    }

    /**
     * Produces {"nls_config":{"sample_rate":16000,"sr_format":"pcm"},"service_type":4} with the
     * current sample rate. It returns an empty string only if building the JSON throws.
     */
    private fun genParams(): String {
        var nlsConfig = JSONObject()
        var result = ""
        try {
            nlsConfig["sample_rate"] = sampleRate
            nlsConfig["sr_format"] = "pcm"

            val tingWuConfig = JSONObject()
            tingWuConfig["nls_config"] = nlsConfig
            tingWuConfig["service_type"] = 4
            result = tingWuConfig.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            result = ""
        }
        return result
    }

    /**
     * Always an empty JSON object, "{}", since no keys are added.
     */
    private fun genDialogParams(): String {
        var result = ""
        try {
            val param = JSONObject()
            result = param.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            result = ""
        }
        if (isDebug)
            Log.i(TAG, "dialog params: $result")
        return result
    }

    /**
     * Returns 1 when the path already exists, 0 when mkdirs creates it and -1 otherwise. The
     * separator is added only to the logged text, because File was built from the original path.
     */
    fun createDir(dirPath: String): Int {
        val file = File(dirPath)
        if (file.exists()) {
            Log.w(TAG, "The directory [ " + dirPath + " ] has already exists")
            return 1
        }
        var dirPath = dirPath
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator
        }
        if (file.mkdirs()) {
            Log.d(TAG, "create directory [ " + dirPath + " ] success")
            return 0
        }
        Log.e(TAG, "create directory [ " + dirPath + " ] failed")
        return -1
    }
}
