/*
 * Wraps one page of monitored applicants: page holds the list and the total, and both page and its
 * list stay null until set.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * 监控申请人列表结果
 */
public class MonitorApplicantResult {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {
        private List<MonitorApplicant> list;
        /**
         * total is text, so callers must parse it before comparing it with the list size.
         */
        private String total;

        public List<MonitorApplicant> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<MonitorApplicant> list) {
            this.list = list;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
