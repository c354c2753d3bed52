// Replacement for LiteOrm (com.litesuits.orm, not served here): a WHERE clause with its values bound as arguments.
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private String where;
    private String[] whereArgs;

    public static WhereBuilder create() {
        return new WhereBuilder();
    }

    public WhereBuilder where(String where, Object[] whereArgs) {
        this.where = where;
        this.whereArgs = toStrings(whereArgs);
        return this;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    static String[] toStrings(Object[] values) {
        if (values == null) {
            return null;
        }
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }
}
