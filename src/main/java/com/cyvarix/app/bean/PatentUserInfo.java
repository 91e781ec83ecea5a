package com.cyvarix.app.bean;

/**
 * Member data sent with a patent detail (nothing reads it).
 */
public class PatentUserInfo {
}
