/*
 * Holds PatentLegal entries in the transactions list, which is null until set and is returned
 * without copying.
 */
package com.nortara.patent.query.data;

import java.util.List;

public class PatentLegalResp {

    private List<PatentLegal> transactions;

    public List<PatentLegal> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<PatentLegal> transactions) {
        this.transactions = transactions;
    }
}
