/*
 * Plain holder of code and msg; with no setters or constructor, its fields are filled only by a
 * reflective JSON parser.
 */
package com.nortara.patent.query.data;

/**
 * The server's error envelope when a file request answers with JSON instead of the file.
 */
public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
