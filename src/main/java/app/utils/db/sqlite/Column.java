package app.utils.db.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field for DbUtils: id = the row key (numeric ids are assigned by SQLite on insert),
 * bean = a nested object stored as JSON text in one column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean id() default false;

    boolean bean() default false;
}
