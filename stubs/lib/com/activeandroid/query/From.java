// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Query on one model table. Clauses are kept as given; arguments are bound (booleans as 1/0,
 * dates as epoch milliseconds, models as their id), never put into the SQL.
 */
public class From {
    private final TableInfo table;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;
    private int limit = -1;

    From(Class<? extends Model> type) {
        table = TableInfo.of(type);
    }

    From addJoin(String join) {
        joins.append(join);
        return this;
    }

    public Join join(Class<? extends Model> type) {
        return new Join(this, TableInfo.of(type).name);
    }

    /** Adds a condition, joined to earlier ones with AND. */
    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(clause);
        for (Object arg : args) {
            arguments.add(TableInfo.toSql(arg).toString());
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    private String sql(String columns) {
        return "SELECT " + columns + " FROM " + table.name + joins + (where.length() > 0 ? " WHERE " + where : "");
    }

    private String[] args() {
        return arguments.toArray(new String[0]);
    }

    /** The matching rows, as models of the from-table; empty when none match. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String sql = sql(table.name + ".*") + (orderBy != null ? " ORDER BY " + orderBy : "") + (limit >= 0 ? " LIMIT " + limit : "");
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args());
        try {
            while (cursor.moveToNext()) {
                rows.add((T) table.load(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = limit(1).execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return (int) DatabaseUtils.longForQuery(ActiveAndroid.getDatabase(), sql("COUNT(*)"), args());
    }
}
