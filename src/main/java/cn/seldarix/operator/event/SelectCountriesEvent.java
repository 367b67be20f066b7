/*
 * Event that hands a chosen city record to subscribers; the record is fixed at construction and
 * exposed read-only.
 */
package cn.seldarix.operator.event;

import cn.seldarix.operator.data.bean.Regions;

/**
 * Describe...城市选择完毕
 */

public class SelectCountriesEvent {

    private final Regions.DataBean.CitiesBean citiesBean;

    public Regions.DataBean.CitiesBean getCitiesBean() {
        return citiesBean;
    }

    public SelectCountriesEvent(Regions.DataBean.CitiesBean citiesBean){
        this.citiesBean = citiesBean;
    }

}
