/*
 * Wraps a list of IntClassBean; getList returns null until setList runs.
 */
package com.cyvarix.app.bean;

import java.util.List;

public class IntClassResult {

    private List<IntClassBean> list;

    public List<IntClassBean> getList() {
        return list;
    }

    public void setList(List<IntClassBean> list) {
        this.list = list;
    }
}
