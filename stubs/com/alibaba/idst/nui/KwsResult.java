/*
 * Stand-in for Aliyun's NUI speech SDK (not served here; its cloud recognition is not rebuilt):
 * only the members that AliyunTingwuPlugin uses, written from its calls.
 */
package com.alibaba.idst.nui;

/** Keyword-spotting result; this stand-in spots no keywords. */
public class KwsResult {
}
