package com.cyvarix.app.mvp.present;

import com.cyvarix.app.mvp.view.ServiceBuyView;

/**
 * The requirement forms' lead (leavePhone).
 */
public class ServiceBuyPresent extends TrademarkBasePresent<ServiceBuyView> {
}
