/*
 * Plain value holder with four text fields (id, code, name, groupCode) and matching getters and
 * setters. It has no logic, and every field stays null until set.
 */
package module.common.data.entiry;

public class AccountingDate {
    private String id;
    private String code;
    private String name;
    private String groupCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }
}
