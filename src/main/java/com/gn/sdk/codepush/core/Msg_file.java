/*
 * Builds messages for file operations, all tagged with module 'file'. The path constructors wrap
 * the path and error text into a map that becomes the argument, which Msg.toString can render as a
 * JSON object.
 */
package com.gn.sdk.codepush.core;

import java.io.File;
import java.util.HashMap;

public class Msg_file extends Msg {

    public static String CODE_mkdirFailed="mkdirFailed";
    public static String CODE_moveFailed="moveFailed";
    public static String CODE_notExists="notExists";
    public static String CODE_notAFile="notAFile";
    public static String CODE_notADir="notADir";
    public static String CODE_shouldNotBeAFile="shouldNotBeAFile";
    public static String CODE_removeFailed="removeFailed";
    public static String CODE_readFileErr="readFileErr";
    public static String CODE_renameFailed="renameFailed";
    public static String CODE_writeFailed="writeFailed";

    public Msg_file(String code, Object arg) {
        super("file",code, arg);
    }

    /**
     * The path is stored in absolute form, so a relative File is reported resolved against the
     * working directory.
     */
    public Msg_file(String code, File file, String errInfo) {
        super("file",code, null);
        HashMap<String, String> map=new HashMap<>();
        map.put("path",file.getAbsolutePath());
        map.put("errMsg",errInfo);
        this.arg=map;
    }

    /**
     * The path string is kept exactly as given, without resolving it.
     */
    public Msg_file(String code, String path, String errInfo) {
        super("file",code, null);
        HashMap<String, String> map=new HashMap<>();
        map.put("path",path);
        map.put("errMsg",errInfo);
        this.arg=map;
    }

    public Msg_file(String code) {
        super("file",code, null);
    }
}
