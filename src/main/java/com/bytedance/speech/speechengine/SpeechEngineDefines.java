/*
 * Holds the integer and string constants shared by callers of the speech engine: negative ERR_
 * values, positive CODE_ outcome codes, engine names, parameter key strings, option values,
 * message types, result types and directive numbers. No method reads or writes any of it. Every
 * member is a public static final compile-time constant, so javac copies its value into each class
 * that uses it, and a changed value reaches those classes only after they are recompiled. The same
 * number often appears in more than one group, so a value has to be read against the group it came
 * from, never alone.
 */
package com.bytedance.speech.speechengine;

/**
 * The class declares no constructor, so the default public one exists, but no member needs an
 * instance; members are reached as SpeechEngineDefines.NAME or through a static import.
 */
public class SpeechEngineDefines {

    /**
     * Zero is the only non-failure value in the ERR_ group and every other ERR_ value is negative,
     * so within this group a test such as result < 0 separates failure from success without naming
     * each code. The failures are banded by magnitude: -1 to -5 generic, -1xx network client
     * setup, -2xx codec and address, -3xx keyword spotting, -4xx file and SLES, -5xx audio queue,
     * -6xx signal, -7xx checks, -9xx synthesis, -1000 directive state, -11xx licence and
     * authentication, -12xx, -18xx result fetching and -5000 RTC.
     */
    public static final int ERR_NO_ERROR = 0;
    public static final int ERR_GET_OPTION_FAILED = -1;
    public static final int ERR_CREATE_OBJ_INS_FAILED = -2;
    public static final int ERR_START_WITHOUT_INIT = -3;
    /**
     * No constant holds -4, so the generic run -1..-5 has a gap; a switch or lookup table over
     * these codes must not assume every value from -1 to -5 is defined.
     */
    public static final int ERR_INVALID_ARGUMENTS = -5;
    /**
     * The -100 to -102 codes form one consecutive run, while the custom network failure sits apart
     * at -110, leaving -103 to -109 undefined.
     */
    public static final int ERR_CRONET_CREATE_EXECUTOR_FAILED = -100;
    public static final int ERR_CRONET_CREATE_WSCLIENT_FAILED = -101;
    public static final int ERR_CRONET_CREATE_WSPARAMS_FAILED = -102;
    public static final int ERR_CUSTOM_NET_INIT_FAILED = -110;
    public static final int ERR_UNSUPPORTED_DECODEC = -200;
    public static final int ERR_UNSUPPORTED_CODEC = -201;
    public static final int ERR_ADDRESS_INVALID = -202;
    public static final int ERR_CREATE_AUDIO_QUEUE_FAILED = -500;
    public static final int ERR_AUDIO_QUEUE_ALLOC_BUFFER_FAILED = -501;
    public static final int ERR_AUDIO_QUEUE_ENQUEUE_BUFFER_FAILED = -502;
    public static final int ERR_AUDIO_QUEUE_START_FAILED = -503;
    public static final int ERR_AUDIO_QUEUE_STOP_FAILED = -504;
    /**
     * -710 is declared before -700 and -600, and the -300 block comes after them, so source order
     * does not follow numeric order; look a code up by value, not by its place in the list.
     */
    public static final int ERR_BPEA_CHECK_FAILED = -710;
    public static final int ERR_REC_CHECK_ENVIRONMENT_FAILED = -700;
    public static final int ERR_SIGNAL_INIT_FAILED = -600;
    /**
     * Keyword-spotting failures run consecutively from -300 to -305, with the two wake-word
     * parameter failures at -304 (format) and -305 (general) sharing the same prefix.
     */
    public static final int ERR_KWS_CREATE_REC_FAILED = -300;
    public static final int ERR_KWS_CREATE_GRAMMAR_FAILED = -301;
    public static final int ERR_KWS_COMPILE_GRAMMA_FAILED = -302;
    public static final int ERR_KWS_LOAD_GRAMMAR_FAILED = -303;
    public static final int ERR_KWS_UPLOAD_WAKEUP_WORDS_PARAMS_INVALID_FORMAT = -304;
    public static final int ERR_KWS_UPLOAD_WAKEUP_WORDS_PARAMS_FAILED = -305;
    /**
     * -400 is the file-open failure and shares its hundred with the SLES failures -401 to -410, so
     * a -4xx value alone does not mean an SLES step failed.
     */
    public static final int ERR_OPEN_FILE_FAILED = -400;
    public static final int ERR_SLES_CREATE_ENGINE_FAILED = -401;
    public static final int ERR_SLES_REALISE_FAILED = -402;
    public static final int ERR_SLES_GET_INTERFACE_FAILED = -403;
    public static final int ERR_SLES_ALLOC_BUFFERS_FAILED = -404;
    public static final int ERR_SLES_CREATE_RECORDER_FAILED = -405;
    public static final int ERR_SLES_REGISTER_CB_FAILED = -406;
    public static final int ERR_SLES_GET_STATE_FAILED = -407;
    public static final int ERR_SLES_SET_STATE_FAILED = -408;
    public static final int ERR_SLES_CLEAR_FAILED = -409;
    public static final int ERR_SLES_OUT_OF_FREE_BUFFER_FAILED = -410;
    /**
     * -1801 is declared before -1800; both belong to the -18xx result band, which is distinct from
     * the -11xx licence band that follows.
     */
    public static final int ERR_FETCH_RESULT_LENGTH_EXCEEDED = -1801;
    public static final int ERR_UNKNOWN_RESULT_TYPE = -1800;
    /**
     * The licence and authentication codes are declared as -1102, -1100, -1101, -1103, -1104, then
     * -1110, so -1105 to -1109 have no constant and -1110 stands apart from the consecutive run.
     */
    public static final int ERR_GET_DEVICEID_FAILED = -1102;
    public static final int ERR_VERIFY_DIGEST_FAILED = -1100;
    public static final int ERR_AUTHENTICATION_FAILED = -1101;
    public static final int ERR_LICENSE_SUBFUNC_MISSING = -1103;
    public static final int ERR_UNSUPPORT_AUTHENTICATE_TYPE = -1104;
    public static final int ERR_UNAUTHORIZED_VOICE = -1110;
    public static final int ERR_PETRELAED_DETECT_FAILED = -1202;
    /**
     * -1000 stands alone in its band, and the three synthesis failures are consecutive from -900
     * to -902.
     */
    public static final int ERR_SEND_DIRECTIVE_IN_WRONG_STATE = -1000;
    public static final int ERR_SYNTHESIS_PLAYER_WITHOUT_START = -900;
    public static final int ERR_SYNTHESIS_IS_BUSY = -901;
    public static final int ERR_SYNTHESIS_PLAYER_IS_BUSY = -902;
    /**
     * ERR_RTC_UNPREPARED is -5000 while CODE_EXTERNAL_ERROR further down is +5000; the two differ
     * only in sign, so code that strips the sign of a returned value will confuse them.
     */
    public static final int ERR_RTC_UNPREPARED = -5000;

    // tts out code
    public static final int CODE_TTS_SUCCESS = 3000;
    /**
     * TTS outcome codes use 3000..3099 and share their last two digits with the ASR table below
     * for the common meanings: 3001/1001 invalid request, 3002/1002 permission denied, 3003/1003
     * QPS limit, 3004/1004 count limit, 3005/1005 server busy, 3006/1006 interrupted. For example
     * 3005 % 1000 = 5 = 1005 % 1000. TTS-specific entries start at 3010 (text), 3020 (format and
     * encoding) and 3030 (synthesis), with 3099 as catch-all. These numbers also equal the dialog
     * MESSAGE_TYPE_ values 3000..3021.
     */
    public static final int CODE_TTS_INVALID_REQUEST = 3001;
    public static final int CODE_TTS_PERMISSION_DENIED = 3002;
    public static final int CODE_TTS_LIMIT_QPS = 3003;
    public static final int CODE_TTS_LIMIT_COUNT = 3004;
    public static final int CODE_TTS_SERVER_BUSY = 3005;
    public static final int CODE_TTS_INTERRUPTED = 3006;
    public static final int CODE_TTS_LONG_TEXT = 3010;
    public static final int CODE_TTS_INVALID_TEXT = 3011;
    public static final int CODE_TTS_INVALID_AUDIO_FORMAT = 3020;
    public static final int CODE_TTS_INVALID_ENCODE_PARAMS = 3021;
    public static final int CODE_TTS_ENCODE_ERROR = 3022;
    public static final int CODE_TTS_SYNTHESIS_TIMEOUT = 3030;
    public static final int CODE_TTS_SYNTHESIS_ERROR = 3031;
    public static final int CODE_TTS_SYNTHESIS_WAITING_TIMEOUT = 3032;
    public static final int CODE_TTS_ERROR_UNKNOWN = 3099;

    // asr out code
    public static final int CODE_SUCCESS = 1000;
    /**
     * ASR outcome codes use 1000..1099; 1015 and 1017 to 1019 have no constant. CODE_SUCCESS
     * (1000) equals DIRECTIVE_START_ENGINE, and CODE_INVALID_REQUEST (1001) equals both
     * MESSAGE_TYPE_ENGINE_START and DIRECTIVE_STOP_ENGINE, so an outcome code must never be routed
     * through a directive or message-type switch.
     */
    public static final int CODE_INVALID_REQUEST = 1001;
    public static final int CODE_PERMISSION_DENIED = 1002;
    public static final int CODE_LIMIT_QPS = 1003;
    public static final int CODE_LIMIT_COUNT = 1004;
    public static final int CODE_SERVER_BUSY = 1005;
    public static final int CODE_INTERRUPTED = 1006;
    public static final int CODE_LONG_AUDIO = 1010;
    public static final int CODE_LARGE_PACKET = 1011;
    public static final int CODE_INVALID_FORMAT = 1012;
    public static final int CODE_SILIENT_AUDIO = 1013;
    public static final int CODE_VAD_START_TIMEOUT = 1014;
    public static final int CODE_REC_RECEIVE_DATA_TIMEOUT = 1016;
    public static final int CODE_TIMEOUT_WAITING = 1020;
    public static final int CODE_TIMEOUT_PROCESSING = 1021;
    public static final int CODE_ERROR_PROCESSING = 1022;
    public static final int CODE_ERROR_UNKNOWN = 1099;

    // net lib code
    public static final int CODE_CONNECT_TIMEOUT = 4000;
    /**
     * The network codes run 4000 to 4004; 4000 and 4001 also equal
     * DIRECTIVE_DIALOG_USE_CLIENT_TRIGGER_TTS and DIRECTIVE_DIALOG_USE_SERVER_TRIGGER_TTS further
     * down.
     */
    public static final int CODE_RECEIVE_TIMEOUT = 4001;
    public static final int CODE_INVALID_RESPONSE = 4002;
    public static final int CODE_NET_LIB_ERROR = 4003;
    public static final int CODE_NET_CONNECT_FAILED = 4004;

    // signal processor code
    public static final int CODE_SP_READDATA_FAILED = 4020;
    /**
     * The 40xx band gives each component a block of ten: 4000 network, 4010 encoding and
     * connection, 4020 signal processor, 4030 full recognizer, 4040 recorder queue, 4050 keyword
     * spotting, 4060 player, 4070 memory and 4090 decoding; 4080 has no entry. Within each block
     * the codes are consecutive from the block's base.
     */
    public static final int CODE_SP_SIGNAL_ENGINE = 4021;
    public static final int CODE_SP_WRITEDATA_FAILED = 4022;

    // full recognizer code
    public static final int CODE_FR_READDATA_FAILED = 4030;
    /**
     * The full-recognizer block holds only 4030 and 4031.
     */
    public static final int CODE_FR_WRITEDATA_FAILED = 4031;

    // recorder data queue code
    public static final int CODE_REC_WRONG_BUF_QUEUE = 4040;
    /**
     * Recorder queue codes run 4040 to 4042.
     */
    public static final int CODE_REC_WRITEDATA_FAILED = 4041;
    public static final int CODE_REC_ENQUEUE_FAILED = 4042;

    // player data queue code
    public static final int CODE_PLAYER_ENQUEUE_FAILED = 4060;
    /**
     * Player codes run 4060 to 4062, and 4070 after them is the only memory code.
     */
    public static final int CODE_PLAYER_START_FAILED = 4061;
    public static final int CODE_PLAYER_STOP_FAILED = 4062;

    // spe audio data code
    public static final int CODE_OUT_OF_MEMORY = 4070;
    //erro code
    public static final int CODE_AUDIO_DATA_DECODE_ERROR= 4090;//音频数据解码错误
    /**
     * 4010 and 4011 are declared after 4090 but numerically fall between the network block ending
     * at 4004 and the signal block starting at 4020.
     */
    public static final int CODE_ENCODING_AUDIO_ERROR= 4010;//编码音频错误
    public static final int CODE_CREATE_CONNECTION_ERROR= 4011;//创建链接失败

    // keyword spotting code
    public static final int CODE_KWS_ENGINE_ERROR = 4050;
    /**
     * The keyword-spotting block (4050 to 4052) is declared after 4090 although its values sit
     * between the recorder and player blocks.
     */
    public static final int CODE_KWS_READDATA_FAILED = 4051;
    public static final int CODE_KWS_WRITEDATA_FAILED = 4052;

    // external
    public static final int CODE_EXTERNAL_ERROR = 5000;

    //RTC
    public static final int CODE_RTC_ERROR = 10000;//RTC错误码


    //---------functions---------//

    // protocol type
    public static final int PROTOCOL_TYPE_SPEECH = 0;
    /**
     * Two integer choices, 0 and 1; PARAMS_KEY_PROTOCOL_TYPE_INT ("protocol_type") is the integer
     * key whose name matches them.
     */
    public static final int PROTOCOL_TYPE_SEED = 1;

    // engine names
    public static final String RECORDER_ENGINE = "recorder";
    /**
     * Engine names are lowercase string values, so they must be compared with equals: a string
     * built at runtime with the same text need not be the same object as the constant.
     * FULLLINK_LITE_ENGINE is FULLLINK_ENGINE's text plus "_lite", so a startsWith test on
     * "fulllink" matches both.
     */
    public static final String VAD_ENGINE = "vad";
    public static final String ASR_ENGINE = "asr";
    public static final String DIALOG_ENGINE = "dialog";
    public static final String TTS_ENGINE = "tts";
    public static final String VOICECLONE_ENGINE = "voiceclone";
    public static final String VOICECONV_ENGINE = "voiceconv";
    public static final String AU_ENGINE = "au";
    public static final String AFP_ENGINE = "afp";
    public static final String HUMMING_ENGINE = "humming";
    public static final String COVERSONG_ENGINE = "coversong";
    public static final String KWS_ENGINE = "kws";
    public static final String FULLLINK_ENGINE = "fulllink";
    public static final String FULLLINK_LITE_ENGINE = "fulllink_lite";

    /**
     * CAPT_ENGINE and BITTS_ENGINE are the same kind of lowercase engine-name string as the block
     * above, only set apart by a blank line.
     */
    public static final String CAPT_ENGINE = "capt";
    public static final String BITTS_ENGINE = "bitts";

    // engine states
    public static final int ENGINE_STATE_IDLE = 0;
    /**
     * The four states are numbered 0 to 3 and only ENGINE_STATE_IDLE is zero, so an int field that
     * has not been assigned yet already reads as the idle state.
     */
    public static final int ENGINE_STATE_STARTING = 1;
    public static final int ENGINE_STATE_WORKING = 2;
    public static final int ENGINE_STATE_STOPPING = 3;

    // recorder source types
    public static final String RECORDER_TYPE_FILE = "File";
    /**
     * The recorder source types are capitalised ("File", "Stream", "Recorder", "Directory"),
     * unlike the lowercase engine names, and an equals comparison is case-sensitive, so "file"
     * would not match.
     */
    public static final String RECORDER_TYPE_STREAM = "Stream";
    public static final String RECORDER_TYPE_RECORDER = "Recorder";
    public static final String RECORDER_TYPE_DIRECTORY = "Directory";

    // tts text_type,
    public static final String TTS_TEXT_TYPE_PLAIN = "plain";
    /**
     * Text types are the lowercase strings "plain", "ssml" and "json"; the scenario values that
     * follow are "normal" and "novel".
     */
    public static final String TTS_TEXT_TYPE_SSML = "ssml";
    public static final String TTS_TEXT_TYPE_JSON = "json";

    // tts scenario_type
    public static final String TTS_SCENARIO_TYPE_NORMAL = "normal";
    public static final String TTS_SCENARIO_TYPE_NOVEL = "novel";

    // --------parameters-------- //

    // common
    public static final String PARAMS_KEY_DEVICE_ID_STRING = "device_id";
    /**
     * In every PARAMS_KEY_ name the trailing _STRING, _INT, _BOOL or _DOUBLE exists only in the
     * Java name; the key text never carries it. For example, PARAMS_KEY_SAMPLE_RATE_INT is
     * "sample_rate". Renaming a constant changes only source code, while editing its string
     * changes the key itself.
     */
    public static final String PARAMS_KEY_DEVICE_INFO_STRING = "device_info";
    public static final String PARAMS_KEY_UID_STRING = "uid";
    public static final String PARAMS_KEY_APP_ID_STRING = "appid";
    public static final String PARAMS_KEY_APP_TOKEN_STRING = "token";
    public static final String PARAMS_KEY_RESOURCE_ID_STRING = "resource_id";
    public static final String PARAMS_KEY_APP_VERSION_STRING = "app_version";
    public static final String PARAMS_KEY_BUSINESS_KEY_STRING = "business_key";
    public static final String PARAMS_KEY_START_ENGINE_PAYLOAD_STRING = "start_engine_payload";
    public static final String PARAMS_KEY_PROTOCOL_TYPE_INT = "protocol_type";
    public static final String PARAMS_KEY_APP_KEY_STRING = "appkey";
    public static final String PARAMS_KEY_ENGINE_NAME_STRING = "engine_name";
    public static final String PARAMS_KEY_LOG_LEVEL_STRING = "log_level";
    public static final String PARAMS_KEY_USE_ALOG_BOOL = "use_alog";
    public static final String PARAMS_KEY_DEBUG_PATH_STRING = "debug_path";
    /**
     * "custom_sample_rate" and "custom_channel" are distinct from "sample_rate" and "channel" in
     * the recorder block and from "tts_rate", so setting one of these keys does not set the
     * others.
     */
    public static final String PARAMS_KEY_CUSTOM_SAMPLE_RATE_INT = "custom_sample_rate";
    public static final String PARAMS_KEY_CUSTOM_CHANNEL_INT = "custom_channel";
    public static final String PARAMS_KEY_AEC_MODEL_PATH_STRING = "aec_model_path";
    public static final String PARAMS_KEY_AEC_ENABLE_DUMP_BOOL = "aec_enable_dump";
    public static final String PARAMS_KEY_ENABLE_AEC_BOOL = "enable_aec";
    public static final String PARAMS_KEY_ENABLE_CHECK_RECORD_PERMISSION_BOOL = "enable_check_record_permission";
    public static final String PARAMS_KEY_REQUEST_HEADERS_STRING = "request_headers";
    public static final String PARAMS_KEY_REC_PATH_STRING = "rec_path";
    public static final String PARAMS_KEY_REC_FILE_TYPE_INT = "rec_file_type";
    public static final String PARAMS_KEY_ENABLE_RESUME_FROM_PREVIOUS_PROGRESS_BOOL = "enable_resume_from_previous_progress";
    public static final String PARAMS_KEY_FINGERPRINT_SLICE_DURATION_INT = "fingerprint_slice_duration";

    // license params
    public static final String PARAMS_KEY_LICENSE_DIRECTORY_STRING = "license_directory";
    /**
     * The three licence keys share the "license_" prefix; the values stored under them are not
     * defined in this class.
     */
    public static final String PARAMS_KEY_LICENSE_NAME_STRING = "license_name";
    public static final String PARAMS_KEY_LICENSE_BUSI_ID_STRING = "license_busi_id";

    // log level str, can be used for PARAMS_KEY_LOG_LEVEL_STRING
    public static final String LOG_LEVEL_TRACE = "TRACE";
    /**
     * Level names are uppercase strings, and an equals comparison is case-sensitive, so "info"
     * does not match LOG_LEVEL_INFO.
     */
    public static final String LOG_LEVEL_DEBUG = "DEBUG";
    public static final String LOG_LEVEL_INFO = "INFO";
    public static final String LOG_LEVEL_WARN = "WARN";
    public static final String LOG_LEVEL_ERROR = "ERROR";
    public static final String LOG_LEVEL_FATAL = "FATAL";

    // audio stream type, 音频输出流类型，和PARAMS_KEY_AUDIO_STREAM_TYPE_INT配合使用，表示当使用哪个流输出声音
    public static final String PARAMS_KEY_AUDIO_STREAM_TYPE_INT = "audio_stream_type";
    /**
     * The six stream types are the consecutive values 0 to 5, so the range check 0 <= v && v <= 5
     * covers exactly the defined ones.
     */
    public static final int AUDIO_STREAM_TYPE_VOICE = 0;
    public static final int AUDIO_STREAM_TYPE_SYSTEM = 1;
    public static final int AUDIO_STREAM_TYPE_RING = 2;
    public static final int AUDIO_STREAM_TYPE_MEDIA = 3;
    public static final int AUDIO_STREAM_TYPE_ALARM = 4;
    public static final int AUDIO_STREAM_TYPE_NOTIFICATION =5;

    // recorder
    public static final String PARAMS_KEY_RECORDER_TYPE_STRING = "recorder_data_source_type";
    /**
     * Key strings here differ from the constant names: PARAMS_KEY_RECORDER_TYPE_STRING is
     * "recorder_data_source_type" and PARAMS_KEY_ENABLE_RECORDER_AUDIO_CALLBACK_BOOL is
     * "enable_rec_audio_callback". The player callback key is declared in this recorder block
     * although its text begins with "enable_player".
     */
    public static final String PARAMS_KEY_RECORDER_FILE_STRING = "recorder_file";
    public static final String PARAMS_KEY_RECORDER_DIRECTORY_STRING = "recorder_directory";
    public static final String PARAMS_KEY_ENABLE_RECORDER_AUDIO_CALLBACK_BOOL = "enable_rec_audio_callback";
    public static final String PARAMS_KEY_ENABLE_PLAYER_AUDIO_CALLBACK_BOOL = "enable_player_audio_callback";
    public static final String PARAMS_KEY_SAMPLE_RATE_INT = "sample_rate";
    public static final String PARAMS_KEY_CHANNEL_NUM_INT = "channel";
    public static final String PARAMS_KEY_UP_CHANNEL_NUM_INT = "up_channel";
    public static final String PARAMS_KEY_WEAVE_CHANNEL_NUM_INT = "weave_channel";

    /**
     * Four boolean keys, two for the player and two for the recorder; the player and recorder
     * reuse keys differ only in their first word.
     */
    public static final String PARAMS_KEY_PLAYER_DISABLE_REUSE_BOOL = "player_disable_reuse";
    public static final String PARAMS_KEY_PREVENT_PLAYER_CREATION_BOOL = "prevent_player_creation";
    public static final String PARAMS_KEY_NON_STANDARD_IMPL_PLAYER_BOOL = "non_standard_impl_player";
    public static final String PARAMS_KEY_RECORDER_DISABLE_REUSE_BOOL = "recorder_disable_reuse";

    // signal
    public static final String PARAMS_KEY_SIGNAL_IN_MIC_NUM_INT = "signal_in_mic_num";
    /**
     * Every signal key starts with "signal_"; the mic-count keys are integers and the root path is
     * a string.
     */
    public static final String PARAMS_KEY_SIGNAL_MODE_INT = "signal_mode";
    public static final String PARAMS_KEY_SIGNAL_OUT_MIC_NUM_INT = "signal_out_mic_num";
    public static final String PARAMS_KEY_SIGNAL_ROOT_PATH_STRING = "signal_root_path";
    public static final String PARAMS_KEY_SIGNAL_THREAD_PRIORITY_INT = "signal_thread_priority";


    // vad, asr
    public static final String PARAMS_KEY_ENABLE_FILTER_HEAD_SILENCE_BOOL = "enable_filter_head_silence";
    /**
     * These booleans are shared by the VAD and ASR blocks and carry no "vad_" or "asr_" prefix in
     * their key text.
     */
    public static final String PARAMS_KEY_ENABLE_GET_VOLUME_BOOL = "enable_get_volume";
    public static final String PARAMS_KEY_ENABLE_RESAMPLER_BOOL = "enable_resampler";

    // vad
    public static final String PARAMS_KEY_VAD_REC_PATH_STRING = "vad_rec_path";
    /**
     * The two maximum-duration keys are integers; no unit for them is defined in this class.
     */
    public static final String PARAMS_KEY_VAD_MAX_SPEECH_DURATION_INT = "vad_max_speech_duration";
    public static final String PARAMS_KEY_VAD_MAX_MUSIC_DURATION_INT = "vad_max_music_duration";
    public static final String PARAMS_KEY_ENABLE_UPLOAD_RAW_AUDIO_BOOL = "enable_upload_raw_audio";


    // asr
    public static final String PARAMS_KEY_ASR_ADDRESS_STRING = "asr_address";
    /**
     * Every ASR key string starts with "asr_", but abbreviated Java names map to longer texts,
     * e.g. PARAMS_KEY_ASR_SHOW_UTTER_BOOL is "asr_show_utterances" and
     * PARAMS_KEY_ASR_SHOW_PUNC_BOOL is "asr_show_punctuation". When the text is needed, copy it
     * from the value and do not rebuild it from the name.
     */
    public static final String PARAMS_KEY_ASR_URI_STRING = "asr_uri";
    public static final String PARAMS_KEY_ASR_CLUSTER_STRING = "asr_cluster";
    public static final String PARAMS_KEY_ASR_REQ_PARAMS_STRING = "asr_req_params";
    public static final String PARAMS_KEY_ASR_CONN_TIMEOUT_INT = "asr_conn_timeout";
    public static final String PARAMS_KEY_ASR_RECV_TIMEOUT_INT = "asr_recv_timeout";
    public static final String PARAMS_KEY_ASR_REC_PATH_STRING = "asr_rec_path";
    public static final String PARAMS_KEY_ASR_OFF_RESOURCE_PATH_STRING = "asr_off_resource_path";
    public static final String PARAMS_KEY_ASR_WORK_MODE_INT = "asr_work_mode";
    public static final String PARAMS_KEY_ASR_RESULT_TYPE_STRING = "asr_result_type";
    public static final String PARAMS_KEY_ASR_VAD_START_SILENCE_TIME_INT = "asr_vad_start_silence_time";
    public static final String PARAMS_KEY_ASR_VAD_END_SILENCE_TIME_INT = "asr_vad_end_silence_time";
    public static final String PARAMS_KEY_ASR_SHOW_UTTER_BOOL = "asr_show_utterances";
    public static final String PARAMS_KEY_ASR_AUTO_STOP_BOOL = "asr_auto_stop";
    public static final String PARAMS_KEY_ASR_KEEP_RECORDING_BOOL = "asr_keep_recording";
    public static final String PARAMS_KEY_ASR_CORRECT_WORDS_STRING = "asr_correct_words";
    public static final String PARAMS_KEY_ASR_DISABLE_END_PUNC_BOOL = "asr_disable_end_punc";
    public static final String PARAMS_KEY_ASR_ENABLE_ITN_BOOL = "asr_enable_itn";
    public static final String PARAMS_KEY_ASR_ENABLE_DDC_BOOL = "asr_enable_ddc";
    public static final String PARAMS_KEY_ASR_VAD_MODE_STRING = "asr_vad_mode";
    public static final String PARAMS_KEY_ASR_LANGUAGE_STRING = "asr_language";
    public static final String PARAMS_KEY_ASR_MAX_RETRY_TIMES_INT = "asr_max_retry_times";
    public static final String PARAMS_KEY_ASR_SHOW_LANG_BOOL = "asr_show_language";
    public static final String PARAMS_KEY_ASR_SHOW_PUNC_BOOL = "asr_show_punctuation";
    public static final String PARAMS_KEY_ASR_SHOW_NLU_PUNC_BOOL = "asr_show_nlu_punctuation";
    public static final String PARAMS_KEY_ASR_SHOW_VOLUME_BOOL = "asr_show_volume";
    public static final String PARAMS_KEY_ASR_PACKAGE_SIZE_INT = "asr_package_size";
    /**
     * These two keys sit in the ASR block yet their text starts with "vad_", and their names carry
     * no type suffix, so the expected value type cannot be read from the name.
     */
    public static final String PARAMS_KEY_VAD_TAIL_SILENCE_THRESHOLD = "vad_tail_silence_threshold";
    public static final String PARAMS_KEY_VAD_HEAD_SILENCE_THRESHOLD = "vad_head_silence_threshold";
    public static final String PARAMS_KEY_ASR_SCENARIO_INT = "asr_scenario";

    // asr scenario
    public static final int ASR_SCENARIO_ONE_SENTENCE = 0; //一句话识别
    /**
     * The ASR scenarios are 0 and 1; PARAMS_KEY_ASR_SCENARIO_INT ("asr_scenario") is the integer
     * key whose name matches.
     */
    public static final int ASR_SCENARIO_STREAMING = 1; //流式语音识别

    //aed
    public static final String PARAMS_KEY_AED_RESOURCE_PATH_STRING = "aed_resource_path";

    // dialog mode
    public static final int DIALOG_WORK_MODE_DEFAULT = 0;
    /**
     * The dialog work modes are 0 and 1; PARAMS_KEY_DIALOG_WORK_MODE_INT ("dialog_work_mode") is
     * declared further down.
     */
    public static final int DIALOG_WORK_MODE_DELEGATE_CHAT_TTS_TEXT = 1;

    // asr mode
    public static final int ASR_WORK_MODE_ONLINE = 0x400;
    @Deprecated
    public static final int ASR_WORK_MODE_OFFLINE = 0x800;
    public static final int ASR_WORK_MODE_OFFLINE_FLUTE = 0x1000;


    // vad
    public static final int RESULT_TYPE_VAD_RESULT = 1100;

    // tts
    public static final String PARAMS_KEY_TTS_TEXT_STRING = "tts_text";// tts 文本
    /**
     * TTS keys all start with "tts_" except PLAYER_SPEED ("player_speed"), which also lacks the
     * PARAMS_KEY_ prefix and type suffix. PARAMS_KEY_TTS_SAMPLE_RATE_INT is "tts_rate", not
     * "tts_sample_rate". PARAMS_KEY_TTS_REQUEST_ID_STRING is "tts_req_id".
     */
    public static final String PARAMS_KEY_TTS_DATA_CALLBACK_MODE_INT = "tts_data_callback_mode";
    public static final String PARAMS_KEY_TTS_REQUEST_ID_STRING = "tts_req_id";
    public static final String PARAMS_KEY_TTS_RECV_TIMEOUT_INT = "tts_recv_timeout";// tts 读取超时时间
    public static final String PARAMS_KEY_TTS_REQ_PARAMS_STRING = "tts_req_params";
    public static final String PARAMS_KEY_TTS_SPEED_INT = "tts_speed";// tts 语速
    public static final String PLAYER_SPEED = "player_speed";// tts player 语速
    public static final String PARAMS_KEY_TTS_VOLUME_INT = "tts_volume";// tts 音量
    public static final String PARAMS_KEY_TTS_PITCH_INT = "tts_pitch";// tts 音调
    public static final String PARAMS_KEY_TTS_SAMPLE_RATE_INT = "tts_rate";// tts 采样率
    public static final String PARAMS_KEY_TTS_WITH_TIMESTAMP_INT = "tts_with_timestamp";// tts 控制时间戳
    public static final String PARAMS_KEY_TTS_SPLIT_SENTENCE_INT = "tts_split_sentence";//  tts 控制播报效果
    public static final String PARAMS_KEY_TTS_BUSINESS_STRING = "tts_business";
    public static final String PARAMS_KEY_TTS_AUDIO_FILE_STRING = "tts_audio_file";
    public static final String PARAMS_KEY_TTS_WORK_MODE_INT = "tts_work_mode";// 合成方式
    public static final String PARAMS_KEY_TTS_ADDRESS_STRING = "tts_address";
    public static final String PARAMS_KEY_TTS_URI_STRING = "tts_uri";
    public static final String PARAMS_KEY_TTS_CLUSTER_STRING = "tts_cluster";
    public static final String PARAMS_KEY_TTS_VOICE_ONLINE_STRING = "tts_voice_online";
    public static final String PARAMS_KEY_TTS_VOICE_OFFLINE_STRING = "tts_voice_offline";
    public static final String PARAMS_KEY_TTS_CONN_TIMEOUT_INT = "tts_conn_timeout";
    public static final String PARAMS_KEY_TTS_AUDIO_PATH_STRING = "tts_audio_path";
    public static final String PARAMS_KEY_TTS_AUDIO_CACHE_PATH_STRING = "tts_audio_cache_path";
    /**
     * The key text shortens "offline" to "off", giving "tts_off_resource_path", matching the ASR
     * key "asr_off_resource_path".
     */
    public static final String PARAMS_KEY_TTS_OFFLINE_RESOURCE_PATH_STRING = "tts_off_resource_path";
    public static final String PARAMS_KEY_TTS_ENABLE_PLAYER_BOOL = "tts_enable_player";
    public static final String PARAMS_KEY_TTS_ENABLE_PROGRESS_BOOL = "tts_enable_progress";
    public static final String PARAMS_KEY_TTS_CACHE_RENEWAL_DURATION_INT = "tts_cache_renewal_duration";
    public static final String PARAMS_KEY_TTS_ENABLE_CACHE_BOOL = "tts_enable_cache";
    public static final String PARAMS_KEY_TTS_FADEIN_DURATION_INT = "tts_fadein_duration";
    public static final String PARAMS_KEY_TTS_FADEOUT_DURATION_INT = "tts_fadeout_duration";
    public static final String PARAMS_KEY_TTS_SILENCE_DURATION_INT = "tts_silence_duration";
    public static final String PARAMS_KEY_TTS_STYLE_NAME_STRING = "tts_style_name";
    public static final String PARAMS_KEY_TTS_CONCURRENCY_MODE_INT = "tts_concurrency_mode";
    public static final String PARAMS_KEY_TTS_WITH_FRONTEND_INT = "tts_with_frontend";
    public static final String PARAMS_KEY_TTS_FRONTEND_TYPE_STRING = "tts_frontend_type";
    public static final String PARAMS_KEY_TTS_ENABLE_DUMP_BOOL = "tts_enable_dump";
    public static final String PARAMS_KEY_TTS_MAX_CACHED_AUDIO_NUM_INT = "tts_max_cached_audio_num";
    public static final String PARAMS_KEY_TTS_TEXT_TYPE_STRING = "tts_text_type";
    public static final String PARAMS_KEY_TTS_EMOTION_STRING = "tts_emotion";
    public static final String PARAMS_KEY_TTS_LANGUAGE_ONLINE_STRING = "tts_language_online";
    public static final String PARAMS_KEY_TTS_USE_VOICECLONE_BOOL = "tts_use_voiceclone";
    public static final String PARAMS_KEY_TTS_PURE_ENGLISH_OPT_INT = "tts_pure_english_opt";
    public static final String PARAMS_KEY_TTS_WITH_INTENT_BOOL = "tts_with_intent";
    public static final String PARAMS_KEY_TTS_SCENARIO_STRING = "tts_scenario";
    public static final String PARAMS_KEY_TTS_BACKEND_CLUSTER_STRING = "tts_backend_cluster";
    public static final String PARAMS_KEY_TTS_LIMIT_CPU_USAGE_BOOL = "tts_limit_cpu_usage";
    public static final String PARAMS_KEY_TTS_VOICE_TYPE_ONLINE_STRING = "tts_voice_type_online";
    public static final String PARAMS_KEY_TTS_VOICE_TYPE_OFFLINE_STRING = "tts_voice_type_offline";
    /**
     * Speed, pitch and volume each have an integer key ("tts_speed") and a separate double key
     * ("tts_speed_ratio"); they are distinct strings, so setting one does not change the other.
     */
    public static final String PARAMS_KEY_TTS_PITCH_RATIO_DOUBLE = "tts_pitch_ratio";
    public static final String PARAMS_KEY_TTS_SPEED_RATIO_DOUBLE = "tts_speed_ratio";
    public static final String PARAMS_KEY_TTS_VOLUME_RATIO_DOUBLE = "tts_volume_ratio";
    public static final String PARAMS_KEY_TTS_COMPRESSION_RATE_INT = "tts_compression_rate";

    /**
     * The concurrency modes are 0 and 1; the integer key with the matching name is
     * "tts_concurrency_mode".
     */
    public static final int TTS_CONCURRENCY_MODE_NONE = 0;
    public static final int TTS_CONCURRENCY_MODE_SEPARATE_BY_PIPE = 1;

    // tts_data_callback_model
    public static final int TTS_DATA_CALLBACK_MODE_NONE = 0; // 均不回调
    /**
     * The three callback modes run 0 to 2; the integer key with the matching name is
     * "tts_data_callback_mode".
     */
    public static final int TTS_DATA_CALLBACK_MODE_OFFLINE_ONLY = 1; // 只回调离线合成数据
    public static final int TTS_DATA_CALLBACK_MODE_ALL = 2; // 上下行回调都返回
    // tts
    public static final int TTS_WORK_MODE_ONLINE = 0x400;
    /**
     * Every TTS work mode has a single distinct bit: 0x400 = 1024, 0x800 = 2048, 0x1000 = 4096,
     * 0x2000 = 8192, 0x4000 = 16384. So a mask test such as (mode & TTS_WORK_MODE_FILE) != 0
     * isolates 0x4000 from all the others.
     */
    public static final int TTS_WORK_MODE_OFFLINE = 0x800;
    @Deprecated
    public static final int TTS_WORK_MODE_BOTH = 0x1000;
    public static final int TTS_WORK_MODE_ALTERNATE = 0x2000;
    public static final int TTS_WORK_MODE_FILE = 0x4000;

    // au
    public static final String PARAMS_KEY_AU_REC_PATH_STRING = "au_rec_path";
    /**
     * Every AU key starts with "au_"; the ability key takes the integer values declared just
     * below.
     */
    public static final String PARAMS_KEY_AU_ADDRESS_STRING = "au_address";
    public static final String PARAMS_KEY_AU_URI_STRING = "au_uri";
    public static final String PARAMS_KEY_AU_CLUSTER_STRING = "au_cluster";
    public static final String PARAMS_KEY_AU_CONN_TIMEOUT_INT = "au_conn_timeout";
    public static final String PARAMS_KEY_AU_RECV_TIMEOUT_INT = "au_recv_timeout";
    public static final String PARAMS_KEY_AU_PROCESS_TIMEOUT_INT = "au_process_timeout";
    public static final String PARAMS_KEY_AU_AUDIO_PACKET_DURATION_INT = "au_audio_packet_duration";
    public static final String PARAMS_KEY_AU_EMPTY_PACKET_INTERVAL_INT = "au_empty_packet_interval";
    public static final String PARAMS_KEY_AU_AUTO_STOP_BOOL = "au_auto_stop";
    public static final String PARAMS_KEY_AU_ABILITY_INT = "au_ability";

    // au ability
    public static final int AU_ABILITY_ASR = 1;
    /**
     * The two abilities are the distinct bits 1 and 2; their combination 3 has no constant of its
     * own.
     */
    public static final int AU_ABILITY_MUSIC = 2;

    //CAPT
    public static final String PARAMS_KEY_CAPT_DIFFICULTY_INT = "capt_difficulty";
    /**
     * CAPT key strings start with "capt_"; PARAMS_KEY_CAPT_REFER_TEXT_STRING's text is
     * "capt_ref_text", which is shorter than its name.
     */
    public static final String PARAMS_KEY_CAPT_REC_PATH_STRING = "capt_rec_path";
    public static final String PARAMS_KEY_CAPT_REFER_TEXT_STRING = "capt_ref_text";
    public static final String PARAMS_KEY_CAPT_SCENE_STRING = "capt_scene";
    public static final String PARAMS_KEY_CAPT_ADDRESS_STRING = "capt_address";
    public static final String PARAMS_KEY_CAPT_URI_STRING = "capt_uri";
    public static final String PARAMS_KEY_CAPT_CLUSTER_STRING = "capt_cluster";
    public static final String PARAMS_KEY_CAPT_RESPONSE_MODE_STRING = "capt_response_mode";
    public static final String PARAMS_KEY_CAPT_CONN_TIMEOUT_INT = "capt_conn_timeout";
    public static final String PARAMS_KEY_CAPT_RECV_TIMEOUT_INT = "capt_recv_timeout";
    public static final String PARAMS_KEY_CAPT_AUTO_STOP_BOOL = "capt_auto_stop";
    public static final String PARAMS_KEY_CAPT_CORE_TYPE_STRING = "capt_core_type";

    // capt core_type
    public static final String CAPT_CORE_TYPE_CN_SENT_RAW = "cn.sent.raw";
    /**
     * Core types are lowercase dotted strings whose first segment is "cn" or "en"; compare them
     * whole with equals rather than by prefix.
     */
    public static final String CAPT_CORE_TYPE_EN_SENT_SCORE = "en.sent.score";
    public static final String CAPT_CORE_TYPE_EN_WORD_PRON = "en.word.pron";
    public static final String CAPT_CORE_TYPE_EN_WORD_SCORE = "en.word.score";
    // capt response_type
    public static final String CAPT_RESPONSE_MODE_ONCE = "once";
    /**
     * The response modes are the strings "once" and "streaming"; their key is
     * PARAMS_KEY_CAPT_RESPONSE_MODE_STRING ("capt_response_mode").
     */
    public static final String CAPT_RESPONSE_MODE_STREAMING = "streaming";

    // recorder file/asr config
    public static final int REC_FILE_TYPE_WAV = 0;
    /**
     * The file types are 0 and 1; PARAMS_KEY_REC_FILE_TYPE_INT ("rec_file_type") in the common
     * block is the integer key with the matching name.
     */
    public static final int REC_FILE_TYPE_AAC = 1;

    // ====recorder preset name====
    public static final int RECORDER_PRESET_NONE = 0;
    /**
     * Preset numbers are not declared in value order: after 0, 1 and 2 come UNPROCESSED = 5,
     * VOICE_COMMUNICATION = 4 and VOICE_RECOGNITION = 3. So the list's position says nothing about
     * the value; 0 is RECORDER_PRESET_NONE.
     */
    public static final int RECORDER_PRESET_GENERIC = 1;
    public static final int RECORDER_PRESET_CAMCORDER = 2;
    public static final int RECORDER_PRESET_UNPROCESSED = 5;
    public static final int RECORDER_PRESET_VOICE_COMMUNICATION = 4;
    public static final int RECORDER_PRESET_VOICE_RECOGNITION = 3;

    /**
     * The integer preset key sits after its values; its text is "recorder_preset".
     */
    public static final String PARAMS_KEY_RECORDER_PRESET_INT = "recorder_preset";

    //====dialog parameters
    public static final String PARAMS_KEY_DIALOG_URI_STRING = "dialog_uri";
    /**
     * All dialog keys start with "dialog_"; the three audio-callback booleans name recorder,
     * decoder and player audio separately.
     */
    public static final String PARAMS_KEY_DIALOG_ADDRESS_STRING = "dialog_address";
    public static final String PARAMS_KEY_DIALOG_ENABLE_RECORDER_AUDIO_CALLBACK_BOOL = "dialog_enable_recorder_audio_callback";
    public static final String PARAMS_KEY_DIALOG_ENABLE_DECODER_AUDIO_CALLBACK_BOOL = "dialog_enable_decoder_audio_callback";
    public static final String PARAMS_KEY_DIALOG_ENABLE_PLAYER_AUDIO_CALLBACK_BOOL = "dialog_enable_player_audio_callback";
    public static final String PARAMS_KEY_DIALOG_ENABLE_PLAYER_BOOL = "dialog_enable_player";
    public static final String PARAMS_KEY_DIALOG_RECORDER_PATH_STRING = "dialog_recorder_path";
    public static final String PARAMS_KEY_DIALOG_PLAYER_PATH_STRING = "dialog_player_path";
    public static final String PARAMS_KEY_DIALOG_WORK_MODE_INT = "dialog_work_mode";

    // fulllink parameters
    public static final String PARAMS_KEY_FULLLINK_ADDRESS_STRING = "fulllink_address";
    /**
     * In PARAMS_KEY_FULLLINK_QUERY_STRING_STRING the first STRING belongs to the key text
     * "fulllink_query_string" and the second is the type suffix.
     * PARAMS_KEY_FULLLINK_FILTER_WAKEUP_WORD_INT is an integer key, not a boolean.
     */
    public static final String PARAMS_KEY_FULLLINK_URI_STRING = "fulllink_uri";
    public static final String PARAMS_KEY_FULLLINK_QUERY_STRING_STRING = "fulllink_query_string";
    public static final String PARAMS_KEY_FULLLINK_CLUSTER_STRING = "fulllink_cluster";
    public static final String PARAMS_KEY_FULLLINK_CONN_TIMEOUT_INT = "fulllink_conn_timeout";
    public static final String PARAMS_KEY_FULLLINK_RECV_TIMEOUT_INT = "fulllink_recv_timeout";
    public static final String PARAMS_KEY_FULLLINK_ASR_AUTO_STOP_BOOL = "fulllink_asr_auto_stop";
    public static final String PARAMS_KEY_FULLLINK_ASR_ONLY_BOOL = "fulllink_asr_only";
    public static final String PARAMS_KEY_FULLLINK_PPE_ENV_STRING = "fulllink_ppe_env";
    public static final String PARAMS_KEY_FULLLINK_USER_PARAM_STRING = "fulllink_user_param";
    public static final String PARAMS_KEY_FULLLINK_DISABLE_SEMANTIC_VAD_BOOL = "fulllink_disable_semantic_vad";
    public static final String PARAMS_KEY_FULLLINK_FILTER_WAKEUP_WORD_INT = "fulllink_filter_wakeup_word";
    public static final String PARAMS_KEY_FULLLINK_VAD_HEAD_WAIT_TIME_INT = "fulllink_vad_head_wait_time";
    public static final String PARAMS_KEY_FULLLINK_MAX_VALID_SPEECH_DURATION_INT = "fulllink_max_valid_speech_duration";
    public static final String PARAMS_KEY_FULLLINK_DISABLE_TTS_BOOL = "fulllink_disable_tts";
    public static final String PARAMS_KEY_FULLLINK_SCENE_ID_STRING = "fulllink_scene_id";

    // kws parameters
    public static final String PARAMS_KEY_KWS_ENABLE_SIGNAL_VAD_BOOL = "kws_enable_signal_vad";
    /**
     * Two separate VAD booleans exist for keyword spotting, "kws_enable_signal_vad" and
     * "kws_enable_vad". The integer "kws_work_mode" key has its values in the KWS_WORK_MODE_ block
     * further down.
     */
    public static final String PARAMS_KEY_KWS_ENABLE_VAD_BOOL = "kws_enable_vad";
    public static final String PARAMS_KEY_KWS_ROOT_PATH_STRING = "kws_root_path";
    public static final String PARAMS_KEY_KWS_USER_PARAM_STRING = "kws_user_param";
    public static final String PARAMS_KEY_KWS_VAD_END_SILENCE_TIMEOUT_INT = "kws_vad_end_silence_timeout";
    public static final String PARAMS_KEY_KWS_WORK_MODE_INT = "kws_work_mode";

    // voiceclone parameters
    public static final String PARAMS_KEY_VOICECLONE_ADDRESS_STRING = "voiceclone_address";
    /**
     * Every voiceclone key starts with "voiceclone_". PARAMS_KEY_VOICECLONE_GENDER_BOOL is a
     * boolean, and the task id and text sequence keys are integers.
     */
    public static final String PARAMS_KEY_VOICECLONE_CONN_TIMEOUT_INT = "voiceclone_conn_timeout";
    public static final String PARAMS_KEY_VOICECLONE_ENABLE_DUMP_BOOL = "voiceclone_enable_dump";
    public static final String PARAMS_KEY_VOICECLONE_GENDER_BOOL = "voiceclone_gender";
    public static final String PARAMS_KEY_VOICECLONE_QUERY_UIDS_STRING = "voiceclone_query_uids";
    public static final String PARAMS_KEY_VOICECLONE_RECV_TIMEOUT_INT = "voiceclone_recv_timeout";
    public static final String PARAMS_KEY_VOICECLONE_REC_PATH_STRING = "voiceclone_rec_path";
    public static final String PARAMS_KEY_VOICECLONE_STREAM_ADDRESS_STRING = "voiceclone_stream_address";
    public static final String PARAMS_KEY_VOICECLONE_TASKID_INT = "voiceclone_taskid";
    public static final String PARAMS_KEY_VOICECLONE_TEXT_SEQ_INT = "voiceclone_text_seq";
    public static final String PARAMS_KEY_VOICECLONE_TEXT_STRING = "voiceclone_text";
    public static final String PARAMS_KEY_VOICECLONE_VOICE_TYPE_STRING = "voiceclone_voice_type";

    // voiceconv parameters
    public static final String PARAMS_KEY_VOICECONV_ADDRESS_STRING = "voiceconv_address";
    /**
     * Every voiceconv key starts with "voiceconv_"; the result sample rate and request interval
     * are integers and the two dump switches are booleans.
     */
    public static final String PARAMS_KEY_VOICECONV_AUDIO_PATH_STRING = "voiceconv_audio_path";
    public static final String PARAMS_KEY_VOICECONV_CLUSTER_STRING = "voiceconv_cluster";
    public static final String PARAMS_KEY_VOICECONV_ENABLE_RECORD_DUMP_BOOL = "voiceconv_enable_record_dump";
    public static final String PARAMS_KEY_VOICECONV_ENABLE_RESULT_DUMP_BOOL = "voiceconv_enable_result_dump";
    public static final String PARAMS_KEY_VOICECONV_REQUEST_INTERVAL_INT = "voiceconv_request_interval";
    public static final String PARAMS_KEY_VOICECONV_RESULT_SAMPLE_RATE_INT = "voiceconv_result_sample_rate";
    public static final String PARAMS_KEY_VOICECONV_URI_STRING = "voiceconv_uri";
    public static final String PARAMS_KEY_VOICECONV_VOICE_STRING = "voiceconv_voice";
    public static final String PARAMS_KEY_VOICECONV_VOICE_TYPE_STRING = "voiceconv_voice_type";

    //MESSAGE TYPE
    public static final int MESSAGE_TYPE_EVENT_CONNECTION_STARTED = 3000;
    /**
     * The dialog message types run 3000 to 3021 in declaration order. These same numbers are the
     * TTS outcome codes 3000..3099 and the dialog directive numbers, with different meanings. For
     * example, message 3002 is connection finished while directive 3002 starts a session.
     */
    public static final int MESSAGE_TYPE_EVENT_CONNECTION_FAILED = 3001;
    public static final int MESSAGE_TYPE_EVENT_CONNECTION_FINISHED = 3002;
    public static final int MESSAGE_TYPE_EVENT_SESSION_STARTED = 3003;
    public static final int MESSAGE_TYPE_EVENT_SESSION_CANCELED = 3004;
    public static final int MESSAGE_TYPE_EVENT_SESSION_FINISHED = 3005;
    public static final int MESSAGE_TYPE_EVENT_SESSION_FAILED = 3006;
    public static final int MESSAGE_TYPE_EVENT_USAGE_RESPONSE = 3007;
    public static final int MESSAGE_TYPE_EVENT_TTS_SENTENCE_START = 3008;
    public static final int MESSAGE_TYPE_EVENT_TTS_SENTENCE_END = 3009;
    public static final int MESSAGE_TYPE_EVENT_TTS_RESPONSE = 3010;
    public static final int MESSAGE_TYPE_EVENT_TTS_ENDED = 3011;
    public static final int MESSAGE_TYPE_EVENT_ASR_INFO = 3012;
    public static final int MESSAGE_TYPE_EVENT_ASR_RESPONSE = 3013;
    public static final int MESSAGE_TYPE_EVENT_ASR_ENDED = 3014;
    public static final int MESSAGE_TYPE_EVENT_CHAT_RESPONSE = 3015;
    public static final int MESSAGE_TYPE_EVENT_CHAT_ENDED = 3016;
    public static final int MESSAGE_TYPE_RECORDER_AUDIO_DATA = 3017;
    public static final int MESSAGE_TYPE_PLAYER_AUDIO_DATA = 3018;
    /**
     * The decoder audio message is 3100, declared between 3018 and 3019, so it stands outside the
     * consecutive 3000..3021 run.
     */
    public static final int MESSAGE_TYPE_DECODER_AUDIO_DATA = 3100;
    public static final int MESSAGE_TYPE_PLAYER_START_PLAY_AUDIO = 3019;
    public static final int MESSAGE_TYPE_PLAYER_FINISH_PLAY_AUDIO = 3020;
    public static final int MESSAGE_TYPE_EVENT_CHAT_TEXT_QUERY_CONFIRMED = 3021;
    /**
     * Each MESSAGE_TYPE_DIALOG_ constant equals the MESSAGE_TYPE_EVENT_ or audio constant of the
     * same position (3000 to 3018). One switch cannot list both names as case labels, because
     * javac rejects duplicate case values. No DIALOG_ name exists for 3019, 3020, 3021 or 3100.
     */
    public static final int MESSAGE_TYPE_DIALOG_CONNECTION_STARTED = 3000;
    public static final int MESSAGE_TYPE_DIALOG_CONNECTION_FAILED = 3001;
    public static final int MESSAGE_TYPE_DIALOG_CONNECTION_FINISHED = 3002;
    public static final int MESSAGE_TYPE_DIALOG_SESSION_STARTED = 3003;
    public static final int MESSAGE_TYPE_DIALOG_SESSION_CANCELED = 3004;
    public static final int MESSAGE_TYPE_DIALOG_SESSION_FINISHED = 3005;
    public static final int MESSAGE_TYPE_DIALOG_SESSION_FAILED = 3006;
    public static final int MESSAGE_TYPE_DIALOG_USAGE_RESPONSE = 3007;
    public static final int MESSAGE_TYPE_DIALOG_TTS_SENTENCE_START = 3008;
    public static final int MESSAGE_TYPE_DIALOG_TTS_SENTENCE_END = 3009;
    public static final int MESSAGE_TYPE_DIALOG_TTS_RESPONSE = 3010;
    public static final int MESSAGE_TYPE_DIALOG_TTS_ENDED = 3011;
    public static final int MESSAGE_TYPE_DIALOG_ASR_INFO = 3012;
    public static final int MESSAGE_TYPE_DIALOG_ASR_RESPONSE = 3013;
    public static final int MESSAGE_TYPE_DIALOG_ASR_ENDED = 3014;
    public static final int MESSAGE_TYPE_DIALOG_CHAT_RESPONSE = 3015;
    public static final int MESSAGE_TYPE_DIALOG_CHAT_ENDED = 3016;
    public static final int MESSAGE_TYPE_DIALOG_RECORDER_AUDIO = 3017;
    public static final int MESSAGE_TYPE_DIALOG_PLAYER_AUDIO = 3018;

    /**
     * The connection messages are consecutive from 2300 to 2302.
     */
    public static final int MESSAGE_TYPE_CONNECTION_START = 2300;
    public static final int MESSAGE_TYPE_CONNECTION_CONNECTED = 2301;
    public static final int MESSAGE_TYPE_CONNECTION_END = 2302;

    /**
     * These result numbers collide with other groups: 1100 equals RESULT_TYPE_VAD_RESULT and
     * DIRECTIVE_FINISH_TALKING, 1201 equals RESULT_TYPE_AFP_SLICE_RESULT, and 1204 equals
     * DIRECTIVE_CANCEL_CURRENT_DIALOG.
     */
    public static final int MESSAGE_TYPE_WAKEUP_RESULT = 1100;
    public static final int MESSAGE_TYPE_PARTIAL_RESULT = 1201;
    public static final int MESSAGE_TYPE_FINAL_RESULT = 1204;

    // action wakeup
    public static final String PARAMS_KEY_ENABLE_ACTION_WAKEUP_DURING_ASR = "enable_action_wakeup_during_asr";

    // auth
    public static final String PARAMS_KEY_AUTHENTICATE_ADDRESS_STRING = "authenticate_address";
    /**
     * All authentication keys start with "authenticate_", but PARAMS_KEY_AUTHENTICATE_CREDENTIAL
     * has no type suffix. The two authentication types below are the strings "pre_bind" and
     * "late_bind".
     */
    public static final String PARAMS_KEY_AUTHENTICATE_URI_STRING = "authenticate_uri";
    public static final String PARAMS_KEY_AUTHENTICATE_SECRET_STRING = "authenticate_secret";
    public static final String PARAMS_KEY_AUTHENTICATE_TYPE_STRING = "authenticate_type";
    public static final String PARAMS_KEY_AUTHENTICATE_CREDENTIAL = "authenticate_credential";
    //包体鉴权
    public static final String AUTHENTICATE_TYPE_PRE_BIND = "pre_bind";
    //运行时鉴权
    public static final String AUTHENTICATE_TYPE_LATE_BIND = "late_bind";


    // wakeup mode
    public static final String WAKEUP_MODE_NORMAL = "0";
    /**
     * Wakeup modes are digit strings rather than ints, so compare them with equals;
     * Integer.parseInt turns them into 0, 100 and 200.
     */
    public static final String WAKEUP_MODE_DISABLED = "100";
    public static final String WAKEUP_MODE_NIGHT = "200";

    // network
    public static final String PARAMS_KEY_ENABLE_CUSTOM_WS_CLIENT_BOOL = "enable_custom_ws_client";
    /**
     * Both network keys are booleans and start with "enable_".
     */
    public static final String PARAMS_KEY_ENABLE_WS_RECONNECT_BOOL = "enable_ws_reconnect";

    //number
    public static final int MESSAGE_TYPE_ENGINE_START = 1001;
    /**
     * Engine message types are not grouped by declaration order: 1001 to 1003 cover start, stop
     * and error, 2000 is the log message and 1600 is volume. The VAD messages run 1800 to 1808
     * with 1806 unused, and 1998 and 1999 follow.
     */
    public static final int MESSAGE_TYPE_ENGINE_STOP = 1002;
    public static final int MESSAGE_TYPE_ENGINE_ERROR = 1003;
    public static final int MESSAGE_TYPE_ENGINE_LOG = 2000;
    public static final int MESSAGE_TYPE_VOLUME_LEVEL = 1600;
    public static final int MESSAGE_TYPE_VAD_BEGIN = 1800;
    public static final int MESSAGE_TYPE_VAD_END = 1801;
    public static final int MESSAGE_TYPE_SILENCE = 1802;
    public static final int MESSAGE_TYPE_SIL2SPEECH = 1803;
    public static final int MESSAGE_TYPE_SPEECH = 1804;
    public static final int MESSAGE_TYPE_VAD_REAL_END = 1805;
    public static final int MESSAGE_TYPE_SPEECH2SIL = 1807;
    public static final int MESSAGE_TYPE_VAD_AUDIO_DATA = 1808;
    public static final int MESSAGE_TYPE_SPEECH_SILENCE = 1998;
    public static final int MESSAGE_TYPE_NLU_RESULT = 1300;
    public static final int MESSAGE_TYPE_RECORDER_BEGIN = 1700;
    public static final int MESSAGE_TYPE_RECORDER_END = 1701;
    /**
     * The ASR data messages are 1200, 1206, 1210 and 1211, with the partial and final results at
     * 1201 and 1204 above. 1200 also equals DIRECTIVE_TRIGGER_WAKEUP and RESULT_TYPE_AFP_RESULT.
     */
    public static final int MESSAGE_TYPE_ASR_AUDIO_DATA = 1200;
    public static final int MESSAGE_TYPE_ASR_ALL_AUDIO_DATA = 1210;
    public static final int MESSAGE_TYPE_ASR_STATISTICS = 1206;
    public static final int MESSAGE_TYPE_AU_STATISTICS = 2406;
    public static final int MESSAGE_TYPE_MIC_DETECT_INFO = 1999;
    public static final int MESSAGE_TYPE_ALL_PARTIAL_RESULT = 1211;
    /**
     * The TTS messages are declared in the order 1400, 1405, 1402, 1401, 1406 to 1409, 1412, 1403,
     * 1404; 1410 and 1411 have no constant. 1400 also equals DIRECTIVE_SYNTHESIS.
     */
    public static final int MESSAGE_TYPE_TTS_AUDIO_DATA = 1400;
    public static final int MESSAGE_TYPE_TTS_FINISH_AUDIO_DUMP = 1405;
    public static final int MESSAGE_TYPE_TTS_FINISH_PLAYING = 1402;
    public static final int MESSAGE_TYPE_TTS_START_PLAYING = 1401;
    public static final int MESSAGE_TYPE_TTS_SYNTHESIS_MODE_TOGGLE = 1406;
    public static final int MESSAGE_TYPE_TTS_PLAYBACK_PROGRESS = 1407;
    public static final int MESSAGE_TYPE_TTS_LENGTH_PREDICATED = 1408;
    public static final int MESSAGE_TYPE_TTS_AUDIO_DATA_END = 1409;
    public static final int MESSAGE_TYPE_TTS_FRONTEND_INFO = 1412;
    public static final int MESSAGE_TYPE_TTS_SYNTHESIS_BEGIN = 1403;
    public static final int MESSAGE_TYPE_TTS_SYNTHESIS_END = 1404;
    // VoiceClone
    public static final int DIRECTIVE_VOICECLONE_GET_TASK = 2010;
    /**
     * Each voiceclone directive from 2010 to 2015 has a result message with the same number, so a
     * reply can be matched to its directive by value. 2016 and 2017 exist only as messages, and
     * the voiceconv result message below is 2020.
     */
    public static final int DIRECTIVE_VOICECLONE_CHECK_ENV = 2011;
    public static final int DIRECTIVE_VOICECLONE_RECORD_VOICE = 2012;
    public static final int DIRECTIVE_VOICECLONE_QUERY_STATUS = 2013;
    public static final int DIRECTIVE_VOICECLONE_SUBMIT_TASK = 2014;
    public static final int DIRECTIVE_VOICECLONE_DELETE_DATA = 2015;
    public static final int MESSAGE_TYPE_VOICECLONE_GET_TASK_RESULT = 2010;
    public static final int MESSAGE_TYPE_VOICECLONE_CHECK_ENV_RESULT = 2011;
    public static final int MESSAGE_TYPE_VOICECLONE_RECORD_VOICE_RESULT = 2012;
    public static final int MESSAGE_TYPE_VOICECLONE_QUERY_STATUS_RESULT = 2013;
    public static final int MESSAGE_TYPE_VOICECLONE_SUBMIT_TASK_RESULT = 2014;
    public static final int MESSAGE_TYPE_VOICECLONE_DELETE_DATA_RESULT = 2015;
    public static final int MESSAGE_TYPE_VOICECLONE_RECORD_PROCESS_END = 2016;
    public static final int MESSAGE_TYPE_VOICECLONE_AUDIO_TIME_LIMIT_EXCEEDED = 2017;

    // VoiceConv
    public static final int MESSAGE_TYPE_VOICECONV_RESULT_AUDIO = 2020;//声音转换结果回传


    // AFP
    public static final int RESULT_TYPE_AFP_RESULT = 1200;
    /**
     * Every result-type pair puts the full result at a round hundred and its slice one above: AFP
     * 1200/1201, humming 1500/1501, cover song 1300/1301. For example 1500 + 1 = 1501. These
     * numbers overlap message types and directives such as MESSAGE_TYPE_NLU_RESULT (1300) and
     * DIRECTIVE_PAUSE_PLAYER (1500).
     */
    public static final int RESULT_TYPE_AFP_SLICE_RESULT = 1201;

    // Humming
    public static final int RESULT_TYPE_HUMMING_RESULT = 1500;
    public static final int RESULT_TYPE_HUMMING_SLICE_RESULT = 1501;

    // CoverSong
    public static final int RESULT_TYPE_COVERSONG_RESULT = 1300;
    public static final int RESULT_TYPE_COVERSONG_SLICE_RESULT = 1301;

    // directives
    public static final int DIRECTIVE_START_ENGINE = 1000;
    /**
     * Stop is 1001 and the synchronous stop is 2001, which is 1000 higher. The talking directives
     * are declared as finish, start, resume, pause, while their values run start 1099, finish
     * 1100, pause 1101, resume 1102.
     */
    public static final int DIRECTIVE_STOP_ENGINE = 1001;
    public static final int DIRECTIVE_SYNC_STOP_ENGINE = 2001;
    /**
     * The 12xx wakeup directives are spread through the class: 1200, 1202 and 1206 here, 1203 and
     * 1205 further down, and 1204 for cancelling the current dialog; 1201 has no directive.
     */
    public static final int DIRECTIVE_TRIGGER_WAKEUP = 1200;
    public static final int DIRECTIVE_TRIGGER_WAKEUP_FOR_QUERY_TEXT = 1202;
    public static final int DIRECTIVE_TRIGGER_WAKEUP_FOR_RAW_DATA = 1206;
    public static final int DIRECTIVE_UPDATE_ASR_HOTWORDS = 1610;
    public static final int DIRECTIVE_FINISH_TALKING = 1100;
    public static final int DIRECTIVE_START_TALKING = 1099;
    public static final int DIRECTIVE_RESUME_TALKING = 1102;
    public static final int DIRECTIVE_PAUSE_TALKING = 1101;
    public static final int DIRECTIVE_CANCEL_CURRENT_DIALOG = 1204;
    public static final int DIRECTIVE_SYNTHESIS = 1400;
    public static final int DIRECTIVE_PLAYING_DECISION = 1300;

    // KWS Work Mode
    public static final int KWS_WORK_MODE_KWS = 0;//仅唤醒词模式：只唤醒，无动作词
    /**
     * Keyword-spotting modes are consecutive from 0 to 3; the integer key whose name matches is
     * "kws_work_mode".
     */
    public static final int KWS_WORK_MODE_ACTION = 1;//只有动作词模式:只有动作词
    public static final int KWS_WORK_MODE_ONE_WAKEUP_ONE_ACTION = 2;//一个唤醒有一个动作词
    public static final int KWS_WORK_MODE_ONE_WAKEUP_MUTIL_ACTION = 3;//一个唤醒有多个动作


    // com
    public static final int DIRECTIVE_CREATE_CONNECTION = 1700;


    /**
     * The wakeup-mode directive is 1203; the WAKEUP_MODE_ constants declared above are digit
     * strings.
     */
    public static final int DIRECTIVE_CHANGE_WAKEUP_MODE = 1203;

    public static final int DIRECTIVE_UPDATE_WAKEUP_WORDS_PARAMS = 1205;
    /**
     * The player directives are 1300 and 1301 for playing decision and parameters, and 1500 and
     * 1501 for pause and resume; the latter two equal the humming result types.
     */
    public static final int DIRECTIVE_CHANGE_PLAYER_PARAMS = 1301;
    public static final int DIRECTIVE_PAUSE_PLAYER = 1500;
    public static final int DIRECTIVE_RESUME_PLAYER = 1501;

    /**
     * 900 is the only directive below 1000.
     */
    public static final int DIRECTIVE_GET_ENGINE_STATE = 900;

    /**
     * "audio_fadeout_duration" is a separate key from "tts_fadeout_duration" and is declared among
     * the directives.
     */
    public static final String PARAMS_KEY_AUDIO_FADEOUT_DURATION_INT = "audio_fadeout_duration";

    /**
     * The cache directives 1800 and 1801 equal MESSAGE_TYPE_VAD_BEGIN and MESSAGE_TYPE_VAD_END.
     */
    public static final int DIRECTIVE_GET_CACHE_SIZE = 1800;
    public static final int DIRECTIVE_CLEAR_CACHE = 1801;

    /**
     * The ASR result types are the strings "single" and "full"; PARAMS_KEY_ASR_RESULT_TYPE_STRING
     * ("asr_result_type") is the string key with the matching name.
     */
    public static final String ASR_RESULT_TYPE_SINGLE = "single";
    public static final String ASR_RESULT_TYPE_FULL = "full";


    /**
     * DIRECTIVE_DIALOG_USE_CLIENT_TRIGGER_TTS and DIRECTIVE_DIALOG_CHAT_TTS_TEXT_AUTO are both
     * 4000, so either name sends the same number and a receiver cannot tell them apart.
     */
    public static final int DIRECTIVE_DIALOG_USE_CLIENT_TRIGGER_TTS=4000;
    public static final int DIRECTIVE_DIALOG_USE_SERVER_TRIGGER_TTS=4001;
    public static final int DIRECTIVE_DIALOG_SAY_HELLO = 3006;//客户端主动向服务端发起打招呼
    public static final int DIRECTIVE_DIALOG_CHAT_TTS_TEXT = 3007;
    public static final int DIRECTIVE_DIALOG_CHAT_TTS_TEXT_AUTO = 4000;
    public static final int DIRECTIVE_DIALOG_TASK_REQUEST = 3005;
    /**
     * The dialog directive numbers are: start connection 3000, finish connection 3001, start
     * session 3002, cancel session 3003, finish session 3004, task request 3005, say hello 3006
     * and TTS text 3007. They are declared with finish session before cancel session.
     */
    public static final int DIRECTIVE_DIALOG_START_CONNECTION=3000;
    public static final int DIRECTIVE_DIALOG_FINISH_CONNECTION=3001;
    public static final int DIRECTIVE_DIALOG_START_SESSION=3002;
    public static final int DIRECTIVE_DIALOG_FINISH_SESSION=3004;
    public static final int DIRECTIVE_DIALOG_CANCEL_SESSION=3003;
    /**
     * The DIRECTIVE_EVENT_ names repeat the DIRECTIVE_DIALOG_ numbers 3000 to 3007 and add 3008
     * (text query) and 3009 (RAG text), which have no DIALOG_ counterpart.
     */
    public static final int DIRECTIVE_EVENT_SAY_HELLO = 3006;//客户端主动向服务端发起打招呼
    public static final int DIRECTIVE_EVENT_CHAT_RAG_TEXT = 3009;
    public static final int DIRECTIVE_EVENT_CHAT_TEXT_QUERY = 3008;
    public static final int DIRECTIVE_EVENT_CHAT_TTS_TEXT = 3007;
    public static final int DIRECTIVE_EVENT_TASK_REQUEST = 3005;
    public static final int DIRECTIVE_EVENT_START_CONNECTION=3000;
    public static final int DIRECTIVE_EVENT_FINISH_CONNECTION=3001;
    public static final int DIRECTIVE_EVENT_START_SESSION=3002;
    public static final int DIRECTIVE_EVENT_FINISH_SESSION=3004;
    /**
     * DIRECTIVE_EVENT_CANCLE_SESSION and DIRECTIVE_DIALOG_CANCEL_SESSION are both 3003, so code
     * written against either name sends the same directive.
     */
    public static final int DIRECTIVE_EVENT_CANCLE_SESSION=3003;
}
