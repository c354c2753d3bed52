// Replacement for LiteOrm (com.litesuits.orm, not served here): marks the key field; AUTO_INCREMENT lets SQLite assign it on insert.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();

    enum AssignType {
        /**
         * Only AUTO_INCREMENT in this stub; LiteOrm also has BY_MYSELF, a key the caller sets.
         */
        AUTO_INCREMENT
    }
}
