package app.utils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND; each value is bound as a parameter. No condition means every row.
 */
public class WhereBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    /**
     * @param column column name
     * @param op     comparison operator, e.g. "=" or "<>"
     */
    public WhereBuilder and(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(' ').append(op).append(" ?");
        args.add(value);
        return this;
    }

    String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    Object[] getArgs() {
        return args.toArray();
    }
}
