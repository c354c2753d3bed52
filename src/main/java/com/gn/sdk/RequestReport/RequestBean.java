/*
 * Stores one recorded network request as a row of the LiteOrm table RequestData, keyed by an
 * auto-increment id; request_type, interface_type and source start with fixed defaults.
 */
package com.gn.sdk.RequestReport;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

@Table("RequestData")
public class RequestBean {

    public RequestBean() {
    }

    @PrimaryKey(PrimaryKey.AssignType.AUTO_INCREMENT)
    public long id;

    public String request_type = "request";
    public String interface_type = "post";
    public String network_type;
    public String agreement;
    public String domain;
    public String api;
    public String memo;
    public int status;
    public long start_time;
    public long end_time;
    public long elapsed_time;
    public String source = "Android";

    public int sendState = 0;
}
