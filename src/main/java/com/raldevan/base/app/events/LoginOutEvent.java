/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.raldevan.base.app.events;

public class LoginOutEvent {
}
