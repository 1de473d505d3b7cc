/*
 * Callback interface with one no-argument hook for tab-related events.
 */
package com.priritra.bbs.interf;

public interface OnTabReselectListener {
    /**
     * 在tab切换时回调
     */
    void onTabReselect();
}
