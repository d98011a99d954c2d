// Stand-in for JVerification's result listener: code (6000 = token in content), content, operator.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
