package module.common.base;

import java.util.List;

/**
 * One page of a list reply: the rows and the total count.
 */
public class CommonListResp<T> {

    private List<T> rows;

    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
