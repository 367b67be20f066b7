// Stand-in for LeanCloud ChatKit: the profile of one chat user.
package cn.leancloud.chatkit;

/**
 * Immutable holder of one user's id, name and avatar URL.
 */
public class LCChatKitUser {
    private final String userId;
    private final String userName;
    private final String avatarUrl;

    public LCChatKitUser(String userId, String userName, String avatarUrl) {
        this.userId = userId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
