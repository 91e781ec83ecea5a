package com.cyvarix.app.event;

/**
 * Posted when the mall tab comes back to the front. Carries no fields.
 */
public class RefreshEvent {
}
