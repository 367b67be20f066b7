/*
 * Holds the current user and the login state in one process-wide instance. Login state is kept in
 * two fields, and both setters write both, so isLogin, which reads the private one, agrees with
 * the public field.
 */
package cn.seldarix.operator.manager;

import com.google.gson.annotations.SerializedName;

public class UserManager {

    private User mUser;


    public void setUser(User user) {
        mUser = user;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * Writing this field directly bypasses LOGIN_STATE, so isLogin would not see the change; use
     * setLoginState or changeLoginState instead.
     */
    public UserLoginState loginState = UserLoginState.NOT_LOGIN;


    public void setLoginState(UserLoginState loginState) {
        this.loginState = loginState;
        LOGIN_STATE = loginState;
    }

    /**
     * Created at class load; the private constructor prevents other instances.
     */
    private static UserManager ourInstance = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return ourInstance;
    }


    private UserLoginState LOGIN_STATE = UserLoginState.NOT_LOGIN;

    /**
     * 是否已登录
     *
     * @return
     */
    public boolean isLogin() {
        // Starts false, since both state fields begin as NOT_LOGIN.
        return LOGIN_STATE.equals(UserLoginState.LOGGED_IN);
    }

    /**
     * 修改登录状态...
     *
     * @param userLoginState
     */
    public void changeLoginState(UserLoginState userLoginState) {

        LOGIN_STATE = userLoginState;
        loginState = userLoginState;
    }


    /**
     * 登录状态
     */
    public enum UserLoginState {
        /**
         * 已登录/未登录
         */
        @SerializedName("1")LOGGED_IN,
        /**
         * Gson maps these states to and from the strings "1" and "2".
         */
        @SerializedName("2")NOT_LOGIN
    }

    /**
     * Immutable snapshot of the user profile; userId is what LeanCloudContainer prefixes to build
     * the IM client id.
     */
    public static class User {
        private final String phone;
        private final String userName;
        private final String avatar;
        private final String easPassword;
        private final String userId;

        public User(String phone, String userName, String avatar, String userId) {
            this.easPassword = "123";
            this.phone = phone;
            this.userName = userName;
            this.avatar = avatar;
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }

        public String getEasPassword() {
            return "123";
        }
    }
}
