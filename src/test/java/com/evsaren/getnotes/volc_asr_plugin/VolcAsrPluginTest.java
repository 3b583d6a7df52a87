/*
 * Exercises VolcAsrPlugin from the volc_asr_plugin package through a PluginHost with no activity.
 * Calls answer with boolean values or error codes, and the plug-in reports engine events back as
 * method calls on the same channel, which toDart collects. Tests that need a running recognition
 * call init() and then start(), which waits for onEngineStart. The last two tests bypass the
 * engine and call the plug-in's private speechListener through reflection, checking how each
 * payload is turned into the map sent to Dart.
 */
package com.evsaren.getnotes.volc_asr_plugin;

import static com.evsaren.getnotes.example.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.evsaren.getnotes.example.PluginHost;
import com.evsaren.getnotes.example.PluginHost.Reply;

import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolcAsrPluginTest {
    private static final String CHANNEL = "com.evsaren.getNotes/volc_asr";

    private final VolcAsrPlugin plugin = new VolcAsrPlugin();
    private PluginHost host;
    private List<MethodCall> toDart;

    @Before
    public void attach() {
        host = new PluginHost(RuntimeEnvironment.getApplication(), null);
        host.attach(plugin);
        // Collecting starts before any call, so no event is missed.
        toDart = host.receive(CHANNEL);
    }

    @After
    public void detach() {
        host.detach(plugin);
    }

    @Test
    public void initEngine_takesEitherCredentialPairAndReplacesTheEngine() {
        // The appKey and accessKey pair with all optional settings is enough for init to succeed.
        assertEquals(true, host.call(CHANNEL, "initEngine", args("appKey", "app", "accessKey", "secret",
                "resourceId", "volc.bigasr", "uid", "u1", "sampleRate", 16000, "address", "wss://localhost",
                "uri", "/asr", "cluster", "c1", "reqParams", "{\"model_name\":\"bigmodel\"}")).value);
        start();
        // The appId and token pair replaces the running engine.
        assertEquals(true, host.call(CHANNEL, "initEngine", args("appId", "app", "token", "token")).value);
        // The replacement engine has not been started, so there is nothing to finish.
        assertEquals("FINISH_TALKING_ERROR", host.call(CHANNEL, "finishTalking", null).code);
    }

    @Test
    public void initEngine_withoutCredentials_answersInitError() {
        Reply reply = host.call(CHANNEL, "initEngine", args("appId", "app"));
        assertEquals("INIT_ERROR", reply.code);
        // The number -5 arrives as the error details.
        assertEquals(-5, reply.value);
        // A failed init leaves no engine, so there is no version.
        assertNull(host.call(CHANNEL, "getVersion", null).value);
    }

    @Test
    public void startRecognition_startsTheEngine() {
        assertEquals("NOT_INIT", host.call(CHANNEL, "startRecognition", args()).code);
        init();
        assertEquals(true, host.call(CHANNEL, "startRecognition", args("vadStartSilence", 300,
                "vadEndSilence", 600, "enableDdc", false, "enableItn", false, "enablePunc", false, "autoStop", false)).value);
        // onEngineStart reaches Dart after the reply, so this waits for it.
        await("onEngineStart");
    }

    @Test
    public void sendAudioData_reportsPartialResultAndVolume() {
        assertEquals("NOT_INIT", host.call(CHANNEL, "sendAudioData", new byte[2]).code);
        init();
        start();
        // 1600 samples of 16000 make 3200 bytes, reported as 100 ms, with level 16000/32768 ≈
        // 48.83%, shown as 48.8.
        assertEquals(true, host.call(CHANNEL, "sendAudioData", constant(16000, 1600)).value);
        Map<?, ?> partial = await("onPartialResult");
        assertEquals("heard 100 ms of audio, level 48.8%", partial.get("text"));
        // The reqId given to Dart also appears inside rawJson.
        assertTrue(((String) partial.get("rawJson")).contains((String) partial.get("reqId")));
        assertEquals(48.8, await("onVolumeLevel").get("volume"));
        // Empty audio and a non-byte argument answer false rather than an error.
        assertEquals(false, host.call(CHANNEL, "sendAudioData", new byte[0]).value);
        assertEquals(false, host.call(CHANNEL, "sendAudioData", "not bytes").value);
    }

    @Test
    public void pauseRecognition_dropsAudioUntilResumed() {
        init();
        start();
        assertEquals(true, host.call(CHANNEL, "pauseRecognition", null).value);
        // Audio sent while paused is still answered true but is not heard, as the next lines show.
        assertEquals(true, host.call(CHANNEL, "sendAudioData", constant(1000, 160)).value);
        assertEquals(true, host.call(CHANNEL, "resumeRecognition", null).value);
        host.call(CHANNEL, "sendAudioData", constant(1000, 320));
        // Only the 320 samples sent after resuming count, 20 ms, and 1000/32768 ≈ 3.05% rounds to
        // 3.1.
        assertEquals("heard 20 ms of audio, level 3.1%", await("onPartialResult").get("text"));
        assertEquals(1, count("onPartialResult"));
    }

    @Test
    public void finishTalking_givesTheFinalResultAndStops() {
        assertEquals("NOT_INIT", host.call(CHANNEL, "finishTalking", null).code);
        init();
        Reply early = host.call(CHANNEL, "finishTalking", null);
        assertEquals("FINISH_TALKING_ERROR", early.code);
        // Before start, finishTalking fails with -1000 as details.
        assertEquals(-1000, early.value);
        start();
        host.call(CHANNEL, "sendAudioData", constant(0, 320));
        assertEquals(true, host.call(CHANNEL, "finishTalking", null).value);
        // 320 zero samples give 20 ms at a level of 0.0%.
        assertEquals("heard 20 ms of audio, level 0.0%", await("onFinalResult").get("text"));
        await("onEngineStop");
    }

    @Test
    public void stopRecognition_stopsARunningRecognition() {
        // Unlike the other calls, stopRecognition answers true even before init.
        assertEquals(true, host.call(CHANNEL, "stopRecognition", null).value);
        init();
        start();
        assertEquals(true, host.call(CHANNEL, "stopRecognition", null).value);
        await("onEngineStop");
        // After the stop there is no recognition left to finish.
        assertEquals("FINISH_TALKING_ERROR", host.call(CHANNEL, "finishTalking", null).code);
    }

    @Test
    public void destroyEngine_endsTheVersion() {
        init();
        // A version exists only while an engine does.
        assertEquals("speech-engine-stand-in-1.0", host.call(CHANNEL, "getVersion", null).value);
        assertEquals(true, host.call(CHANNEL, "destroyEngine", null).value);
        assertNull(host.call(CHANNEL, "getVersion", null).value);
        assertEquals("NOT_INIT", host.call(CHANNEL, "startRecognition", args()).code);
    }

    @Test
    public void sdkError_reachesDartWithCodeMessageAndReqId() {
        init();
        start();
        // 3 bytes is not a whole number of 16-bit samples; the call still answers true and the
        // error arrives as onError.
        assertEquals(true, host.call(CHANNEL, "sendAudioData", new byte[3]).value);
        Map<?, ?> error = await("onError");
        assertEquals(-5, error.get("code"));
        assertEquals("audio must be whole 16-bit samples, got 3 bytes", error.get("message"));
        // Only the length of reqId is checked.
        assertEquals(36, ((String) error.get("reqId")).length());
    }

    @Test
    public void unknownMethod_answersNotImplemented() {
        // cancel is not a handled method.
        assertEquals("notImplemented", host.call(CHANNEL, "cancel", null).kind);
    }

    @Test
    public void results_findTheirTextAtTopLevelInAListOrInAnObject() throws Exception {
        message(1201, "{\"text\":\"top\",\"utterances\":[{\"text\":\"top\"}]}");
        message(1201, "{\"result\":[{\"text\":\"first\"},{\"text\":\"second\"}],\"reqid\":\"r1\"}");
        message(1204, "{\"result\":{\"text\":\"inner\"}}");
        message(1204, "{\"result\":[]}");
        message(1201, "not json");
        // Each of the five messages yields exactly one call to Dart.
        PluginHost.runUntil(() -> toDart.size() == 5);
        assertEquals("top", arguments(0).get("text"));
        // utterances is passed on as JSON text, not as a list.
        assertEquals("[{\"text\":\"top\"}]", arguments(0).get("utterances"));
        // From a result list, the text of the first entry is used.
        assertEquals("first", arguments(1).get("text"));
        assertEquals("r1", arguments(1).get("reqId"));
        assertEquals("inner", arguments(2).get("text"));
        assertEquals("onFinalResult", toDart.get(3).method);
        // An empty result list still gives onFinalResult, with no text key and only rawJson.
        assertFalse(arguments(3).containsKey("text"));
        assertEquals("{\"result\":[]}", arguments(3).get("rawJson"));
        // A payload that is not JSON is passed on only as rawJson.
        assertEquals(Map.of("rawJson", "not json"), arguments(4));
    }

    @Test
    public void errorsAndVolumes_keepWhatParsesAndOtherMessagesStayHere() throws Exception {
        message(1003, "plain failure");
        message(1003, "{\"err_code\":\"x\",\"err_msg\":\"lost\",\"reqid\":\"r2\"}");
        // This message yields no call, so five messages give four calls.
        message(1700, "r3");
        message(1600, "12.5");
        message(1600, "loud");
        PluginHost.runUntil(() -> toDart.size() == 4);
        assertEquals(Map.of("message", "plain failure"), arguments(0));
        // Even a JSON payload with err_code and err_msg arrives only as a message holding the
        // whole text.
        assertEquals(Map.of("message", "{\"err_code\":\"x\",\"err_msg\":\"lost\",\"reqid\":\"r2\"}"), arguments(1));
        assertEquals(Map.of("volume", 12.5), arguments(2));
        assertEquals("onVolumeLevel", toDart.get(3).method);
        // A volume that does not parse gives an empty map.
        assertEquals(Map.of(), arguments(3));
    }

    private void init() {
        assertEquals(true, host.call(CHANNEL, "initEngine", args("appId", "app", "token", "token")).value);
    }

    private void start() {
        assertEquals(true, host.call(CHANNEL, "startRecognition", args()).value);
        // start() waits for onEngineStart, so later steps see a running engine.
        await("onEngineStart");
    }

    /** Runs until the plug-in has sent that method to Dart, and gives its arguments. */
    private Map<?, ?> await(String method) {
        PluginHost.runUntil(() -> count(method) > 0);
        // Returns the first call with that method, not the latest one.
        return toDart.stream().filter(call -> call.method.equals(method)).findFirst()
                .map(call -> (Map<?, ?>) call.arguments).orElseThrow();
    }

    private long count(String method) {
        return toDart.stream().filter(call -> call.method.equals(method)).count();
    }

    private Map<?, ?> arguments(int index) {
        return (Map<?, ?>) toDart.get(index).arguments;
    }

    /** Hands a message to the plug-in's listener as the SDK's own thread would. */
    private void message(int type, String payload) throws Exception {
        // Reads the private listener field by name, so renaming it breaks these tests.
        Field field = VolcAsrPlugin.class.getDeclaredField("speechListener");
        field.setAccessible(true);
        byte[] data = payload.getBytes(StandardCharsets.UTF_8);
        // Each message runs on its own thread and is joined before returning, so messages are
        // handed over one at a time, in call order.
        Thread sdk = new Thread(() -> {
            try {
                ((SpeechEngine.SpeechListener) field.get(plugin)).onSpeechMessage(type, data, data.length);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        sdk.start();
        sdk.join();
    }

    /** Samples of one value, 16-bit little-endian. */
    private static byte[] constant(int value, int samples) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            // Low byte first: 16000 = 0x3E80 is written as 0x80 and then 0x3E.
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }
}
