package com.priritra.bbs.interf;

/**
 * Webview图片加载和预览处理借口
 *
 */
public interface OnWebViewImageListener {

    /**
     * 显示图片预览
     *
     * @param url
     */
    public void showImagePreview(String url);

}
