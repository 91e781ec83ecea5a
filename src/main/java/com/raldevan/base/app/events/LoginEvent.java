package com.raldevan.base.app.events;

/** The user logged in (phone, password, WeChat or one-key log-in). */
public class LoginEvent {
}
