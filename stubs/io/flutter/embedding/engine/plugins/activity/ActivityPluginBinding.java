/*
 * Stand-in for Flutter's engine (io.flutter is not served here): only the members that the
 * plug-ins use; messages pass in this process, as they are, with no codec.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
