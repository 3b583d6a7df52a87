/*
 * Stand-in for the Xiaohongshu share SDK (not served here; the Xiaohongshu app and its
 * registration service are not rebuilt): only the members that XhsSharePlugin calls.
 */
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private String title;
    private String content;
    private XhsImageInfo imageInfo;
    private XhsVideoInfo videoInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImageInfo(XhsImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public XhsImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setVideoInfo(XhsVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public XhsVideoInfo getVideoInfo() {
        return videoInfo;
    }
}
