package com.cyvarix.app.event;

/**
 * The member's monitor/collection counters changed. Carries no fields.
 */
public class MonitorNumChangeEvent {
}
