/*
 * Describes a rating prompt with an evaluation type, a button configuration, a list of text lines
 * and an image link, each behind plain getters and setters with no checks. Getters return the
 * stored objects themselves, so editing the returned list changes this bean.
 */
package com.driver.driverlibrary.bean;

import java.util.ArrayList;

public class EvaluateScoreBean {
    /**
     * 评价类型
     * 0：星级
     * 1：大拇指
     */
    private int evaluateType;
    /**
     * 评论按钮配置
     */
    private BtnConfig btnConfig;
    /**
     * 文案列表
     */
    private ArrayList<String> copywriting;

    /**
     * 评论图片链接
     */
    private String imgUrl;

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public BtnConfig getBtnConfig() {
        return btnConfig;
    }

    public void setBtnConfig(BtnConfig btnConfig) {
        this.btnConfig = btnConfig;
    }

    public ArrayList<String> getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(ArrayList<String> copywriting) {
        this.copywriting = copywriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing EvaluateScoreBean and is created
     * by hand as outer.new BtnConfig().
     */
    public class BtnConfig {
        private String btnText;
        private String btnColor;

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }
    }
}
