/*
 * Stand-in for Flutter's engine (io.flutter is not served here): only the members that the
 * plug-ins use; messages pass in this process, as they are, with no codec.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In place of the engine: a pipe with two ends in this process. The plug-ins are handed
 * {@link #platform}; whoever plays Dart's part uses {@link #dart}. What one end sends reaches the
 * handler that the other end set for that channel.
 */
public final class DartMessenger {
    public final BinaryMessenger platform = new End();
    public final BinaryMessenger dart = new End();

    private final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            End other = (End) (this == platform ? dart : platform);
            BinaryMessageHandler handler = other.handlers.get(channel);
            BinaryReply reply = callback != null ? callback : ignored -> { };
            if (handler == null) {
                reply.reply(null);
            } else {
                handler.onMessage(message, reply);
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
