package module.common.data;

/**
 * A BaseResult carrying the call's data.
 */
public class DataResult<T> extends BaseResult {
    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
