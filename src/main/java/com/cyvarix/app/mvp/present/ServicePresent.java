package com.cyvarix.app.mvp.present;

import com.cyvarix.app.mvp.view.ServiceView;

/**
 * The more-services screen's phone lead (leavePhone).
 */
public class ServicePresent extends TrademarkBasePresent<ServiceView> {
}
