// Stand-in for the JPush SDK (a service not rebuilt): the result of a tag or alias call. Nothing delivers one here.
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

public class JPushMessage {

    /**
     * Nothing sets these fields, so every getter gives 0, false, null or an empty set.
     */
    private int sequence;
    private int errorCode;
    private String alias;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;
    private final Set<String> tags = new HashSet<>();

    public int getSequence() {
        return sequence;
    }

    public Set<String> getTags() {
        return tags;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getAlias() {
        return alias;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
