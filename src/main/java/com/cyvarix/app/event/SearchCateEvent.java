/*
 * A type with no fields or methods, so an instance carries nothing beyond its class.
 */
package com.cyvarix.app.event;

public class SearchCateEvent {
}
