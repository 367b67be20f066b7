/*
 * Wraps LeanCloud sign-up, login and IM setup behind one shared instance, forming LeanCloud ids by
 * prefixing app user names. Each operation is asynchronous and reports through an app callback
 * rather than a return value. Login chains the account login and the ChatKit client open, so
 * callers hear success only after both finish.
 */
package cn.seldarix.operator.leancloud;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.seldarix.operator.data.bean.LoginModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.manager.UserManager;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;

/**
 * Describe...leancloud相关的 userId, password
 */

public class LeanCloudContainer {

    /**
     * Eager singleton; the private constructor keeps it the only instance.
     */
    private static final LeanCloudContainer ourInstance = new LeanCloudContainer();

    public static LeanCloudContainer getInstance() {
        return ourInstance;
    }

    private LeanCloudContainer() {
    }

    /**
     * Prepended to user names and user ids to form LeanCloud user names and IM client ids, so "42"
     * becomes "yltd42".
     */
    public final static String PREFIX_CLIENT_ID = "yltd";
    /**
     * Used as the password whenever the caller passes null.
     */
    public final static String PREFIX_CLIENT_DEFAULT_PASSWORD = "123";

    /**
     * 注册 LeanCloud 用户
     * @param userName
     * @param password
     */
    public void registerInBackground(String userName, String password, final AVRegisterCallBack callBack){

        AVUser user = new AVUser();
        user.setUsername(PREFIX_CLIENT_ID+userName);
        // Null falls back to the default, matching the fallback used at login.
        user.setPassword(password == null ? PREFIX_CLIENT_DEFAULT_PASSWORD : password);

        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(AVException e) {
                // Any sign-up error, including a taken name, goes to fail with its message;
                // userNameTaken is never called here.
                if (e == null) {callBack.success();} else { callBack.fail(e.getMessage());}
            }
        });


    }

    /**
     * 登录 LeanCloud 并 登录 chatKit
     * @param userName
     * @param password
     */
    public void loginInBackground(final String userName, final String password, final AVLoginCallBack callBack){
        final String cid = PREFIX_CLIENT_ID + userName;
        // Read once at call time; its username becomes the chat display name after the login
        // succeeds.
        final LoginModel loginModel= Hawk.get(HawkUtils.PREF_LOCAL_DRIVER_INFO);
        AVUser.logInInBackground(cid, password == null ? PREFIX_CLIENT_DEFAULT_PASSWORD : password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                if(e != null){
                    callBack.fail(e.getMessage());
                }else{

                    //登录成功后， 把用户信息添加到 provider
                    CustomUserProvider.getInstance().addLCChatKitUser(new LCChatKitUser(cid,loginModel.data.username, ""));
                    //使用 chatKit 登录 用户名为 leanCloud 的 userName
                    LCChatKit.getInstance().open(avUser.getUsername(), new AVIMClientCallback() {
                        // The second-stage error is reported through the same fail callback, so
                        // the caller cannot tell which stage failed.
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                            if (e == null) {callBack.success();} else { callBack.fail(e.getMessage());}
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the current user's IM client and, if that succeeds, creates a conversation with one
     * other member; neither outcome reaches the caller.
     */
    public void createConversation(){
        final String id = PREFIX_CLIENT_ID + UserManager.getInstance().getUser().getUserId();
        final AVIMClient client = AVIMClient.getInstance(id);
        client.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {

                if(e == null){
                    client.createConversation(Arrays.asList("yltadmin"), "", null, new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation avimConversation, AVIMException e) {

                        }
                    });
                }



            }
        });



    }


}
