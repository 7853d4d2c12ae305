// Stand-in for LitePal (working replacement): a query built from where(...) and order(...).
package org.litepal;

import java.util.List;

import org.litepal.crud.DataHandler;

public class FluentQuery {
    private String[] conditions;
    private String order;

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** e.g. "updateTime desc" */
    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, conditions, order);
    }
}
