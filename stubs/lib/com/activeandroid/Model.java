// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid;

/** A row of the table named by the subclass's @Table; its @Column fields are the columns. */
public abstract class Model {
    /** Row id (column Id); null until saved or when not loaded from the database. */
    Long mId;

    public Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet, else updates it; returns the id (-1 if the insert was ignored). */
    public Long save() {
        TableInfo table = TableInfo.of(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(table.name, null, table.values(this));
            if (mId != -1) {
                synchronized (TableInfo.ROWS) {
                    TableInfo.ROWS.put(TableInfo.key(this), this);
                }
            }
        } else {
            ActiveAndroid.getDatabase().update(table.name, table.values(this), "Id = ?", new String[] {mId.toString()});
        }
        return mId;
    }

    public void delete() {
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).name, "Id = ?", new String[] {mId.toString()});
        synchronized (TableInfo.ROWS) {
            TableInfo.ROWS.remove(TableInfo.key(this));
        }
    }

    /** Equal when both are rows of the same table with the same id; without an id only to itself. */
    @Override
    public boolean equals(Object other) {
        if (mId == null || !(other instanceof Model)) {
            return this == other;
        }
        Model model = (Model) other;
        return mId.equals(model.mId) && TableInfo.of(getClass()).name.equals(TableInfo.of(model.getClass()).name);
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode() : 31 * TableInfo.of(getClass()).name.hashCode() + mId.hashCode();
    }
}
