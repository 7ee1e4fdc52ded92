// Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport), which is not served
// here: save() and delete() of one row, run by Tables on Android's SQLite.
package org.litepal.crud;

public class LitePalSupport {

    /**
     * Id of the row this object is stored in; 0 while it is not saved.
     */
    transient long baseObjId;

    /**
     * Inserts the object, or updates its row when it was saved or loaded before; then links the
     * already saved models of its associated lists to it. Returns whether the row was written.
     */
    public boolean save() {
        return Tables.save(this);
    }

    /**
     * Deletes the object's row; afterwards the object counts as not saved. Returns the number of
     * rows deleted.
     */
    public int delete() {
        // Unlike LitePal, associated rows are not deleted.
        return Tables.delete(this);
    }
}
