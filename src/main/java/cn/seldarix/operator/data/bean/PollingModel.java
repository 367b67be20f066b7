/*
 * Lists new orders in data, with route, time, customer, price and passenger range per order, all
 * as strings.
 */
package cn.seldarix.operator.data.bean;

import java.util.List;

public class PollingModel extends BaseModel {


    public List<NewOrderModel> data;

    public class NewOrderModel {

        public String order_id;
        public String apts_id;
        public String drts_id;
        public String type;
        public String title;
        public String departure;
        public String destination;
        public String start_time;
        public String custom_name;
        public String child_seat_num;
        public String price;
        /**
         * Compare passenger bounds only after parsing: as strings, "10" sorts before "9".
         */
        public String maximum_passenger;
        public String minimum_passenger;
        public String passenger_number;
    }
}
