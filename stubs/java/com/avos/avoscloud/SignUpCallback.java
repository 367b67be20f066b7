// Stand-in for the LeanCloud SDK: answer of AVUser.signUpInBackground.
package com.avos.avoscloud;

public abstract class SignUpCallback {

    public abstract void done(AVException e);
}
