/*
 * Wraps one PatentDesc in the field patent, which is null until setPatent runs.
 */
package com.nortara.patent.query.data;

public class PatentDescResp {

    private PatentDesc patent;

    public PatentDesc getPatent() {
        return patent;
    }

    public void setPatent(PatentDesc patent) {
        this.patent = patent;
    }
}
