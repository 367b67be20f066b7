/*
 * Checks that the second bottom-navigation tab of the main screen hosts the chat kit's
 * conversation list for the logged-in company driver. After the harness logs in, the test clicks
 * the tab and settles the main looper. It then reads the pager, the list fragment and the chat
 * user id.
 */
package cn.seldarix.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationListFragment;
import cn.seldarix.operator.leancloud.LeanCloudContainer;
import cn.seldarix.operator.ui.activities.MainActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the messages tab lists the conversations of the user logged in to LeanCloud. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Before
    public void setUp() throws Exception {
        // Prepares the harness backend before the login; its return value is not needed here.
        AppHarness.backend();
    }

    @Test
    public void secondTabShowsConversationListOfLoggedInUser() {
        MainActivity main = AppHarness.loginToMain(AppHarness.COMPANY_DRIVER);

        AHBottomNavigation navigation = main.findViewById(R.id.ntb_main_horizontal);
        // Position 1 is the messages tab, and performClick returns true only when a click listener
        // ran.
        assertTrue(navigation.getViewAtPosition(1).performClick());
        AppHarness.settle();

        ViewPager pager = main.findViewById(R.id.vp_main_horizontal_ntb);
        assertEquals(1, pager.getCurrentItem());
        // The fragment is reached through the adapter item at the pager's current position.
        LCIMConversationListFragment list = (LCIMConversationListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(list.isResumed());
        // The company driver's id 201 gives the chat user id that the conversation list belongs
        // to.
        assertEquals(LeanCloudContainer.PREFIX_CLIENT_ID + "201", LCChatKit.getInstance().getCurrentUserId());
        // The header is the first child of the list fragment's root view and shows the logged-in
        // driver's name.
        TextView header = (TextView) ((ViewGroup) list.getView()).getChildAt(0);
        assertEquals("王建国", header.getText().toString());
    }
}
