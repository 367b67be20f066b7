/*
 * Shared code and msg fields that each response model extends.
 */
package cn.seldarix.operator.data.bean;

public class BaseModel {

    public int code;
    public String msg;
}
