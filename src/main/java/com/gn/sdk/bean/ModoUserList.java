/*
 * Wraps a list of ModoUserinfo that starts as an empty ArrayList, so it is non-null unless
 * reassigned.
 */
package com.gn.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class ModoUserList {

    public List<ModoUserinfo> userList = new ArrayList<>();
}
