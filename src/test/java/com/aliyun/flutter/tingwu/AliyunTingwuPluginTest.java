/*
 * Drives AliyunTingwuPlugin through PluginHost as Dart would. Each test gets a fresh host with the
 * plug-in attached to an activity and subscribed to the events channel, makes calls on the method
 * channel, and feeds audio either over the data channel or from a fake microphone. It then reads
 * the JSON strings the plug-in emits as events. Replies and events come through the main looper,
 * so each wait goes through PluginHost.runUntil. create() has to come before dialog calls that
 * expect success, and microphone() has to run before startDialog so its shadow source catches the
 * AudioRecord.
 */
package com.aliyun.flutter.tingwu;

import static com.evsaren.getnotes.example.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.AudioRecord;
import android.os.Build;

import com.evsaren.getnotes.example.PluginHost;
import com.evsaren.getnotes.example.PluginHost.Reply;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AliyunTingwuPluginTest {
    /**
     * Only the method channel; events and audio data travel on the separate names
     * aliyun_tingwu/events and aliyun_tingwu/data.
     */
    private static final String METHODS = "aliyun_tingwu";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and
     * plug-in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AliyunTingwuPlugin plugin = new AliyunTingwuPlugin();
    private PluginHost host;
    private List<Object> events;

    @Before
    public void attach() {
        host = new PluginHost(app, activity);
        host.attach(plugin);
        // Subscribing here lets each test see events from its first call onward, debug logs
        // included.
        events = host.listen("aliyun_tingwu/events");
    }

    @After
    public void detach() {
        host.detach(plugin);
        // Removes the source provider that microphone() installs, so a later test's AudioRecord
        // does not read through this test's counter.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void getPlatformVersion_answersAndroidRelease() {
        assertEquals("Android " + Build.VERSION.RELEASE, host.call(METHODS, "getPlatformVersion", null).value);
    }

    @Test
    public void createTingwu_mergesExtendOverDefaultsAndSendsDebugLogs() throws Exception {
        // No appKey is given directly; the key comes only from the extend JSON, yet the call
        // succeeds, unlike the missing-key case in the next test.
        Map<String, Object> args = args("url", "wss://localhost/asr", "deviceId", "device-1", "isDebug", true);
        args.put("extend", "{\"app_key\":\"from-extend\"}");
        Reply reply = host.call(METHODS, "createTingwu", args);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        // The log event can arrive after the reply, so this waits for it.
        PluginHost.runUntil(() -> !events.isEmpty());
        JSONObject log = new JSONObject((String) events.get(0));
        assertTrue(log.getString("message").contains("wss://localhost/asr"));
        // Debug logs are told apart from SDK events by having no "event" key.
        assertFalse(log.has("event"));
    }

    @Test
    public void createTingwu_withoutAppKeyOrUrl_answersTheInitCode() {
        Reply noKey = host.call(METHODS, "createTingwu", args("url", "wss://localhost/asr"));
        assertEquals("error", noKey.kind);
        // The code arrives as a String, and a missing url gives the same code.
        assertEquals("240001", noKey.code);
        assertEquals("240001", host.call(METHODS, "createTingwu", args("appKey", "key")).code);
    }

    @Test
    public void dialogFedByDart_reportsTheAudioAsEvents() throws Exception {
        create();
        assertEquals("success", host.call(METHODS, "startDialog", args("useCustomRecorder", true)).kind);
        // The data channel replies with null.
        assertNull(host.send("aliyun_tingwu/data", new byte[3200]));
        PluginHost.runUntil(() -> events.toString().contains("heard 3200 bytes"));
        assertEquals("STATE_OPEN", find(events, "EVENT_AUDIO_STATE_CHANGE").getString("state"));
        JSONObject last = find(events, "EVENT_ASR_PARTIAL_RESULT");
        assertEquals(0, last.getInt("resultCode"));
        // 3200 zero bytes are 1600 samples, reported as 100 ms, and all-zero samples give a level
        // of 0.0%.
        assertEquals("heard 3200 bytes (100 ms), level 0.0%", last.getString("asrResult"));
        assertEquals(3200, new JSONObject(last.getString("asrAllResponse")).getInt("bytes"));
    }

    @Test
    public void dialogFedByDart_hearsChunksInTheOrderSent() throws Exception {
        create();
        host.call(METHODS, "startDialog", args("useCustomRecorder", true));
        // 64000 bytes in 128-byte periods of 64 zero bytes and then 64 bytes of 0x40, so
        // successive 64-byte chunks alternate between silent and loud, and a reordering would
        // change the level of some prefix.
        byte[] stream = new byte[1000 * 64];
        for (int i = 64; i < stream.length; i += 128) {
            Arrays.fill(stream, i, i + 64, (byte) 0x40);
        }
        for (int i = 0; i < stream.length; i += 64) {
            // 1000 chunks of 64 bytes, sent one after another.
            host.send("aliyun_tingwu/data", Arrays.copyOfRange(stream, i, i + 64));
        }
        PluginHost.runUntil(() -> events.toString().contains("heard " + stream.length + " bytes"));
        for (Object event : events) {
            // Events without asrAllResponse, such as logs, fall back to "{}" and are skipped
            // because they have no "bytes".
            JSONObject response = new JSONObject(new JSONObject((String) event).optString("asrAllResponse", "{}"));
            if (response.has("bytes")) {
                double sumOfSquares = 0;
                // Recomputes the RMS over the first "bytes" bytes of the stream, in sent order, as
                // a percentage of 32768. At 128 bytes there are 32 zero samples and 32 samples of
                // 0x4040 = 16448, so RMS = 16448/√2 ≈ 11630.5, giving ≈ 35.49%, which rounds to
                // 35.5.
                for (int i = 0; i < response.getInt("bytes"); i += 2) {
                    // Little-endian decode: the low byte is masked to 0..255 and the high byte
                    // keeps its sign.
                    double sample = (short) ((stream[i] & 0xff) | (stream[i + 1] << 8));
                    sumOfSquares += sample * sample;
                }
                double level = Math.sqrt(sumOfSquares / (response.getInt("bytes") / 2)) * 100 / 32768;
                // Both sides are rounded to one decimal, so the delta can be 0; the message shows
                // the response that failed.
                assertEquals(response.toString(), Math.round(level * 10) / 10.0, response.getDouble("level"), 0);
            }
        }
    }

    @Test
    public void dialogFromMicrophone_withoutPermission_asksForItAndAnswers401() {
        create();
        // Null arguments select the microphone path, and this test has not granted RECORD_AUDIO.
        Reply reply = host.call(METHODS, "startDialog", null);
        assertEquals("401", reply.code);
        // The permission request can be made after the reply, so this waits for it.
        PluginHost.runUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void dialogFromMicrophone_recordsFromOpenUntilPause() {
        AtomicReference<AudioRecord> recorder = new AtomicReference<>();
        // Installed before startDialog so the provider sees the AudioRecord the plug-in creates.
        AtomicInteger reads = microphone(recorder);
        create();
        assertEquals("success", host.call(METHODS, "startDialog", null).kind);
        // More than two reads shows the read loop is running, not just started once.
        PluginHost.runUntil(() -> reads.get() > 2 && events.toString().contains("EVENT_ASR_PARTIAL_RESULT"));
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.get().getRecordingState());
        // stopDialog answers 0 and the recorder is already stopped when the reply arrives, while
        // STATE_PAUSE follows later as an event.
        assertEquals(0, host.call(METHODS, "stopDialog", null).value);
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, recorder.get().getRecordingState());
        PluginHost.runUntil(() -> events.toString().contains("STATE_PAUSE"));
    }

    @Test
    public void dialogFromMicrophone_startsAgainAfterTheSdkClosedTheAudio() {
        AtomicReference<AudioRecord> recorder = new AtomicReference<>();
        AtomicInteger reads = microphone(recorder);
        create();
        host.call(METHODS, "startDialog", null);
        PluginHost.runUntil(() -> reads.get() > 0);
        host.call(METHODS, "stopDialog", null);
        // createTingwu during a session makes the SDK close the audio, which the STATE_CLOSE wait
        // confirms.
        create();
        PluginHost.runUntil(() -> events.toString().contains("STATE_CLOSE"));
        // A snapshot of the count, so the next wait proves new reads after the restart; recorder
        // now holds the last AudioRecord created.
        int before = reads.get();
        assertEquals("success", host.call(METHODS, "startDialog", null).kind);
        PluginHost.runUntil(() -> reads.get() > before);
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, recorder.get().getRecordingState());
    }

    @Test
    public void dialogFromMicrophone_withNoActivity_endsWithAnErrorEvent() throws Exception {
        // A host with no activity, so attach never calls onAttachedToActivity on this plug-in.
        PluginHost bare = new PluginHost(app, null);
        AliyunTingwuPlugin unbound = new AliyunTingwuPlugin();
        bare.attach(unbound);
        // This host has its own messenger, so it needs its own subscription.
        List<Object> errors = bare.listen("aliyun_tingwu/events");
        bare.call(METHODS, "createTingwu", args("appKey", "key", "url", "wss://localhost/asr"));
        // The start is accepted, and the failure comes later as events: a pause and then an error
        // carrying 240004.
        assertEquals("success", bare.call(METHODS, "startDialog", null).kind);
        PluginHost.runUntil(() -> errors.toString().contains("STATE_PAUSE"));
        assertEquals(240004, find(errors, "EVENT_ASR_ERROR").getInt("resultCode"));
        // Detached here because @After only detaches plugin from host.
        bare.detach(unbound);
    }

    @Test
    public void stopDialog_answersTheSdkCodeAndAnotherDialogCanStart() {
        // Before create the value is null; after create with no dialog running, 240003 comes back
        // as an Integer success value.
        assertNull(host.call(METHODS, "stopDialog", null).value);
        create();
        assertEquals(240003, host.call(METHODS, "stopDialog", null).value);
        Map<String, Object> custom = args("useCustomRecorder", true);
        assertEquals("success", host.call(METHODS, "startDialog", custom).kind);
        // A second start while one is running is an error whose code is the String "240003".
        assertEquals("240003", host.call(METHODS, "startDialog", custom).code);
        assertEquals(0, host.call(METHODS, "stopDialog", null).value);
        // Waits for the final result of the stopped dialog before starting the next one.
        PluginHost.runUntil(() -> events.toString().contains("EVENT_ASR_RESULT"));
        assertEquals("success", host.call(METHODS, "startDialog", custom).kind);
        assertEquals(0, host.call(METHODS, "stopDialog", null).value);
    }

    @Test
    public void getSdkVersion_answersAfterCreateOnly() {
        assertNull(host.call(METHODS, "getSdkVersion", null).value);
        // startDialog before create is an error whose code is the String "null".
        assertEquals("null", host.call(METHODS, "startDialog", args("useCustomRecorder", true)).code);
        create();
        assertEquals("nui-stand-in-1.0", host.call(METHODS, "getSdkVersion", null).value);
    }

    @Test
    public void releaseTingwu_answersNullAndNoEventFollows() throws Exception {
        create();
        host.call(METHODS, "startDialog", args("useCustomRecorder", true));
        host.send("aliyun_tingwu/data", new byte[6400]);
        Reply reply = host.call(METHODS, "releaseTingwu", null);
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        // Takes a snapshot of the event count, sleeps 100 ms to give background work time to post,
        // then idles the main looper once, since runUntil(() -> true) returns after one pass.
        int seen = events.size();
        Thread.sleep(100);
        PluginHost.runUntil(() -> true);
        assertEquals(seen, events.size());
        assertFalse(events.toString().contains("STATE_CLOSE"));
        // After release, getSdkVersion answers null, as it does before create.
        assertNull(host.call(METHODS, "getSdkVersion", null).value);
    }

    @Test
    public void releaseTingwu_thenCreateAgain_eventsReachTheSameSubscription() {
        create();
        host.call(METHODS, "releaseTingwu", null);
        create();
        host.call(METHODS, "startDialog", args("useCustomRecorder", true));
        host.send("aliyun_tingwu/data", new byte[3200]);
        PluginHost.runUntil(() -> events.toString().contains("heard 3200 bytes"));
    }

    @Test
    public void detachFromEngine_releasesTheSdkAndTheChannels() {
        AtomicReference<AudioRecord> recorder = new AtomicReference<>();
        AtomicInteger reads = microphone(recorder);
        create();
        host.call(METHODS, "startDialog", null);
        PluginHost.runUntil(() -> reads.get() > 0);
        host.detach(plugin);
        // With the handlers gone after detach, the call gets notImplemented.
        assertEquals("notImplemented", host.call(METHODS, "getPlatformVersion", null).kind);
        // Releasing the recorder happens asynchronously, so this waits for it.
        PluginHost.runUntil(() -> recorder.get().getState() == AudioRecord.STATE_UNINITIALIZED);
        host.attach(plugin);
        // The re-attached plug-in starts with no SDK; @After then detaches it again.
        assertNull(host.call(METHODS, "getSdkVersion", null).value);
    }

    @Test
    public void unknownMethod_answersNotImplemented() {
        // pauseDialog is not a handled method.
        assertEquals("notImplemented", host.call(METHODS, "pauseDialog", null).kind);
    }

    private void create() {
        // appKey and url are the two arguments that the missing-key-or-url test shows are
        // required.
        assertEquals("success", host.call(METHODS, "createTingwu", args("appKey", "key", "url", "wss://localhost/asr")).kind);
    }

    /**
     * Grants RECORD_AUDIO; the next AudioRecord reads 40 ms of silence at a time, at the pace of a
     * real microphone.
     */
    private AtomicInteger microphone(AtomicReference<AudioRecord> recorder) {
        // Granted so startDialog takes the recording path instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicInteger reads = new AtomicInteger();
        // The provider runs for each AudioRecord created and stores the latest one in recorder.
        ShadowAudioRecord.setSourceProvider(record -> {
            recorder.set(record);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    reads.incrementAndGet();
                    try {
                        // The 40 ms sleep paces reads like a device, so reads > 2 takes about 120
                        // ms.
                        Thread.sleep(40);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the thread reading from the recorder can
                        // still see it.
                        Thread.currentThread().interrupt();
                    }
                    // Reports the full requested size as read and leaves the buffer as passed.
                    return sizeInBytes;
                }
            };
        });
        return reads;
    }

    /** The last event of that name. */
    private static JSONObject find(List<Object> events, String name) throws Exception {
        JSONObject found = null;
        for (Object event : events) {
            JSONObject json = new JSONObject((String) event);
            // optString gives "" when an event has no "event" key, such as a debug log, so such
            // events never match a name.
            if (name.equals(json.optString("event"))) {
                found = json;
            }
        }
        // Fails with the full event list to show what did arrive.
        if (found == null) {
            throw new AssertionError("no " + name + " in " + events);
        }
        return found;
    }
}
