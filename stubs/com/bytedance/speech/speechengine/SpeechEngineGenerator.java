/*
 * Stand-in for ByteDance's speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that the VolcAsrPlugin classes call.
 */
package com.bytedance.speech.speechengine;

public class SpeechEngineGenerator {
    /** A new engine each time. */
    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
