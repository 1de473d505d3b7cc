/*
 * Single-method callback through which any result is handed back as a plain Object.
 */
package com.priritra.bbs.interf;

/******************************************************************
 * 类描述：返回类接口
 ******************************************************************/
public interface ICallbackResult {
    void OnBackResult(Object s);

}
