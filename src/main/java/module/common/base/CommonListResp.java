package module.common.base;

import java.util.List;

/**
 * A page of a list reply: the rows and the total count.
 */
public class CommonListResp<T> {
    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
