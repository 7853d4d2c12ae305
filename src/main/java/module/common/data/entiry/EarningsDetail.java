/*
 * Holder of one entry with id, money, createTime and remark, all strings; getters and setters
 * only.
 */
package module.common.data.entiry;

public class EarningsDetail {
    private String id;
    /**
     * money is text, so sums or comparisons need parsing first; no number format is enforced.
     */
    private String money;
    private String createTime;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
