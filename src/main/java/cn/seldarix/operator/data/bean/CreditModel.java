/*
 * Response whose data is one entity with bank and alipay account numbers, their holder names, and
 * a credit value, all as strings.
 */
package cn.seldarix.operator.data.bean;

public class CreditModel extends BaseModel {

    public CreditEntity data;

    public class CreditEntity {

        public String bank_account;
        public String bank_account_name;
        public String alipay_account;
        public String alipay_account_name;
        public String credit;
    }
}
