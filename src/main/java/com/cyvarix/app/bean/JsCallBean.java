/*
 * Has no setters or constructor, so its values are fixed once filled; param nests the page's
 * arguments, and needLogin is false unless it was set.
 */
package com.cyvarix.app.bean;

/**
 * A call from a web page: which page to open, whether it needs a log-in, and its parameters.
 */
public class JsCallBean {
    private String pageName;
    private boolean needLogin;
    private ParamBean param;

    public String getPageName() {
        return pageName;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public ParamBean getParam() {
        return param;
    }
}
