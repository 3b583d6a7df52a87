/*
 * Stand-in for Aliyun's NUI speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that AliyunTingwuPlugin uses, written from its calls.
 */
package com.alibaba.idst.nui;

public class AsrResult {
    /** The recognised text. */
    public String asrResult;
    /** The whole response, as JSON. */
    public String allResponse;

    public AsrResult(String asrResult, String allResponse) {
        this.asrResult = asrResult;
        this.allResponse = allResponse;
    }
}
