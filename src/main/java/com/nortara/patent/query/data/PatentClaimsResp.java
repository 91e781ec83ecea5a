/*
 * Wraps one PatentClaims in the field patent, which stays null until setPatent is called.
 */
package com.nortara.patent.query.data;

public class PatentClaimsResp {

    private PatentClaims patent;

    public PatentClaims getPatent() {
        return patent;
    }

    public void setPatent(PatentClaims patent) {
        this.patent = patent;
    }
}
