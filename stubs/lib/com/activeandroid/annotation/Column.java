// Stand-in written for this app, replacing ActiveAndroid (com.activeandroid), which no registry serves.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    enum ConflictAction { IGNORE }

    /** Column name; the field name when empty. */
    String name() default "";

    /** Accepted and ignored: SQLite does not limit text length. */
    int length() default -1;

    boolean unique() default false;

    boolean index() default false;

    /** Columns sharing a group name form one table-level UNIQUE constraint. */
    String[] uniqueGroups() default {};

    /** Conflict action of each group, in the order of uniqueGroups. */
    ConflictAction[] onUniqueConflicts() default {};
}
