/*
 * Holds one patent's claims as a single text field, next to the id, document number and
 * application number of the same record; all four are null until set.
 */
package com.nortara.patent.query.data;

public class PatentClaims {

    private String id;
    private String documentNumber;
    private String applicationNumber;
    /**
     * The whole claims content in one String; nothing here splits it into separate claims.
     */
    private String claims;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getClaims() {
        return claims;
    }

    public void setClaims(String claims) {
        this.claims = claims;
    }
}
