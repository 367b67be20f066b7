/*
 * List response of order summaries. Each entry has the route, start time, the beginner's contact
 * details and position, the price and the joined count. All fields are strings, and data starts
 * null.
 */
package cn.seldarix.operator.data.bean;

import java.util.List;

public class OrderListModel extends BaseModel {

    public List<OrderListEntity> data;

    public class OrderListEntity {

        public String order_id;
        public String apts_id;
        public String drts_id;
        public String type;
        public String title;
        public String departure;
        public String destination;
        public String start_time;
        public String l_visa;
        public String beginner_id;
        public String mobile;
        public String name;
        public String sex;
        public String avatar;
        /**
         * Parse coordinates, for example with Double.parseDouble, before any numeric use; blank
         * text throws NumberFormatException.
         */
        public String latitude;
        public String longitude;
        public String price;
        public String joined_number;
    }
}
