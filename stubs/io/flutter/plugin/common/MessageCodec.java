/*
 * Stand-in for Flutter's engine (io.flutter is not served here): only the members that the
 * plug-ins use; messages pass in this process, as they are, with no codec.
 */
package io.flutter.plugin.common;

/** No encoding happens in this stand-in: a codec only names the message type. */
public interface MessageCodec<T> {
}
