/*
 * Integer codes that tell apart the event-bus messages passed between SDK components, covering
 * payment, login, navigation, dialog and back-press events. The values are not contiguous: they
 * run from 2 to 55 plus 96. A new code must therefore be checked against all the existing ones to
 * stay unique.
 */
package com.gn.sdk.contents;

/**
 * eventbuscontents
 */
public class EventBusContents {

    //交互
    public static final int LOOPER_SDK_SING = 2;

    public static final int NOTIFY_SIGN = 3;

    //退出服务
    public static final int EXIT_SYS = 4;

    //支付成功
    public static final int PAY_SUCCESS = 5;

    //reload
    public static final int RELOAD = 6;

    //登录
    public static final int LOGIN = 7;

    //消费账单
    public static final int BILL_SUCCESS = 9;

    /**
     * This failure code sits far from BILL_SUCCESS (9), so paired codes here are not numbered next
     * to each other.
     */
    public static final int BILL_FAIL = 16;

    //rn
    public static final int EVENT_RN = 17;
    //触发update
    public static final int EVENT_UPDATE = 18;
    //展示触控球
    public static final int EVENT_SHOW_BALL = 19;
    //跳转至个人信息
    public static final int EVENT_GO_TO_PERSON_INFO = 33;
    //重新登陆
    public static final int EVENT_RE_LOGIN = 32;
    //跳转至首页
    public static final int EVENT_GO_TO_MAIN = 34;
    //跳转至推送页面
    public static final int EVENT_GO_SUCCESS_PUSH = 35;
    //消耗订单
    public static final int EVENT_CONSUME_BILL = 37;
    //查询的相关事件
    public static final int EVENT_INQUIRE_BILL = 38;
    public static final int EVENT_INQUIRE_OK = 39;
    public static final int EVENT_MODO_PUSH_RED_DOT=40;
    public static final int EVENT_MODO_PUSH_RED_DOT_OK=41;

    /**
     * At 96, this code lies well above the rest, which end at 55.
     */
    public static final int EVENT_SHOW_UMP=96;

    //更新查询列表
    public static final int EVENT_UPDATE_TASK_DATA=48;


    //按返回事件
    public static final int EVENT_BACK_PRESS = 52;

    /**
     * Paired codes for a dialog being shown and dismissed.
     */
    public static final int EVENT_DIALOG_SHOW = 53;
    public static final int EVENT_DIALOG_DISMISS = 54;

    /**
     * Follows EVENT_BACK_PRESS (52) but is numbered after the two dialog codes.
     */
    public static final int EVENT_BACK_PRESS_FINISH = 55;
}
