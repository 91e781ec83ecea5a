// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): the result of a one-key log-in.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
