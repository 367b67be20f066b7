/*
 * Hosts a three-tab screen: a bottom navigation bar drives a view pager whose pages are
 * OrderFragment, LCIMConversationListFragment and UserFragment, held in one list that the adapter
 * reads. Each onResume fetches the app config and saves it in Hawk under HawkUtils.CONFIG, where
 * other screens such as DriverPhoneVerificationActivity read it. A looping MediaPlayer is built in
 * initViews and started or paused through public methods. A FinishActivityEvent opens
 * NormalLoginActivity and finishes this screen.
 */
package cn.seldarix.operator.ui.activities;

import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import butterknife.BindView;

import cn.leancloud.chatkit.activity.LCIMConversationListFragment;
import cn.seldarix.operator.R;
import cn.seldarix.operator.data.NetSubscriber;
import cn.seldarix.operator.data.config.ConfigModel;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.FinishActivityEvent;
import cn.seldarix.operator.ui.base.BaseActivity;
import cn.seldarix.operator.ui.fragments.OrderFragment;
import cn.seldarix.operator.ui.fragments.UserFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ntb_main_horizontal)
    AHBottomNavigation bottomNavigation;
    /**
     * Page order here matches the tab order; the adapter returns these same instances.
     */
    final ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    @BindView(R.id.vp_main_horizontal_ntb)
    AHBottomNavigationViewPager vp_main;

    private OrderFragment orderFragment;
    private LCIMConversationListFragment conversationListFragment;

    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();

    private MainViewPagerAdapter vpAdapter;

    /**
     * Holds the last tab position reported by the navigation listener.
     */
    private int currentTabIndex;

    /**
     * The config is refetched every time the activity resumes, so the Hawk copy follows the latest
     * successful response.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reqAppConfig();
    }

    /**
     * Created in initViews; startMedia and pauseMedia need initViews to have run first.
     */
    private MediaPlayer mediaPlayer;

    public void startMedia() {
        mediaPlayer.start();
    }

    public void pauseMedia(){
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; after release the player cannot be started again.
        mediaPlayer.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        mediaPlayer = MediaPlayer.create(this, R.raw.horse_voice);
        mediaPlayer.setLooping(true);  //设置是否循环播放

        EventBus.getDefault().register(this);

        orderFragment = new OrderFragment();
        fragmentArrayList.add(orderFragment);
        conversationListFragment = new LCIMConversationListFragment();
        fragmentArrayList.add(conversationListFragment);

        fragmentArrayList.add(new UserFragment());

        vpAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        // A limit of 4 exceeds the two neighbours three pages can have, so every fragment stays
        // alive while another tab is shown.
        vp_main.setOffscreenPageLimit(4);

        vp_main.setAdapter(vpAdapter);

        // Item order matches fragmentArrayList, so a tab position maps straight to a pager index.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.tab_1, R.drawable.ic_24dpx_orders, R.color.bg_rectangle_submit_normal);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.tab_2, R.drawable.ic_textsms_black_24px, R.color.bg_rectangle_submit_normal);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.tab_3, R.drawable.ic_person_black_24px, R.color.bg_rectangle_submit_normal);

        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);

        bottomNavigation.addItems(bottomNavigationItems);
        // The selected position goes straight to the pager; returning true accepts the selection.
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                currentTabIndex = position;
                vp_main.setCurrentItem(position);
                return true;
            }
        });
    }

    public void refreshOrderList() {
        // Needs initViews to have created orderFragment.
        orderFragment.refreshWaitOutFragment();
    }


    /**
     * 获取未读消息总数
     */
    public int getUnreadMsgCountTotal() {
        return 0;
    }

    /**
     * The badge sits on tab index 1, the conversation list; a count of 3 shows "3", and zero or
     * less sets an empty string.
     */
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            bottomNavigation.setNotification(String.valueOf(count),1);
        } else {
            bottomNavigation.setNotification("",1);
        }
    }


    /**
     * 请求接口 保存config信息
     */
    public void reqAppConfig(){
        // On success the response is stored under HawkUtils.CONFIG, replacing any earlier copy.
        Observable<ConfigModel> configModelObservable = apiService.config();
        configModelObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new NetSubscriber<ConfigModel>(this) {
            @Override
            protected void onSuccess(ConfigModel configModel) {
                Hawk.put(HawkUtils.CONFIG, configModel);
                System.out.println("req interface success");
            }
        });
    }

    class MainViewPagerAdapter extends FragmentPagerAdapter {

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called, so pages are set up again.
            return POSITION_NONE;
        }
    }

    @Subscribe
    public void logOut(FinishActivityEvent event) {
        startActivity(NormalLoginActivity.class);
        finish();
    }

    @Override
    protected boolean isNeedBackIcon() {
        return false;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_main;
    }
}
