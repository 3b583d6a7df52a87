/*
 * Builds an application and a started activity under Robolectric, attaches all three plug-ins to
 * one PluginHost, then drives each channel in turn through the host's call, send, listen and
 * receive helpers. Where a plug-in answers later, by an event or by a call back to Dart, the flow
 * blocks in PluginHost.runUntil before going on. It asserts nothing itself, so a flow that stalls
 * fails only through runUntil's ten-second timeout.
 */
package com.evsaren.getnotes.example;

import static com.evsaren.getnotes.example.PluginHost.args;

import android.app.Activity;
import android.app.Application;

import com.aliyun.flutter.tingwu.AliyunTingwuPlugin;
import com.evsaren.getnotes.volc_asr_plugin.VolcAsrPlugin;
import com.evsaren.getnotes.xhs_share.XhsSharePlugin;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The start: attaches the three plug-ins as the Flutter host does, makes one short flow of calls
 * on each channel as the Dart side would, and prints each reply and event. Run with
 * {@code mvn -Pexample test}.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {
    /**
     * Held in a field so the call helper below can reach the host that run() creates.
     */
    private PluginHost host;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through creation to the resumed state, so ActivityAware
        // plug-ins are handed a live activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new PluginHost(app, activity);
        host.attach(new AliyunTingwuPlugin());
        host.attach(new VolcAsrPlugin());
        host.attach(new XhsSharePlugin());

        System.out.println("== aliyun_tingwu");
        // The subscription is opened before createTingwu, because the list only collects events
        // sent after its handler is set.
        List<Object> events = host.listen("aliyun_tingwu/events");
        call("aliyun_tingwu", "getPlatformVersion", null);
        call("aliyun_tingwu", "createTingwu", args("appKey", "example-app-key", "url", "wss://localhost/tingwu",
                "deviceId", "example-device"));
        call("aliyun_tingwu", "getSdkVersion", null);
        call("aliyun_tingwu", "startDialog", args("useCustomRecorder", true));
        // tone(1600) gives 1600 samples of two bytes each, 3200 bytes, which is the count the next
        // wait looks for in the events.
        System.out.println("aliyun_tingwu/data <- 3200 bytes -> " + host.send("aliyun_tingwu/data", tone(1600)));
        // The reply to the data message does not show that the audio was handled, so this waits
        // for the event that reports it.
        PluginHost.runUntil(() -> events.toString().contains("heard 3200 bytes"));
        call("aliyun_tingwu", "stopDialog", null);
        PluginHost.runUntil(() -> events.toString().contains("EVENT_ASR_RESULT"));
        call("aliyun_tingwu", "releaseTingwu", null);
        events.forEach(event -> System.out.println("  event " + event));

        System.out.println("== com.evsaren.getNotes/volc_asr");
        String volc = "com.evsaren.getNotes/volc_asr";
        // Collecting starts before initEngine so that calls the plug-in makes to Dart from the
        // first step on are recorded.
        List<MethodCall> toDart = host.receive(volc);
        call(volc, "initEngine", args("appId", "example-app-id", "token", "example-token"));
        call(volc, "startRecognition", args());
        // sendAudioData takes the raw byte array as its whole argument, not a map.
        call(volc, "sendAudioData", tone(1600));
        call(volc, "finishTalking", null);
        PluginHost.runUntil(() -> toDart.stream().anyMatch(c -> c.method.equals("onEngineStop")));
        call(volc, "getVersion", null);
        call(volc, "destroyEngine", null);
        toDart.forEach(c -> System.out.println("  " + c.method + " " + c.arguments));

        System.out.println("== com.evsaren.getNotes/xhs_share");
        String xhs = "com.evsaren.getNotes/xhs_share";
        // Installs an app with a share activity under this package name before the share calls
        // run.
        PluginHost.installShareApp(app, "com.xingin.xhs");
        File image = new File(app.getCacheDir(), "note.png");
        // Writes a few bytes so the path passed to shareNote names a file that exists.
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        call(xhs, "register", args("appKey", "example-app-key"));
        call(xhs, "isInstalled", null);
        call(xhs, "sdkVersion", null);
        call(xhs, "shareNote", args("title", "Meeting notes", "content", "Three points from today",
                "images", List.of(args("localPath", image.getAbsolutePath()))));
    }

    private void call(String channel, String method, Object arguments) {
        // Reply.toString prints the kind, and for errors the code, message and details as well.
        System.out.println(channel + " " + method + " -> " + host.call(channel, method, arguments));
    }

    /** A 440 Hz tone, 16-bit mono PCM at 16 kHz, at half of full scale. */
    static byte[] tone(int samples) {
        // Two bytes per 16-bit sample.
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            // 16384 is half of the 32768 full scale, and 2π·440·i/16000 advances the phase for 440
            // Hz at 16000 samples a second.
            short value = (short) (16384 * Math.sin(2 * Math.PI * 440 * i / 16000));
            // Little-endian: the low byte comes first, and the shift puts the high byte second.
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }
}
