// Replacement for LiteOrm (com.litesuits.orm, not served here): a query of one class's table, with a WHERE clause and a LIMIT.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder = new WhereBuilder();
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public QueryBuilder<T> where(String where, Object[] whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    /**
     * Rows start (0-based) to start + length - 1.
     */
    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return whereBuilder.getWhere();
    }

    public String[] getWhereArgs() {
        return whereBuilder.getWhereArgs();
    }

    public String getLimit() {
        return limit;
    }
}
