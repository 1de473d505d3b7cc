/*
 * Contract splitting screen setup into a view-building step and a data-loading step.
 */
package com.priritra.bbs.interf;

public interface BaseViewInterface {

  /**
   * 初始化视图接口
   */
  void initView();

  /**
   * 初始化数据接口
   */
  void initData();
}
