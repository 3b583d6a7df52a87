/*
 * Stand-in for ByteDance's speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that the VolcAsrPlugin classes call. It takes 16-bit mono PCM and reports what
 * it heard (length and level) as results; constants come from SpeechEngineDefines.
 */
package com.bytedance.speech.speechengine;

import static com.bytedance.speech.speechengine.SpeechEngineDefines.*;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class SpeechEngine {
    private static final String VERSION = "speech-engine-stand-in-1.0";
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    /** One engine's options and session. */
    private static final class Engine {
        final Map<String, Object> options = new HashMap<>();
        boolean inited;
        boolean started;
        String reqId = "";
        long bytesHeard;
        double sumOfSquares;
    }

    private final Map<Long, Engine> engines = new HashMap<>();
    /** Messages reach the listener from this thread, one at a time, in order. */
    private final ThreadPoolExecutor messageThread = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> new Thread(runnable, "SpeechEngine-Messages"));
    private volatile SpeechListener listener;

    public synchronized long createEngine() {
        long handle = NEXT_HANDLE.getAndIncrement();
        engines.put(handle, new Engine());
        return handle;
    }

    /**
     * The body is empty, so the context is dropped; the real SDK keeps the context for its
     * engines.
     */
    public void setContext(Context context) {
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public synchronized void setOptionString(long handle, String key, String value) {
        setOption(handle, key, value);
    }

    public synchronized void setOptionInt(long handle, String key, int value) {
        setOption(handle, key, value);
    }

    public synchronized void setOptionBoolean(long handle, String key, boolean value) {
        setOption(handle, key, value);
    }

    /** 0 for an asr engine with appid and token set. */
    public synchronized int initEngine(long handle) {
        Engine engine = engines.get(handle);
        if (engine == null) {
            return ERR_INVALID_ARGUMENTS;
        }
        engine.inited = ASR_ENGINE.equals(engine.options.get(PARAMS_KEY_ENGINE_NAME_STRING))
                && isSet(engine, PARAMS_KEY_APP_ID_STRING) && isSet(engine, PARAMS_KEY_APP_TOKEN_STRING);
        return engine.inited ? ERR_NO_ERROR : ERR_INVALID_ARGUMENTS;
    }

    public int sendDirective(long handle, int directive, String data) {
        Future<?> stopped = null;
        synchronized (this) {
            Engine engine = engines.get(handle);
            if (engine == null || !engine.inited) {
                return ERR_SEND_DIRECTIVE_IN_WRONG_STATE;
            }
            switch (directive) {
                case DIRECTIVE_START_ENGINE:
                    if (engine.started) {
                        return ERR_SEND_DIRECTIVE_IN_WRONG_STATE;
                    }
                    engine.started = true;
                    engine.reqId = UUID.randomUUID().toString();
                    engine.bytesHeard = 0;
                    engine.sumOfSquares = 0;
                    post(MESSAGE_TYPE_ENGINE_START, "");
                    break;
                case DIRECTIVE_FINISH_TALKING:
                    if (!engine.started) {
                        return ERR_SEND_DIRECTIVE_IN_WRONG_STATE;
                    }
                    post(MESSAGE_TYPE_FINAL_RESULT, result(engine));
                    engine.started = false;
                    post(MESSAGE_TYPE_ENGINE_STOP, "");
                    break;
                case DIRECTIVE_STOP_ENGINE:
                case DIRECTIVE_SYNC_STOP_ENGINE:
                    if (engine.started) {
                        engine.started = false;
                        stopped = post(MESSAGE_TYPE_ENGINE_STOP, "");
                    }
                    break;
                default:
                    return ERR_INVALID_ARGUMENTS;
            }
        }
        if (stopped != null && directive == DIRECTIVE_SYNC_STOP_ENGINE) {
            awaitDelivery(stopped);
        }
        return ERR_NO_ERROR;
    }

    /** Takes 16-bit mono PCM while started: a volume level, then a partial result. */
    public synchronized int feedAudio(long handle, byte[] data, int len) {
        Engine engine = engines.get(handle);
        if (engine == null || !engine.started) {
            return error(engine, ERR_SEND_DIRECTIVE_IN_WRONG_STATE, "engine not started");
        }
        if (len < 0 || len > data.length || len % 2 != 0) {
            return error(engine, ERR_INVALID_ARGUMENTS, "audio must be whole 16-bit samples, got " + len + " bytes");
        }
        double chunkSquares = 0;
        for (int i = 0; i < len; i += 2) {
            double sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            chunkSquares += sample * sample;
        }
        engine.bytesHeard += len;
        engine.sumOfSquares += chunkSquares;
        if (Boolean.TRUE.equals(engine.options.get(PARAMS_KEY_ASR_SHOW_VOLUME_BOOL)) && len > 0) {
            post(MESSAGE_TYPE_VOLUME_LEVEL, "{\"volume\":" + percent(chunkSquares, len / 2) + "}");
        }
        post(MESSAGE_TYPE_PARTIAL_RESULT, result(engine));
        return ERR_NO_ERROR;
    }

    public synchronized void destroyEngine(long handle) {
        engines.remove(handle);
    }

    /**
     * Gives the same fixed string for any handle, where the real SDK reports its own version.
     */
    public String getVersion(long handle) {
        return VERSION;
    }

    private void setOption(long handle, String key, Object value) {
        Engine engine = engines.get(handle);
        if (engine != null) {
            engine.options.put(key, value);
        }
    }

    private static boolean isSet(Engine engine, String key) {
        Object value = engine.options.get(key);
        return value instanceof String && !((String) value).isEmpty();
    }

    /** Root mean square of the samples, in percent of full scale, to one decimal. */
    private static double percent(double sumOfSquares, long samples) {
        double rms = samples == 0 ? 0 : Math.sqrt(sumOfSquares / samples);
        return Math.round(rms * 1000 / 32768) / 10.0;
    }

    private String result(Engine engine) {
        int sampleRate = (Integer) engine.options.getOrDefault(PARAMS_KEY_SAMPLE_RATE_INT, 16000);
        long millis = engine.bytesHeard * 1000 / (sampleRate * 2L);
        String text = String.format(Locale.US, "heard %d ms of audio, level %.1f%%",
                millis, percent(engine.sumOfSquares, engine.bytesHeard / 2));
        try {
            return new JSONObject()
                    .put("reqid", engine.reqId)
                    .put("result", new JSONObject().put("text", text))
                    .put("audio_info", new JSONObject().put("duration", millis))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private int error(Engine engine, int code, String message) {
        try {
            post(MESSAGE_TYPE_ENGINE_ERROR, new JSONObject()
                    .put("err_code", code)
                    .put("err_msg", message)
                    .put("reqid", engine != null ? engine.reqId : "")
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    private Future<?> post(int type, String payload) {
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        return messageThread.submit(() -> {
            SpeechListener target = listener;
            if (target != null) {
                target.onSpeechMessage(type, data, data.length);
            }
        });
    }

    private static void awaitDelivery(Future<?> message) {
        try {
            message.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
