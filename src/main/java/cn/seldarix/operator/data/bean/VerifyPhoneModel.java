/*
 * Response carrying code, msg and one string payload in data.
 */
package cn.seldarix.operator.data.bean;

public class VerifyPhoneModel extends BaseModel {

    public String data;
}
