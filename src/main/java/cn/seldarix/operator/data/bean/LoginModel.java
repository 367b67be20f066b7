/*
 * Login response whose data holds account ids, role and status flags as strings.
 */
package cn.seldarix.operator.data.bean;

public class LoginModel extends BaseModel {

    public LoginEntity data;

    public class LoginEntity {

        public String id;
        public String username;
        public String area_id;
        public String cooperator_id;
        public String driver_id;
        public String role;
        public String locked;
        /**
         * Set to "5" at construction, so it reads "5" rather than null unless reassigned.
         */
        public String verified = "5";
    }

}
