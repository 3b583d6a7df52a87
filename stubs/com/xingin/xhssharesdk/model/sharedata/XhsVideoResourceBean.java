/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls.
 */
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

/** A video: a local file or a URL. */
public class XhsVideoResourceBean {
    private final Uri uri;

    public XhsVideoResourceBean(File file) {
        this(Uri.fromFile(file));
    }

    private XhsVideoResourceBean(Uri uri) {
        this.uri = uri;
    }

    public static XhsVideoResourceBean fromUrl(String url) {
        return new XhsVideoResourceBean(Uri.parse(url));
    }

    public Uri getUri() {
        return uri;
    }
}
