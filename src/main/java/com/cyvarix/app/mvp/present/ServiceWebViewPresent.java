package com.cyvarix.app.mvp.present;

import com.cyvarix.app.mvp.view.ServiceWebView;

/**
 * The service page's consult lead (leavePhone).
 */
public class ServiceWebViewPresent extends TrademarkBasePresent<ServiceWebView> {
}
