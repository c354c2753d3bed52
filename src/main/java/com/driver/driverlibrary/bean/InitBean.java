/*
 * Models an init response: a top-level url, status string and int code, plus a nested DataBean
 * with game, language, agreement, package and page settings. DataBean in turn nests ZipConfigBean,
 * holding a zip URL and a CDN list, and ConfigUrlBean, holding a JSON address and a mode, and it
 * references NativeConfigBean for page control. Every field here is public, so accessors and
 * direct field access reach the same state, and toString chains into each nested bean's own
 * toString output.
 */
package com.driver.driverlibrary.bean;

import java.util.List;

public class InitBean {

    public String url;
    public String status;
    /**
     * Primitive int, so an absent code reads 0 rather than null.
     */
    public int code;
    /**
     * Stays null until set; toString then prints "data=null".
     */
    public DataBean data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "InitBean{" +
                "url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be built without an InitBean instance.
     */
    public static class DataBean {
        public String subPack;
        public ZipConfigBean zipConfig;

        /**
         * rnLang : 是指rn底包使用哪个语种，如果是空的话默认使用英文，非空使用对应的，country.json（文件中存放ts的语言文件）
         * customerLang:指的是客服协议，隐私协议使用哪个语言 如果是空的话默认英文，非空使用对应的Url API客服协议（隐私协议），country.json（文件中存放ts的语言文件）
         * agreementUrl：原子服URL（客服协议，隐私协议2个都在这个URL）
         */
        public String rnLang;
        public String agreementUrl;
        /**
         * Has a getter but no setter; only direct field assignment changes it.
         */
        public String check;

        /**
         * 游戏信息
         */
        public int gameId;
        public String appId;
        /**
         * No accessor exists; only the public field and toString touch it.
         */
        public String gameVersion;

        public String params;
        /**
         * 原生页面控制
         */
        public NativeConfigBean nativeConfig;
        /**
         * h5模式
         */
        public ConfigUrlBean configUrl;
        public String customerLang;
        /**
         * No accessor exists; only the public field and toString touch it.
         */
        public String loadMode;
        /**
         * May stay null; the getter for this field maps that null to an empty string.
         */
        public String app_load_page_url;    //加载页面地址标识 app_load_page_url
        public String getSubPack() {
            return subPack;
        }

        public void setSubPack(String subPack) {
            this.subPack = subPack;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public void setZipConfig(ZipConfigBean zipConfig) {
            this.zipConfig = zipConfig;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        /**
         * The setter for this field leaves it untouched, so the value returned here comes only
         * from direct field assignment.
         */
        public String getAgreementUrl() {
            return agreementUrl;
        }

        // does not change agreementUrl
        public void setAgreementUrl(String agreementUrl) {
        }

        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public void setNativeConfig(NativeConfigBean nativeConfig) {
            this.nativeConfig = nativeConfig;
        }

        public String getCheck() {
            return check;
        }

        public ConfigUrlBean getConfigUrl() {
            return configUrl;
        }

        public void setConfigUrl(ConfigUrlBean configUrl) {
            this.configUrl = configUrl;
        }

        /**
         * Returns "" in place of null, so callers can concatenate or compare without a null check;
         * an unset field yields "" while "x" yields "x".
         */
        public String getApp_load_page_url() {
            return app_load_page_url == null ? "" : app_load_page_url;
        }

        @Override
        public String toString() {
            // NativeConfigBean declares no toString, so it prints in Object's default
            // class-name@hash form, unlike the two nested beans, and a null one prints "null".
            return "DataBean{" +
                    "nativeConfig=" + nativeConfig +
                    ", check='" + check + '\'' +
                    ", configUrl=" + configUrl +
                    ", params='" + params + '\'' +
                    ", gameId=" + gameId +
                    ", appId='" + appId + '\'' +
                    ", gameVersion='" + gameVersion + '\'' +
                    ", rnLang='" + rnLang + '\'' +
                    ", customerLang='" + customerLang + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    ", zipConfig=" + zipConfig +
                    ", loadMode='" + loadMode + '\'' +
                    ", subPack='" + subPack + '\'' +
                    ", app_load_page_url='" + app_load_page_url + '\'' +
                    '}';
        }

        /**
         * Same two fields as the top-level ConfigUrl class, held here as part of DataBean.
         */
        public static class ConfigUrlBean {
            public String jsonUrl;
            public String mode;

            public String getJsonUrl() {
                return jsonUrl;
            }

            public void setJsonUrl(String jsonUrl) {
                this.jsonUrl = jsonUrl;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            @Override
            public String toString() {
                return "ConfigUrlBean{" +
                        "jsonUrl='" + jsonUrl + '\'' +
                        ", mode='" + mode + '\'' +
                        '}';
            }
        }

        public static class ZipConfigBean {
            private String zipPackUrl;
            /**
             * Stored and returned by reference and null if never set; toString prints it in the
             * list's own format, for example [a, b].
             */
            private List<String> cdnList;

            public String getZipPackUrl() {
                return zipPackUrl;
            }

            public void setZipPackUrl(String zipPackUrl) {
                this.zipPackUrl = zipPackUrl;
            }

            public List<String> getCdnList() {
                return cdnList;
            }

            public void setCdnList(List<String> cdnList) {
                this.cdnList = cdnList;
            }

            @Override
            public String toString() {
                return "ZipConfigBean{" +
                        "zipPackUrl='" + zipPackUrl + '\'' +
                        ", cdnList=" + cdnList +
                        '}';
            }
        }
    }
}
