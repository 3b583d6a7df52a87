/*
 * Stand-in for Flutter's engine (io.flutter is not served here): only the members that the
 * plug-ins use; messages pass in this process, as they are, with no codec.
 */
package io.flutter.plugin.common;

/** One side of a channel pipe: sends to the other side's handler for a channel name. */
public interface BinaryMessenger {
    /** Hands the message to the other side's handler; with none there, the reply is null. */
    void send(String channel, Object message, BinaryReply callback);

    /** A null handler removes the channel's handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
