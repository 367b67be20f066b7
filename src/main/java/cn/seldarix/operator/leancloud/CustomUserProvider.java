package cn.seldarix.operator.leancloud;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatKitUserProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat profile provider. It keeps the users added after each login.
 */
public class CustomUserProvider implements LCChatKitUserProvider {

    private static final CustomUserProvider ourInstance = new CustomUserProvider();

    private final List<LCChatKitUser> users = new ArrayList<>();

    public static CustomUserProvider getInstance() {
        return ourInstance;
    }

    private CustomUserProvider() {
    }

    /**
     * Adds the user, or replaces the one already kept with the same user id.
     */
    public synchronized void addLCChatKitUser(LCChatKitUser user) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserId().equals(user.getUserId())) {
                users.set(i, user);
                return;
            }
        }
        users.add(user);
    }

    @Override
    public synchronized List<LCChatKitUser> getAllUsers() {
        return new ArrayList<>(users);
    }
}
