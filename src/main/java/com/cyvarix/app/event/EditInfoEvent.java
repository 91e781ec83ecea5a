package com.cyvarix.app.event;

/**
 * The user's profile (company, phone, name, avatar) was edited. Carries no fields.
 */
public class EditInfoEvent {
}
