/*
 * Login result callback: success, or failure with an error message.
 */
package cn.seldarix.operator.leancloud;

/**
 * Describe...登录
 */

public interface AVLoginCallBack {

    void success();

    void fail(String errMsg);


}
