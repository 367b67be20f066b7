// Stand-in for the LeanCloud SDK: an error answered by the SDK's callbacks, with a numeric code.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int USERNAME_PASSWORD_MISMATCH = 210;
    public static final int USER_DOESNOT_EXIST = 211;
    public static final int USERNAME_TAKEN = 202;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
