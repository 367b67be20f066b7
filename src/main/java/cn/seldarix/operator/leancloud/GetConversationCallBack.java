/*
 * Callback that receives a whole list of LeanCloud IM conversations in one call.
 */
package cn.seldarix.operator.leancloud;

import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.List;

public interface GetConversationCallBack {

    void all(List<AVIMConversation> avimConversation);
}
