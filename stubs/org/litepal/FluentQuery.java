// Stand-in for LitePal's query builder (org.litepal.FluentQuery), which is not served here: the
// where/order/find chain the app calls, run on Android's SQLite with the values bound as
// parameters.
package org.litepal;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike LitePal's FluentQuery, there is no select, limit, offset or count.
 */
public class FluentQuery {

    private final String where;
    private final String[] args;
    private String orderBy;

    FluentQuery(String[] conditions) {
        where = clause(conditions);
        args = args(conditions);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * SQL ORDER BY text, e.g. "watchDate desc".
     */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * With isEager the models' associated lists (List of another model) are loaded too.
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Tables.query(modelClass, where, args, orderBy, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    /**
     * The first row in the query's order, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = Tables.query(modelClass, where, args, orderBy, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }
}
