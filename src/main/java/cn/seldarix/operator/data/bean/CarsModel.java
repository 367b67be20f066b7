/*
 * Car list response with id, name, hk and sz licence strings per car.
 */
package cn.seldarix.operator.data.bean;

import java.util.List;

public class CarsModel extends BaseModel {

    public List<Car> data;

    public class Car {

        public String car_id;
        public String car_name;
        public String car_license_hk;
        public String car_license_sz;
    }
}
