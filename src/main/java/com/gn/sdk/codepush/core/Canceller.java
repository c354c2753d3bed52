/*
 * Cancellation token: call sets yes to true, then fires its emitter once with no data.
 */
package com.gn.sdk.codepush.core;

/**
 * 提供一个取消控制器
 */
public class Canceller {
  /** 发射器 **/
  protected EasyEmitter<Object> emitter = new EasyEmitter<>();
  /** 是否取消了 **/
  public boolean yes = false;
  /** 调用取消 **/
  public void call(){
    yes = true;
    emitter.emit(null);
  }
}
