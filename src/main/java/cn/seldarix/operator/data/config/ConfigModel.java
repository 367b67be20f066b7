/*
 * Global configuration response. Its data groups the customs list, hk and sz address lists, a time
 * string, shared app settings and slider entries. ConfigEntity, ConfigCommon, SlideEntity, Cities
 * and Customs are inner classes that need an enclosing ConfigModel. HKAddress and SZAddress are
 * static nested classes and can be built directly through their constructors.
 */
package cn.seldarix.operator.data.config;

import cn.seldarix.operator.data.bean.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ConfigModel extends BaseModel {

    public ConfigEntity data;

    public class ConfigEntity {

        public List<Customs> customs;
        public Cities address;
        public String time;
        public ConfigCommon app_config;
        public List<SlideEntity> sliders;

        /**
         * Returns the field itself, not a copy, so caller edits change this entity's list; it is
         * null when unset.
         */
        public List<SlideEntity> getSliders() {
            return sliders;
        }
    }
    /**
     * Every setting is a string, so limits, fees and passenger counts must be parsed by callers,
     * and Integer.parseInt throws NumberFormatException on blank or decimal text.
     */
    public class ConfigCommon {
        public String car_pool_order_time_limit;
        public String car_charter_order_time_limit;
        public String driver_dispatch_time_limit;
        public String order_search_distance_limit;
        public String none_working_time_fee;
        public String maximum_passenger;
        public String ic_horse;
        public String extra_fee;
        public String working_time;
        public String special_str;

        public String car_pool_pay_tips;
        public String car_charter_pay_tips;
        public String car_charter_rebate;
    }

    public class SlideEntity {
        public String id;
        public String title;
        public String img;
        public String link;
        public String category;
        public String action;
        public String created_at;
    }

    public class Cities {

        public List<HKAddress> hk;
        public List<SZAddress> sz;
    }

    /**
     * Declaring this seven-argument constructor removes the implicit no-argument one. The class is
     * static and Serializable, and carries pass_island and district, which SZAddress lacks.
     */
    public static class HKAddress implements Serializable{
        public String address_id;
        public String address_name;
        public String city_id;
        public String latitude;
        public String longitude;
        public String pass_island;
        public String district;

        public HKAddress(String address_id,String address_name,String city_id, String latitude,String longitude,String pass_island,String district) {
            this.address_id = address_id;
            this.address_name = address_name;
            this.city_id = city_id;
            this.latitude = latitude;
            this.longitude = longitude;
            this.pass_island = pass_island;
            this.district = district;
        }
    }

    /**
     * Does not implement Serializable, so unlike HKAddress it cannot be written with Java object
     * serialization.
     */
    public static class SZAddress {
        public String address_id;
        public String address_name;
        public String city_id;
        public String latitude;
        public String longitude;

        public SZAddress(String address_id,String address_name,String city_id,String latitude,String longitude){
            this.address_id = address_id;
            this.address_name = address_name;
            this.city_id = city_id;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public class Customs implements Serializable{

        public String custom_id;
        public String name;
    }
}
