// Stand-in for the LeanCloud SDK: a conversation created through AVIMClient.createConversation.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * No conversation id or messaging, unlike the SDK class.
 */
public class AVIMConversation {
    private final String name;
    private final List<String> members;

    AVIMConversation(String name, List<String> members) {
        this.name = name;
        this.members = Collections.unmodifiableList(new ArrayList<>(members));
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }
}
