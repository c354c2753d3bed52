package com.gn.sdk.activity;

/**
 * 类描述:协议
 */
public class PolicyActivity {

    /**
     * The player's answer to the agreement screen: agreed, rejected, or closed after reading.
     */
    public interface PolicyCallBack {
        /**
         * Each answer carries whether the player has agreed.
         */
        void comfirm(boolean isAgree);

        void cancel(boolean isAgree);

        void look(boolean isAgree);
    }
}
