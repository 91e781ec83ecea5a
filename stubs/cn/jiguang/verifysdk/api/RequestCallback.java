// Stand-in for the JVerification one-key log-in SDK (a service not rebuilt): the result of a request.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
