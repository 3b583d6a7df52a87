/*
 * Holds the feed thread of this package's VolcAsrPlugin with a latch while five audio chunks are
 * queued and initEngine is called again, then checks that all five still produce partial results.
 * A helper thread releases the latch only once the main thread enters the WAITING state, or once
 * the test releases it itself.
 */
package com.evsaren.getnotes;

import static com.evsaren.getnotes.example.PluginHost.args;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.HandlerThread;

import com.evsaren.getnotes.example.PluginHost;

import io.flutter.plugin.common.MethodCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The older Volc plug-in, attached alone as a host would attach it in place of the newer one. */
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
        // Collecting starts right after attach so each onPartialResult or onError call is seen.
        toDart = host.receive(CHANNEL);
    }

    @After
    public void detach() {
        host.detach(plugin);
    }

    @Test
    public void initEngineAgain_feedsTheAudioQueuedBeforeItToTheOldEngine() throws Exception {
        host.call(CHANNEL, "initEngine", args("appId", "app", "token", "token"));
        host.call(CHANNEL, "startRecognition", null);
        // The feed thread is held until the main thread waits, so the audio below is still queued
        // when the engine is initialized again.
        CountDownLatch held = new CountDownLatch(1);
        // A blocking task posted to the feed thread's looper parks that thread, so the audio sent
        // below queues up behind it.
        new Handler(feedThread().getLooper()).post(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Thread main = Thread.currentThread();
        new Thread(() -> {
            // runUntil's sleep puts the main thread in TIMED_WAITING, not WAITING, so only a
            // blocking wait with no timeout ends this loop early.
            while (held.getCount() > 0 && main.getState() != Thread.State.WAITING) {
                Thread.yield();
            }
            held.countDown();
        }).start();
        for (int i = 0; i < 5; i++) {
            host.call(CHANNEL, "sendAudioData", new byte[3200]);
        }
        assertEquals(true, host.call(CHANNEL, "initEngine", args("appId", "app", "token", "token")).value);
        // Releases the latch even if the main thread never waited, which also ends the helper
        // loop.
        held.countDown();
        // Waits for five outcomes of either kind, so a lost chunk shows as a failed count and not
        // as a timeout.
        PluginHost.runUntil(() -> count("onPartialResult") + count("onError") == 5);
        assertEquals(5, count("onPartialResult"));
    }

    private static HandlerThread feedThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Takes the first live HandlerThread with that name; it is looked up after
            // startRecognition.
            if (thread instanceof HandlerThread && thread.getName().equals("ASR-Feed-Thread") && thread.isAlive()) {
                return (HandlerThread) thread;
            }
        }
        throw new AssertionError("no feed thread");
    }

    private long count(String method) {
        return toDart.stream().filter(call -> call.method.equals(method)).count();
    }
}
