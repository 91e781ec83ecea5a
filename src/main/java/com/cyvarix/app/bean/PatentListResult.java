/*
 * Pairs a list of PatentsBean entries with a long total; the two are set separately, so total need
 * not equal the list size.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class PatentListResult {
    private List<PatentsBean> patents;
    private long total;

    public List<PatentsBean> getPatents() {
        return patents;
    }

    public long getTotal() {
        return total;
    }

    public void setPatents(List<PatentsBean> patents) {
        this.patents = patents;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
