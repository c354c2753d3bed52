/*
 * Receives ordered CDN addresses together with the CdnBean entries behind them, which may be an
 * empty list.
 */
package com.driver.driverlibrary.preload;

import com.driver.driverlibrary.bean.CdnBean;

import java.util.List;

public interface PreCheckCallBack {
    public void OnResult(List<String> cdnResultList, List<CdnBean> cdnList);
}
