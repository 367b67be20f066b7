// Stand-in for the LeanCloud SDK: a conversation created through AVIMClient.createConversation.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVIMConversation {
    private final String conversationId;
    private final String name;
    private final List<String> members;

    AVIMConversation(String conversationId, String name, List<String> members) {
        this.conversationId = conversationId;
        this.name = name;
        this.members = Collections.unmodifiableList(new ArrayList<>(members));
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }
}
