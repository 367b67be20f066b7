// Stand-in for the LeanCloud SDK: answer of AVUser.logInInBackground.
package com.avos.avoscloud;

public abstract class LogInCallback<T> {

    public abstract void done(T user, AVException e);
}
