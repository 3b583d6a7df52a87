/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls.
 */
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {
    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable cause);

    void onError2(String sessionId, int errorCode, int subErrorCode, String errorMessage, Throwable cause);
}
