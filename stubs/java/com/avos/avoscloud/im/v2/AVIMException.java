// Stand-in for the LeanCloud SDK: an error answered by the instant-messaging callbacks.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
