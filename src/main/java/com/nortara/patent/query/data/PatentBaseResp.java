/*
 * Pairs an int code with one PatentBaseInfo; code stays 0 and patent stays null until their
 * setters run.
 */
package com.nortara.patent.query.data;

public class PatentBaseResp {
    private int code;
    private PatentBaseInfo patent;

    public int getCode() {
        return code;
    }

    public PatentBaseInfo getPatent() {
        return patent;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPatent(PatentBaseInfo patent) {
        this.patent = patent;
    }
}
