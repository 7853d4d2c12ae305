/*
 * Holds one ranking row: an int flag, a total amount as a String, and a nested UserExtend with the
 * user's id, avatar, nickname and an int state. The row reaches its user only through the
 * userExtend field, which stays null until set.
 */
package module.common.data.entiry;

public class Ranking {
    /**
     * isMake is a primitive int, so it reads 0 when unset.
     */
    private int isMake;
    /**
     * totalMoney is text, so ordering rows by it needs parsing outside this class.
     */
    private String totalMoney;
    private UserExtend userExtend;

    public int getIsMake() {
        return isMake;
    }

    public void setIsMake(int isMake) {
        this.isMake = isMake;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public UserExtend getUserExtend() {
        return userExtend;
    }

    public void setUserExtend(UserExtend userExtend) {
        this.userExtend = userExtend;
    }

    /**
     * UserExtend is a static nested class, so it can be created without a Ranking instance.
     */
    public static class UserExtend {
        private String id;
        private String avatar;
        private String nickName;
        private int state;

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
