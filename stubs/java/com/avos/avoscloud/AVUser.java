// Stand-in for the LeanCloud SDK: user accounts kept in a process-wide in-memory table; callbacks
// are answered on the caller's thread.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

public class AVUser {
    private static final Map<String, AVUser> users = new HashMap<>();

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Empty or null usernames and passwords pass unchecked, whereas the LeanCloud service rejects
     * them with an error.
     */
    public void signUpInBackground(SignUpCallback callback) {
        AVException error = null;
        synchronized (users) {
            if (users.containsKey(username)) {
                error = new AVException(AVException.USERNAME_TAKEN, "Username has already been taken.");
            } else {
                users.put(username, this);
            }
        }
        callback.done(error);
    }

    public static void logInInBackground(String username, String password, LogInCallback<AVUser> callback) {
        AVUser user;
        synchronized (users) {
            user = users.get(username);
        }
        if (user == null) {
            callback.done(null, new AVException(AVException.USER_DOESNOT_EXIST, "Could not find user."));
        } else if (!user.password.equals(password)) {
            callback.done(null, new AVException(AVException.USERNAME_PASSWORD_MISMATCH,
                    "The username and password mismatch."));
        } else {
            callback.done(user, null);
        }
    }
}
