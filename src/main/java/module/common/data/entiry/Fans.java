/*
 * Plain holder of five strings (id, avatar, name, mobile, createTime), with getters and setters
 * and no validation.
 */
package module.common.data.entiry;

public class Fans {
    private String id;
    private String avatar;
    private String name;
    private String mobile;
    /**
     * Kept as a String, so ordering entries by time means parsing it first.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
