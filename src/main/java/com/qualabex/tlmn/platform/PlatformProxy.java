/*
 * A global holder that connects shared game code to platform services. The platform side registers
 * its controllers with initAds and initAnalytics, and callers reach them through getInstance. Both
 * fields stay null until they are registered.
 */
package com.qualabex.tlmn.platform;

public class PlatformProxy {
    public IAdsController adsController;
    public IAnalyticsController analyticsController;

    public static PlatformProxy proxy;

    public static  PlatformProxy getInstance() {
        if (proxy == null) {
            proxy = new PlatformProxy();
        }

        return proxy;
    }

    public void  initAnalytics(IAnalyticsController controller) {
        analyticsController = controller;
    }
    public void  initAds(IAdsController controller) {
        adsController = controller;
    }
}
