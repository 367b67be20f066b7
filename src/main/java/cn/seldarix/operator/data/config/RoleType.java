/*
 * Maps roles to tags "1" to "3"; getTypeTag gives COMPANYDRIVER "2", though its ordinal is 1.
 */
package cn.seldarix.operator.data.config;

public enum RoleType {

    COMPANYDISPATCHER("1"),
    COMPANYDRIVER("2"),
    SINGLEDISPATCHER("3");   //1:公司调度员;2:公司司机;3:个人调度员(合伙人)
    private final String type;

    RoleType(String type) {
       this.type = type;
    }

    public String getTypeTag() {
        return this.type;
    }
}
