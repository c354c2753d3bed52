/*
 * Models an app query response: status, message and code strings around a DataDTO payload. DataDTO
 * carries a domain list, an app token, report and language settings, game and cl ids, an AppConfig
 * and an RnZipConfig; AppConfig in turn holds a ModoConfigBean, debug settings and maintenance
 * text. Several nested types expose getters only, so code outside them cannot set those values
 * through public methods.
 */
package com.driver.driverlibrary.bean;

import java.util.List;

public class InitQueryAppBean {
    private String status;
    private String msg;
    private DataDTO data;
    /**
     * A String here, unlike the int code in InitBean, so compare it with equals rather than ==.
     */
    private String code;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class Domain {
        /**
         * Null until set; getOfficial returns the stored list itself, not a copy.
         */
        private List<String> official;

        public List<String> getOfficial() {
            return official;
        }

        public void setOfficial(List<String> official) {
            this.official = official;
        }
    }

    public static class DataDTO {
        /**
         * 域名决策信息
         */
        private Domain domainList;
        private String appToken;

        /**
         * 原生上报禁用
         */
        private int nativeReportForbidden = 0;
        /**
         * 程序配置
         */
        private AppConfig appConfig = new AppConfig();
        /**
         * rn语言
         */
        private String rnLang;
        /**
         * 客服语言
         */
        private String customerLang;
        /**
         * 协议链接
         */
        private String agreementUrl;
        /**
         * Boxed Integer, so an absent id stays null, and unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer gameId;
        /**
         * Boxed like gameId, with the same null and unboxing behaviour.
         */
        private Integer clId;
        /**
         * rn离线包配置
         */
        private RnZipConfig rnZipConfig;

        public Domain getDomainList() {
            return domainList;
        }

        public void setDomainList(Domain domainList) {
            this.domainList = domainList;
        }

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public Integer getGameId() {
            return gameId;
        }

        public void setGameId(Integer gameId) {
            this.gameId = gameId;
        }

        public Integer getClId() {
            return clId;
        }

        public void setClId(Integer clId) {
            this.clId = clId;
        }

        /**
         * Reads 0 when never set, because the field is initialised to 0.
         */
        public int getNativeReportForbidden() {
            return nativeReportForbidden;
        }

        public void setNativeReportForbidden(int nativeReportForbidden) {
            this.nativeReportForbidden = nativeReportForbidden;
        }

        /**
         * Starts as an empty AppConfig, so this is non-null unless setAppConfig(null) was called.
         */
        public AppConfig getAppConfig() {
            return appConfig;
        }

        /**
         * There is no public setter for this field; it starts null.
         */
        public RnZipConfig getRnZipConfig() {
            return rnZipConfig;
        }

        public void setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
        }
    }

    /**
     * Only officialConfig and ntDebugConfig have setters; maintainConfig has a getter only and
     * starts null.
     */
    public static class AppConfig {
        private ModoConfigBean officialConfig;
        /**
         * Initialised to an empty NtDebugConfig, so its getter is non-null until a setter passes
         * null; its flags then read false, null and 0.
         */
        private NtDebugConfig ntDebugConfig = new NtDebugConfig();
        private MaintainConfig maintainConfig;

        public ModoConfigBean getOfficialConfig() {
            return officialConfig;
        }

        public void setOfficialConfig(ModoConfigBean officialConfig) {
            this.officialConfig = officialConfig;
        }

        public NtDebugConfig getNtDebugConfig() {
            return ntDebugConfig;
        }

        public void setNtDebugConfig(NtDebugConfig ntDebugConfig) {
            this.ntDebugConfig = ntDebugConfig;
        }

        public MaintainConfig getMaintainConfig() {
            return maintainConfig;
        }

        /**
         * Fields are package-private with getters only, so only code in this package can change
         * them directly.
         */
        public static class NtDebugConfig {

            boolean openNtDebug;
            String logDomain;
            /**
             * Primitive long, so an unset expire time reads 0.
             */
            long debugExpireTime;
            String debugKey;

            public boolean isOpenNtDebug() {
                return openNtDebug;
            }

            public String getLogDomain() {
                return logDomain;
            }

            public long getDebugExpireTime() {
                return debugExpireTime;
            }

            public String getDebugKey() {
                return debugKey;
            }
        }

        public static class MaintainConfig {
            /**
             * 文案url
             */
            String textUrl;

            public String getTextUrl() {
                return textUrl;
            }
        }
    }

    /**
     * All seven fields are private with getters only; tryCount is a boxed Integer that may be
     * null, while resumeMode reads false when unset.
     */
    public static class RnZipConfig {
        private List<String> cdnList;
        private String path;
        private Integer tryCount;
        private String updateKey;
        private String zipPath;
        private boolean resumeMode;
        private String dir;

        public List<String> getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public Integer getTryCount() {
            return tryCount;
        }

        public String getUpdateKey() {
            return updateKey;
        }

        public String getZipPath() {
            return zipPath;
        }

        public String getDir() {
            return dir;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }
    }
}
