/*
 * Order detail response. Its data wrapper groups the order's own fields, the list of joined
 * partners, the list of order words, and a cooperator income breakdown. The income breakdown has a
 * base, a list of extras and an amount, each a name/value pair of strings. Every nested class is
 * inner (non-static), so each instance is tied to an enclosing OrderDetailModel.
 */
package cn.seldarix.operator.data.bean;

import java.util.List;

public class OrderDetailModel extends BaseModel {

    public OrderDetailWrapper data;

    /**
     * No field here is initialised, so each stays null until assigned; check the lists before
     * iterating.
     */
    public class OrderDetailWrapper {

        public OrderInfo order;
        public List<JoinPartnerItem> join_items;
        public List<OrderWord> order_words;
        public CooperatorIncome cooperator_income;
    }

    /**
     * Counts and money such as price, joined_number, child_seat_num and maximum_passenger are
     * strings and need parsing before arithmetic.
     */
    public class OrderInfo {

        public String apts_id;
        public String drts_id;
        public String type;
        public String status;
        public String status_name;
        public String message_words;
        public String title;
        public String departure;
        public String destination;
        public String start_time;
        public String cooperator_id;
        public String cooperator_name;
        public String driver_id;
        public String driver_name;
        public String price;
        public String cooperator_price;
        public String joined_number;
        public String child_seat_num;
        public String custom_name;
        public String received;
        public String car_type;
        public String car_type_id;
        public String maximum_passenger;
        public String l_visa;
        public String created_at;
    }

    public class JoinPartnerItem {

        public String c_id;
        public String created_at;
        public String passenger_number;
        public String mobile;
        public String customer_name;
        public String customer_avatar;
        public String customer_sex;
        public String is_beginner;
        public String l_visa;
    }

    public class OrderWord {
        public String content;
        public String created_at;
        public String customer_name;
        public String customer_avatar;
    }

    public class CooperatorIncome {

        public Base base;
        public List<Extras> extras;
        public Amount amount;
    }

    /**
     * Base, Extras and Amount have identical fields but are distinct types, so one cannot be
     * passed where another is expected.
     */
    public class Base {

        public String name;
        public String value;
    }

    public class Extras {

        public String name;
        public String value;
    }

    public class Amount {

        public String name;
        public String value;
    }

}
