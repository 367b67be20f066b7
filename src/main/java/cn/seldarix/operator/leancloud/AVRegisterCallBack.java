/*
 * Sign-up result callback: success, failure with a message, or user name taken.
 */
package cn.seldarix.operator.leancloud;

public interface AVRegisterCallBack {

    void success();

    void fail(String errMsg);

    void userNameTaken();
}
