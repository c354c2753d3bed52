/*
 * Contract for a log sender: send takes a SendBean, and destory releases the sender.
 */
package com.pritabex.mage.global.logcat;

public interface ISendLog {
     void send(SendBean sendBean);
     void destory();
}
