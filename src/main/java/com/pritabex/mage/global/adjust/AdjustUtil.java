package com.pritabex.mage.global.adjust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.driver.driverlibrary.bean.MaxAdBean;

import java.util.Map;

/**
 * The app's Adjust events: its own milestones under their event tokens, the events the game names
 * and the AppLovin MAX ad revenue.
 */
public class AdjustUtil {

    private static final String EVENT_ACTIVATE = "YOUR_ADJUST_ACTIVATE_TOKEN";
    private static final String EVENT_REGISTER = "YOUR_ADJUST_REGISTER_TOKEN";
    private static final String EVENT_CREATE_ROLE = "YOUR_ADJUST_CREATE_ROLE_TOKEN";
    private static final String EVENT_ROLE_LOGIN = "YOUR_ADJUST_ROLE_LOGIN_TOKEN";

    public void activate() {
        sdk2Adjust(EVENT_ACTIVATE);
    }

    public void register() {
        sdk2Adjust(EVENT_REGISTER);
    }

    public void createRole() {
        sdk2Adjust(EVENT_CREATE_ROLE);
    }

    public void roleLogin() {
        sdk2Adjust(EVENT_ROLE_LOGIN);
    }

    /**
     * The game's own event: its token as the game gives it.
     */
    public void sdk2Adjust(String eventToken) {
        Adjust.trackEvent(new AdjustEvent(eventToken));
    }

    public void customEvent(String eventToken, Map<String, String> params) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            adjustEvent.addCallbackParameter(entry.getKey(), entry.getValue());
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * MAX reports its revenue in US dollars.
     */
    public void onAdRevenuePaid(MaxAdBean maxAdBean) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_APPLOVIN_MAX);
        adjustAdRevenue.setRevenue(maxAdBean.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(maxAdBean.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(maxAdBean.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(maxAdBean.getPlacement());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
}
