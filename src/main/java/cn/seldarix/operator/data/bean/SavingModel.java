package cn.seldarix.operator.data.bean;

import java.util.List;

/**
 * One page of the income and withdrawal records.
 */
public class SavingModel extends BaseModel {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * "0" is income; any other value is a withdrawal.
         */
        public String is_cash_out;
        public String amount;
        public String created_at;
        /**
         * Airport transfer and day charter order ids; a value above 0 marks that kind of order.
         */
        public String apts_id;
        public String drts_id;
        /**
         * "1" carpool, "2" charter.
         */
        public String type;

        public String getIs_cash_out() {
            return is_cash_out;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getApts_id() {
            return apts_id;
        }

        public String getDrts_id() {
            return drts_id;
        }

        public String getType() {
            return type;
        }
    }
}
