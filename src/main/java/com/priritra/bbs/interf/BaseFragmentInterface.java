package com.priritra.bbs.interf;

import android.view.View;

/******************************************************************
 * 类描述：Fragment的接口类
 ******************************************************************/
public interface BaseFragmentInterface {

    /**
     * 初始化视图接口
     */
    void initView(View view);

    /**
     * 初始化数据接口
     */
    void initData();

}
