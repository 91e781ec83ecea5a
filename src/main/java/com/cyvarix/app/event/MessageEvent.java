package com.cyvarix.app.event;

/**
 * A new push message arrived. Carries no fields.
 */
public class MessageEvent {
}
