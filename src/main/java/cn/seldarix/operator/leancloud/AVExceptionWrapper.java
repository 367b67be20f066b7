/*
 * Registration callback whose success and failure handlers do nothing; only a taken user name has
 * an effect, writing an error log entry.
 */
package cn.seldarix.operator.leancloud;

import android.util.Log;

/**
 * Describe...AVException
 */

public class AVExceptionWrapper implements AVRegisterCallBack{

    @Override
    public void success() {

    }

    @Override
    public void fail(String message) {

    }

    @Override
    public void userNameTaken() {
        Log.e("AVException","用户名已存在");
    }

    /**
     * AVException模型
     */
    private class AVExceptionModel {

        int code;
        String message;
    }

}
