/*
 * Holds one page of MessageBean rows; getList returns the stored list itself.
 */
package com.cyvarix.app.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageResult {
    private List<MessageBean> list;

    public List<MessageBean> getList() {
        return list;
    }
}
