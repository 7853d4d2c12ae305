// Stand-in for LitePal (working replacement): the base of the persisted models (one table per class, one column per plain field).
package org.litepal.crud;

public class LitePalSupport {
    /** Row id in the model's table; 0 = not saved. */
    transient long baseObjId;

    public long getBaseObjId() { return baseObjId; }

    public boolean isSaved() { return baseObjId > 0; }

    public boolean save() {
        return DataHandler.save(this);
    }

    /** Updates the rows matching the conditions (e.g. "userName=?", name) with this object's values, or inserts it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        return DataHandler.saveOrUpdate(this, conditions);
    }

    public int delete() {
        return DataHandler.delete(this);
    }
}
