package com.gn.sdk.bean;

import com.driver.driverlibrary.bean.EvaluateScoreBean;

/**
 * The rating prompt's settings: the driver library's EvaluateScoreBean under the SDK's name.
 */
public class EvaluateBean extends EvaluateScoreBean {
}
