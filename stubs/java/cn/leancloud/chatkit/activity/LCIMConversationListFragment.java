// Stand-in for LeanCloud ChatKit: the conversation list of the current client, with its user name
// as header, built in code.
package cn.leancloud.chatkit.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatKitUserProvider;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.ArrayList;
import java.util.List;

public class LCIMConversationListFragment extends Fragment {
    private TextView header;
    private ArrayAdapter<String> adapter;

    public LCIMConversationListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.setPadding(padding, padding, padding, padding);
        root.addView(header);

        // Rows are plain text with no click handler, whereas in ChatKit tapping a conversation
        // opens its chat screen.
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView empty = new TextView(context);
        empty.setText("No conversations");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        AVIMClient client = LCChatKit.getInstance().getClient();
        adapter.clear();
        if (client == null) {
            header.setText("Not signed in");
            return;
        }
        header.setText(userName(client.getClientId()));
        for (AVIMConversation conversation : client.getConversations()) {
            if (!TextUtils.isEmpty(conversation.getName())) {
                adapter.add(conversation.getName());
            } else {
                List<String> names = new ArrayList<>();
                for (String member : conversation.getMembers()) {
                    names.add(userName(member));
                }
                adapter.add(TextUtils.join(", ", names));
            }
        }
    }

    /**
     * The name the profile provider gives the user, else the user id itself.
     */
    private String userName(String userId) {
        // Names come from getAllUsers synchronously here, whereas ChatKit fetches profiles through
        // the provider's fetchProfiles callback and caches them.
        LCChatKitUserProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (provider != null && provider.getAllUsers() != null) {
            for (LCChatKitUser user : provider.getAllUsers()) {
                if (userId.equals(user.getUserId()) && !TextUtils.isEmpty(user.getUserName())) {
                    return user.getUserName();
                }
            }
        }
        return userId;
    }
}
