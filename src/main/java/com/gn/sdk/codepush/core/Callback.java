/*
 * Base for result handlers: every success, failure and exception entry point ends in the one
 * abstract onHandler, where a null Msg means success and a non-null Msg carries the failure.
 */
package com.gn.sdk.codepush.core;

/**
 * 回调
 */
abstract public class  Callback<T> {
  /** 异常 **/
  public static class MsgException extends RuntimeException{
    public Msg msg;
    public String moduleName;
    public String code;
    public Object arg;
    public MsgException(Msg msg){
      this.msg = msg;
    }
    public MsgException(String  moduleName,String  code,Object arg){
      this.moduleName = moduleName;
      this.code = code;
      this.arg = arg;
    }
  }
  /** 实现回调函数 **/
  protected abstract void onHandler(Msg msg, T data);
  /** 调用 成功或失败 **/
  public void call(Msg msg,T data){
    onHandler(msg,data);
  }
  /** 错误异常回调 **/
  public void call(MsgException error,T data){
    Msg msg = error.msg;
    // An exception built with the module, code and argument constructor has no Msg, so a generic
    // one is put in; otherwise onHandler would get null and read the failure as success.
    if(msg==null){
      msg = new Msg("base","msgExceptionButNotMsg",null);
    }
    onHandler(msg,data);
  }
  /** 成功回调 **/
  public void success(T data){ onHandler(null,data); };
  /** 成功无参回调 **/
  public void success(){ onHandler(null,null); };
  /** 失败回调 **/
  public void fail(Msg msg){ call(msg,null); };
  /** 失败回调 **/
  public void fail(Msg msg,T data){ call(msg,data); };
  /** 异常回调 **/
  public void fail(MsgException error){ call(error,null); };
  /** 异常回调 **/
  public void fail(MsgException error, T data){ call(error,data); };
}
