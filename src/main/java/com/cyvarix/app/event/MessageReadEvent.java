package com.cyvarix.app.event;

/**
 * The messages were read: the unread badge is cleared. Carries no fields.
 */
public class MessageReadEvent {
}
