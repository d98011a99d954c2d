package app.utils.db.sqlite;

/**
 * Base class of the objects kept through DbUtils. Every non-static, non-transient field of a
 * subclass is one column.
 */
public class DbColumnEnableObj {
}
