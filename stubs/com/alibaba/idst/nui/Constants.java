/*
 * Stand-in for Aliyun's NUI speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that AliyunTingwuPlugin uses, written from its calls.
 */
package com.alibaba.idst.nui;

public class Constants {
    public enum NuiEvent {
        EVENT_ASR_PARTIAL_RESULT,
        EVENT_ASR_RESULT,
        EVENT_ASR_ERROR
    }

    public enum AudioState {
        STATE_OPEN,
        STATE_CLOSE,
        STATE_PAUSE
    }

    /** In order of rising severity; NONE logs nothing. */
    public enum LogLevel {
        LOG_LEVEL_VERBOSE,
        LOG_LEVEL_INFO,
        LOG_LEVEL_ERROR,
        LOG_LEVEL_NONE;

        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }

    public enum VadMode {
        TYPE_P2T
    }

    /** No voiceprint events come from this stand-in. */
    public enum NuiVprEvent {
    }
}
