/*
 * Holds the settings for one bundle update request and, in the nested type, an integer status for
 * its result.
 */
package com.gn.sdk.codepush.bean;

public class UpdateBundleBean {
  //路径
  public String path;
  //URL列表
  public String[] cdnList;
  //尝试次数
  public int tryCount;
  //连接超时
  public int connectTimeout;
  //升级方式
  public String updateMode;

  public static class Result_updateBundle {
    public Result_updateBundle(int status){
      this.status = status;
    }
    public int status;
  }
}
