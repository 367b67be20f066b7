// Stand-in for LeanCloud ChatKit: opens the current instant-messaging client and keeps the
// profile provider.
package cn.leancloud.chatkit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

/**
 * Singleton that keeps the client from the last successful open, then passes each open result to
 * the caller's callback; the profile provider is only stored.
 */
public class LCChatKit {
    private static final LCChatKit instance = new LCChatKit();

    private volatile AVIMClient currentClient;
    private volatile LCChatKitUserProvider profileProvider;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return instance;
    }

    public void open(String clientId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(clientId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    currentClient = client;
                }
                callback.done(client, e);
            }
        });
    }

    /**
     * The client opened last, or null before any open.
     */
    public AVIMClient getClient() {
        return currentClient;
    }

    public String getCurrentUserId() {
        AVIMClient client = currentClient;
        return client == null ? null : client.getClientId();
    }

    public void setProfileProvider(LCChatKitUserProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public LCChatKitUserProvider getProfileProvider() {
        return profileProvider;
    }
}
