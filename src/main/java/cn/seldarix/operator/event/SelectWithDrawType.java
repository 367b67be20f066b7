/*
 * Event carrying a withdrawal type string, fixed at construction and read by getType.
 */
package cn.seldarix.operator.event;

/**
 * Describe...选择提现类型
 */

public class SelectWithDrawType {

    private final String type;

    public SelectWithDrawType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
