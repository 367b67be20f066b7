/*
 * Driver list response. Each Driver carries ids, names, native place, cooperator, mobile,
 * license_expire and avatar as strings. Driver is an inner class, so each instance needs an
 * enclosing DriversModel.
 */
package cn.seldarix.operator.data.bean;

import java.util.List;

public class DriversModel extends BaseModel {

    public List<Driver> data;

    public class Driver {

        public String driver_id;
        public String name;
        public String english_name;
        public String native_place;
        public String cooperator_id;
        public String mobile;
        public String cooperator_name;
        public String license_expire;
        public String avatar;
    }
}
