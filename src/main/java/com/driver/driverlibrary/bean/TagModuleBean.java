/*
 * Wraps a single public ModuleViewBean reference, null until assigned.
 */
package com.driver.driverlibrary.bean;

public class TagModuleBean {
    /**
     * 界面配置
     */
    public ModuleViewBean moduleView;
}
