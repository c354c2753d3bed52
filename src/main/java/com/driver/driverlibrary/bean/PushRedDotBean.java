package com.driver.driverlibrary.bean;

/**
 * Desc: 推送消息红点bean
 */
public class PushRedDotBean {
    public String pushMsgUrl;       // 推送消息接口
    public String updateTaskUrl;    // 更新任务完成情况
    /**
     * Only 0 and 1 are documented.
     */
    public int redPoint;            // 0-无红点 1-有红点
    /**
     * Request parameters for pushMsgUrl, as a string or JSON value.
     */
    public Object pushMsgData;      // 推送消息参数
    public Object updateTaskData;   // 更新任务参数
}
