package cn.seldarix.operator.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the region list: each region with its cities. Cached under HawkUtils.PREF_REGIONS
 * for the region picker, which also keeps the selection in it.
 */
public class Regions extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String region_name;
        public List<CitiesBean> cities;
        public boolean selected;

        public String getRegion_name() {
            return region_name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class CitiesBean implements Serializable {

            public String name;
            public String city_id;
            /**
             * Area ids "1" and "2" are the mainland areas.
             */
            public String area_id;
            public boolean selected;

            public String getName() {
                return name;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public boolean isSelected() {
                return selected;
            }
        }
    }
}
