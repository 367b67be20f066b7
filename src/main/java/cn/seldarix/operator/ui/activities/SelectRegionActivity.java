/*
 * Shows a two-pane picker: the left list holds the regions cached under PREF_REGIONS, and the
 * right list holds the cities of the region now selected. initViews reads the cache, and
 * setOnClickListener then marks the first region selected, fills countriesList and builds both
 * adapters. The city adapter shares countriesList by reference, so clearing, refilling and
 * notifying it refreshes the right pane. Tapping a city posts a SelectCountriesEvent carrying it
 * on the default EventBus and closes the screen.
 */
package cn.seldarix.operator.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.seldarix.operator.R;
import cn.seldarix.operator.data.bean.Regions;
import cn.seldarix.operator.data.config.HawkUtils;
import cn.seldarix.operator.event.SelectCountriesEvent;
import cn.seldarix.operator.ui.adapter.CountriesAdapter;
import cn.seldarix.operator.ui.adapter.RegionsAdapter;
import cn.seldarix.operator.ui.base.BaseActivity;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :  选择区域
 */
public class SelectRegionActivity extends BaseActivity {

    @BindView(R.id.lv_regions)
    RecyclerView lvRegions;
    @BindView(R.id.lv_cities)
    RecyclerView lvCities;
    List<Regions.DataBean.CitiesBean> citiesList;
    /**
     * The city adapter reads this list object directly, so it is changed in place and never
     * reassigned, or the adapter would keep showing a stale list.
     */
    List<Regions.DataBean.CitiesBean> countriesList;//城市列表

    private RegionsAdapter regionsAdapter;
    private CountriesAdapter countriesAdapter;
    /**
     * Click handlers read this field, and they are only created after it is set.
     */
    private Regions regions;//总数据
    private String serviceType;
    private Regions.DataBean mSelectedCountries;

    @Override
    protected int setContentViewLayoutResId() {
        return R.layout.activity_select_region;
    }

    @Override
    protected String setNormalAppBarTitle() {
        return "选择地区";
    }

    @Override
    protected void initViews() {
        super.initViews();
        countriesList = new ArrayList<>();
        citiesList = new ArrayList<>();
        // The field is assigned, and the lists filled, only when the PREF_REGIONS entry in the Hawk
        // cache is non-null (the login screen keeps it); else both lists stay empty.
        Regions regions = Hawk.get(HawkUtils.PREF_REGIONS);
        if (regions != null) {
            this.regions = regions;
            setOnClickListener();
        }
    }

    /**
     * Matches by region_name with the null-safe TextUtils.equals, so every item with the tapped
     * name is marked selected and all others are cleared; two regions sharing a name would both
     * show as selected. The whole list is then redrawn.
     */
    private void changeSelected(List<Regions.DataBean> list, Regions.DataBean dataBean, RegionsAdapter adapter) {
        for (int i = 0; i < list.size(); i++) {
            Regions.DataBean item = list.get(i);
            if (TextUtils.equals(item.getRegion_name(), dataBean.getRegion_name())) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置点击事件
     */
    private void setOnClickListener() {
        // Needs at least one region, since get(0) throws on an empty data list. The first region
        // starts selected so the city pane is filled when the screen opens.
        Regions.DataBean dataBean = regions.getData().get(0);
        dataBean.setSelected(true);
        countriesList.addAll(dataBean.getCities());
        // The adapter is created after the list is filled, so no notify is needed for the first
        // display.
        setCountriesAdapter();

        regionsAdapter = new RegionsAdapter(regions.getData(), R.layout.list_regions, "0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Regions.DataBean dataBean = (Regions.DataBean) v.getTag();
                // Clear and addAll rather than assigning a new list, because the city adapter
                // holds this same list object.
                countriesList.clear();
                countriesList.addAll(dataBean.getCities());
                // regionsAdapter is read when a click fires, and by then the field has been
                // assigned by the statement that builds it.
                changeSelected(regions.getData(), dataBean, regionsAdapter);


                if (countriesAdapter != null) {
                    countriesAdapter.notifyDataSetChanged();
                }
                if (mSelectedCountries != null) {
                    mSelectedCountries.setSelected(false);
                }

            }
        });
        lvRegions.setAdapter(regionsAdapter);


    }

    /**
     * 设置 城市信息
     */
    private void setCountriesAdapter() {
        if (countriesAdapter == null) {
            // The null check keeps one adapter for the life of the screen; later region taps only
            // change the contents of its list.
            countriesAdapter = new CountriesAdapter(countriesList, R.layout.list_countries, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast assumes the tapped row's tag holds its CitiesBean.
                    Regions.DataBean.CitiesBean citiesBean = (Regions.DataBean.CitiesBean) v.getTag();
                    EventBus.getDefault().post(new SelectCountriesEvent(citiesBean));
                    // The choice leaves this screen only through the posted event; no activity
                    // result is set.
                    finish();

                }
            });
            lvCities.setAdapter(countriesAdapter);
        }
    }

    /**
     * 选择地区后进入司机手机验证页面
     *
     * @param dataBean
     */
    private void skipToPhoneVerification(Regions.DataBean.CitiesBean dataBean) {
        finish();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HawkUtils.PREF_SELECT_REGIONS, dataBean);
        startActivity(DriverPhoneVerificationActivity.class, bundle);
    }
}
