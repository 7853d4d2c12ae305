/*
 * Locally stored login record with a user name, password, last-login flag and update time.
 * Extending LitePalSupport lets LitePal map these fields to a database table and gives the class
 * save and query support.
 */
package module.common.data.entiry;

import org.litepal.crud.LitePalSupport;

public class Account extends LitePalSupport {
    private String userName;
    private String password;
    private boolean lastLogin;
    private long updateTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(boolean lastLogin) {
        this.lastLogin = lastLogin;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
