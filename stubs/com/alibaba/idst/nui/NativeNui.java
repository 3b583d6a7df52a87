/*
 * Stand-in for Aliyun's NUI speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that AliyunTingwuPlugin uses, written from its calls. A dialog asks the app for
 * audio on a thread of its own and reports what it heard (byte count, length, level) as results.
 */
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    private static final String VERSION = "nui-stand-in-1.0";
    static final int ERROR_INVALID_PARAMS = 240001;
    static final int ERROR_NOT_INITIALIZED = 240002;
    static final int ERROR_DIALOG_STATE = 240003;
    static final int ERROR_AUDIO_DATA = 240004;

    private volatile INativeNuiCallback callback;
    private Constants.LogLevel logLevel = Constants.LogLevel.LOG_LEVEL_NONE;
    private boolean initialized;
    private int sampleRate = 16000;
    /** The thread of the running dialog; null when none runs. */
    private volatile Thread dialog;
    private long bytesHeard;
    private double sumOfSquares;

    /** 0 when initParams is a JSON object with a non-empty app_key and url. */
    public synchronized int initialize(INativeNuiCallback callback, String initParams,
                                       Constants.LogLevel logLevel, boolean saveLog) {
        this.callback = callback;
        this.logLevel = logLevel;
        String appKey;
        String url;
        try {
            JSONObject params = new JSONObject(initParams);
            appKey = params.optString("app_key");
            url = params.optString("url");
        } catch (JSONException e) {
            appKey = "";
            url = "";
        }
        initialized = !appKey.isEmpty() && !url.isEmpty();
        if (!initialized) {
            log(Constants.LogLevel.LOG_LEVEL_ERROR, "initialize failed: app_key and url are required");
            return ERROR_INVALID_PARAMS;
        }
        log(Constants.LogLevel.LOG_LEVEL_INFO, "initialized for " + url);
        return 0;
    }

    /** Keeps the dialog parameters: the sample rate under nls_config. */
    public synchronized int setParams(String params) {
        try {
            JSONObject nlsConfig = new JSONObject(params).optJSONObject("nls_config");
            if (nlsConfig != null) {
                sampleRate = nlsConfig.optInt("sample_rate", sampleRate);
            }
            return 0;
        } catch (JSONException e) {
            log(Constants.LogLevel.LOG_LEVEL_ERROR, "setParams: " + e.getMessage());
            return ERROR_INVALID_PARAMS;
        }
    }

    public synchronized int startDialog(Constants.VadMode vadMode, String dialogParams) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (dialog != null) {
            return ERROR_DIALOG_STATE;
        }
        bytesHeard = 0;
        sumOfSquares = 0;
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        Thread thread = new Thread(this::runDialog, "NUI-Dialog");
        dialog = thread;
        thread.start();
        log(Constants.LogLevel.LOG_LEVEL_INFO, "dialog started at " + sampleRate + " Hz");
        return 0;
    }

    /** Ends the dialog with its final result, then pauses the audio. */
    public int stopDialog() {
        if (!endDialog()) {
            return ERROR_DIALOG_STATE;
        }
        callback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_RESULT, 0, 0, null, result(true));
        callback.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        log(Constants.LogLevel.LOG_LEVEL_INFO, "dialog stopped after " + bytesHeard + " bytes");
        return 0;
    }

    public int release() {
        endDialog();
        INativeNuiCallback last = callback;
        synchronized (this) {
            initialized = false;
            callback = null;
        }
        if (last != null) {
            last.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        }
        return 0;
    }

    /**
     * Gives a fixed string, where the real SDK reports the version of its native library.
     */
    public String GetVersion() {
        return VERSION;
    }

    /** Asks for 40 ms of audio at a time until the dialog ends. */
    private void runDialog() {
        INativeNuiCallback listener = callback;
        byte[] buffer = new byte[sampleRate / 25 * 2];
        while (dialog == Thread.currentThread()) {
            int read = listener.onNuiNeedAudioData(buffer, buffer.length);
            if (read < 0) {
                synchronized (this) {
                    if (dialog != Thread.currentThread()) {
                        return;
                    }
                    dialog = null;
                }
                log(Constants.LogLevel.LOG_LEVEL_ERROR, "no audio: " + read);
                listener.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, ERROR_AUDIO_DATA, 0, null, null);
                listener.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
                return;
            }
            if (read == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            for (int i = 0; i + 1 < read; i += 2) {
                double sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                sumOfSquares += sample * sample;
            }
            bytesHeard += read;
            listener.onNuiAudioRMSChanged((float) level());
            listener.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null, result(false));
        }
    }

    /** Stops the dialog thread and waits for it; false when no dialog runs. */
    private boolean endDialog() {
        Thread thread;
        synchronized (this) {
            thread = dialog;
            dialog = null;
        }
        if (thread == null) {
            return false;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** Root mean square of the samples heard, in percent of full scale. */
    private double level() {
        long samples = bytesHeard / 2;
        return samples == 0 ? 0 : Math.sqrt(sumOfSquares / samples) * 100 / 32768;
    }

    private AsrResult result(boolean last) {
        long millis = bytesHeard * 1000 / (sampleRate * 2L);
        double level = level();
        String text = String.format(java.util.Locale.US, "heard %d bytes (%d ms), level %.1f%%",
                bytesHeard, millis, level);
        try {
            JSONObject response = new JSONObject()
                    .put("result", text)
                    .put("bytes", bytesHeard)
                    .put("duration_ms", millis)
                    .put("level", Math.round(level * 10) / 10.0)
                    .put("final", last);
            return new AsrResult(text, response.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(Constants.LogLevel level, String message) {
        INativeNuiCallback listener = callback;
        if (listener != null && logLevel != Constants.LogLevel.LOG_LEVEL_NONE
                && level.ordinal() >= logLevel.ordinal()) {
            listener.onNuiLogTrackCallback(level, message);
        }
    }
}
