/*
 * Carries a module name, a code string and an optional argument, with a readable form that renders
 * the argument as JSON through Gson.
 */
package com.gn.sdk.codepush.core;

import com.google.gson.Gson;

public class Msg {
    public String moduleName;
    public String code;
    public Object arg;

    public Msg(String moduleName, String code, Object arg) {
        this.moduleName = moduleName;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public String toString() {
        String errInfo="Msg: [m: " + moduleName + ", c: " + code + "]";
        try {
            if(arg!=null)
                errInfo+="arg: " + stringify(arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errInfo;
    }

    public static String stringify(Object msg){
        Gson gson = new Gson();
        // Only values that serialize to a JSON object work here; a string or number argument makes
        // getAsJsonObject throw, which toString catches and then omits the argument.
        return gson.toJsonTree(msg).getAsJsonObject().toString();
    }

}
