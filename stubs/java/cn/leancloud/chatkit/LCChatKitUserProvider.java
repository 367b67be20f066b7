// Stand-in for LeanCloud ChatKit: supplies the profiles of the chat users.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatKitUserProvider {

    List<LCChatKitUser> getAllUsers();
}
