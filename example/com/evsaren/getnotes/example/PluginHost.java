package com.evsaren.getnotes.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Does the Flutter host's part for the plug-ins under Robolectric: attaches them to one messenger
 * with the application context (and an activity), and plays Dart's side of their channels.
 */
public class PluginHost {
    private static final long TIMEOUT_MS = 10_000;

    public final DartMessenger messenger = new DartMessenger();
    private final Context context;
    private final Activity activity;

    public PluginHost(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void attach(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger.platform));
        if (plugin instanceof ActivityAware && activity != null) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    public void detach(FlutterPlugin plugin) {
        if (plugin instanceof ActivityAware && activity != null) {
            ((ActivityAware) plugin).onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger.platform));
    }

    /** Calls a method as Dart would, and runs the main looper until its reply comes. */
    public Reply call(String channel, String method, Object arguments) {
        AtomicReference<Reply> reply = new AtomicReference<>();
        new MethodChannel(messenger.dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(new Reply("success", result, null, null));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set(new Reply("error", errorDetails, errorCode, errorMessage));
            }

            @Override
            public void notImplemented() {
                reply.set(new Reply("notImplemented", null, null, null));
            }
        });
        runUntil(() -> reply.get() != null);
        return reply.get();
    }

    /** Sends a message on a BasicMessageChannel and waits for its reply. */
    public Object send(String channel, Object message) {
        AtomicReference<Object[]> reply = new AtomicReference<>();
        new BasicMessageChannel<>(messenger.dart, channel, StandardMessageCodec.INSTANCE)
                .send(message, answer -> reply.set(new Object[] {answer}));
        runUntil(() -> reply.get() != null);
        return reply.get()[0];
    }

    /** Listens on an EventChannel; the list fills with what its EventSink sends. */
    public List<Object> listen(String channel) {
        List<Object> events = new CopyOnWriteArrayList<>();
        messenger.dart.setMessageHandler(channel, (envelope, reply) -> events.add(((List<?>) envelope).get(0)));
        call(channel, "listen", null);
        return events;
    }

    /** The list fills with the method calls that a plug-in sends to Dart on the channel. */
    public List<MethodCall> receive(String channel) {
        List<MethodCall> calls = new CopyOnWriteArrayList<>();
        new MethodChannel(messenger.dart, channel).setMethodCallHandler((call, result) -> {
            calls.add(call);
            result.success(null);
        });
        return calls;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void runUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the host");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Method arguments as Dart sends them: a map of the given key and value pairs. */
    public static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Installs an app with one activity that takes shared images and videos, as a phone has it. */
    public static ComponentName installShareApp(Context context, String packageName) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        PackageManager pm = context.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName share = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(pm).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        filter.addDataType("video/*");
        shadowOf(pm).addIntentFilterForActivity(share, filter);
        return share;
    }

    /** A method call's reply: success with a value, error with code, message and details, or notImplemented. */
    public static final class Reply {
        public final String kind;
        /** The success value, or the error details. */
        public final Object value;
        public final String code;
        public final String message;

        Reply(String kind, Object value, String code, String message) {
            this.kind = kind;
            this.value = value;
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "error".equals(kind) ? "error " + code + ": " + message + " (" + value + ")"
                    : "success".equals(kind) ? "success: " + value : kind;
        }
    }
}
