package com.cyvarix.app.event;

/**
 * The set of trademarks whose price was asked for changed. Carries no fields.
 */
public class PriceEvent {
}
