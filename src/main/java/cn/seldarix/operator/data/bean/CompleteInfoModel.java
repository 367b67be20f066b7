/*
 * Response holding code, msg and a single string in data.
 */
package cn.seldarix.operator.data.bean;

public class CompleteInfoModel extends BaseModel {

    public String data;
}
