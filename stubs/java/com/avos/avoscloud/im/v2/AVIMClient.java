// Stand-in for the LeanCloud SDK: instant-messaging client, one per client id, keeping the
// conversations it creates in memory; callbacks are answered on the caller's thread.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVIMClient {
    public static final int CLIENT_NOT_OPENED = 4000;

    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private static final List<AVIMConversation> conversations = new ArrayList<>();

    private final String clientId;
    private volatile boolean opened;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static AVIMClient getInstance(String clientId) {
        synchronized (clients) {
            AVIMClient client = clients.get(clientId);
            if (client == null) {
                client = new AVIMClient(clientId);
                clients.put(clientId, client);
            }
            return client;
        }
    }

    public String getClientId() {
        return clientId;
    }

    public void open(AVIMClientCallback callback) {
        opened = true;
        callback.done(this, null);
    }

    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   AVIMConversationCreatedCallback callback) {
        if (!opened) {
            callback.done(null, new AVIMException(CLIENT_NOT_OPENED, "Client is not opened."));
            return;
        }
        // The creator always belongs to the conversation. The attributes are not kept: nothing
        // reads them.
        Set<String> allMembers = new LinkedHashSet<>();
        allMembers.add(clientId);
        allMembers.addAll(members);
        AVIMConversation conversation = new AVIMConversation(name, new ArrayList<>(allMembers));
        synchronized (conversations) {
            conversations.add(conversation);
        }
        callback.done(conversation, null);
    }

    /**
     * Conversations this client is a member of, oldest first.
     */
    public List<AVIMConversation> getConversations() {
        List<AVIMConversation> result = new ArrayList<>();
        synchronized (conversations) {
            for (AVIMConversation conversation : conversations) {
                if (conversation.getMembers().contains(clientId)) {
                    result.add(conversation);
                }
            }
        }
        return result;
    }
}
