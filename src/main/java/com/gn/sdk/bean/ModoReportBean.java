/*
 * Collects one device and app report as twenty String fields, with snake_case accessors whose
 * names mirror the fields. The class implements Serializable, and because every field is a String
 * with none marked transient, the whole state goes through Java object serialization. Numeric
 * facts such as RAM and screen size are also stored as text, so any formatting is left to whoever
 * fills the bean.
 */
package com.gn.sdk.bean;

import java.io.Serializable;

public class ModoReportBean implements Serializable {

    private String _ip;//ip地址
    private String _equipment_language;//语言
    private String _equipment_model;//设备型号
    private String _equipment_brand;//设备制造商
    private String _os;//操作系统名
    private String _os_version;//操作系统版本号
    private String _cpu_type;//cpu型号
    private String _ram;//ram
    /**
     * Screen height and width are separate strings; nothing here checks that they hold numbers or
     * that they are consistent with each other.
     */
    private String _screen_height;//屏幕高
    private String _screen_width;//屏幕宽
    private String _network_type;//网络类型
    /**
     * Runtime language is a separate field from _equipment_language, so the device language and
     * the language the game runs in can hold different values.
     */
    private String _runtime_language;//运行语言
    private String _time_zone;//时区
    private String _game_platform;//游戏平台
    private String _package_name;//包名
    /**
     * Native app version, package version and Egret support version are three distinct strings,
     * and none is derived from another here.
     */
    private String _native_version;//原生app版本
    private String _package_version;//包版本
    private String _egret_native_support_version;//Egret原生支持版本
    /**
     * The session value is carried with the report and, like every field here, is copied as-is
     * into serialized output.
     */
    private String _session0;//登录session
    private String _report_source;//上报来源

    /**
     * Accessors keep the underscore names, such as get_ip and set_ip, so bean-style tools that
     * derive property names from accessors see underscore names.
     */
    public String get_ip() {
        return _ip;
    }

    public void set_ip(String value) {
        this._ip = value;
    }

    public String get_equipment_language() {
        return _equipment_language;
    }

    public void set_equipment_language(String value) {
        this._equipment_language = value;
    }

    public String get_equipment_model() {
        return _equipment_model;
    }

    public void set_equipment_model(String value) {
        this._equipment_model = value;
    }

    public String get_equipment_brand() {
        return _equipment_brand;
    }

    public void set_equipment_brand(String value) {
        this._equipment_brand = value;
    }

    public String get_os() {
        return _os;
    }

    public void set_os(String value) {
        this._os = value;
    }

    public String get_os_version() {
        return _os_version;
    }

    public void set_os_version(String value) {
        this._os_version = value;
    }

    public String get_cpu_type() {
        return _cpu_type;
    }

    public void set_cpu_type(String value) {
        this._cpu_type = value;
    }

    public String get_ram() {
        return _ram;
    }

    public void set_ram(String value) {
        this._ram = value;
    }

    public String get_screen_height() {
        return _screen_height;
    }

    public void set_screen_height(String value) {
        this._screen_height = value;
    }

    public String get_screen_width() {
        return _screen_width;
    }

    public void set_screen_width(String value) {
        this._screen_width = value;
    }

    public String get_network_type() {
        return _network_type;
    }

    public void set_network_type(String value) {
        this._network_type = value;
    }

    public String get_runtime_language() {
        return _runtime_language;
    }

    public void set_runtime_language(String value) {
        this._runtime_language = value;
    }

    public String get_time_zone() {
        return _time_zone;
    }

    public void set_time_zone(String value) {
        this._time_zone = value;
    }

    public String get_game_platform() {
        return _game_platform;
    }

    public void set_game_platform(String value) {
        this._game_platform = value;
    }

    public String get_package_name() {
        return _package_name;
    }

    public void set_package_name(String value) {
        this._package_name = value;
    }

    public String get_native_version() {
        return _native_version;
    }

    public void set_native_version(String value) {
        this._native_version = value;
    }

    public String get_package_version() {
        return _package_version;
    }

    public void set_package_version(String value) {
        this._package_version = value;
    }

    public String get_egret_native_support_version() {
        return _egret_native_support_version;
    }

    public void set_egret_native_support_version(String value) {
        this._egret_native_support_version = value;
    }

    public String get_session0() {
        return _session0;
    }

    public void set_session0(String value) {
        this._session0 = value;
    }

    public String get_report_source() {
        return _report_source;
    }

    /**
     * Unlike the other setters, this one names its parameter after the field, so the this. prefix
     * is what makes the assignment reach the field.
     */
    public void set_report_source(String _report_source) {
        this._report_source = _report_source;
    }
}
