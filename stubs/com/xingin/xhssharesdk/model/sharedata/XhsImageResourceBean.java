/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls.
 */
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

/** An image: a local file or a URL. */
public class XhsImageResourceBean {
    private final Uri uri;

    public XhsImageResourceBean(File file) {
        this(Uri.fromFile(file));
    }

    private XhsImageResourceBean(Uri uri) {
        this.uri = uri;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(Uri.parse(url));
    }

    public Uri getUri() {
        return uri;
    }
}
