/*
 * Maps a stored request to the LiteOrm table RNRequestData, holding a key, a map of values, a send
 * state and a memo.
 */
package com.gn.sdk.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.util.Map;

@Table("RNRequestData")
public class RNSaveBean {
    /**
     * Auto-increment key, assigned by the database on insert.
     */
    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;
    /**
     * Starts at 0 for every new record.
     */
    public int sendState = 0;
    public String memo;
    public String key;
    public Map<String, Object> map;

    public RNSaveBean(String key, Map<String, Object> map) {
        this.key = key;
        this.map = map;
    }

    /**
     * Leaves key, map and memo null and sendState at 0.
     */
    public RNSaveBean() {
    }
}
