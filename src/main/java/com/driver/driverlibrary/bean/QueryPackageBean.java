/*
 * Models a server reply as a plain data holder: the outer class carries status, msg, code and url
 * beside a DataDTO, and DataDTO groups one object per config section, most of them nested types
 * declared below. The nested types expose getters only, and nothing here assigns their fields, so
 * they keep Java defaults (null, 0, false) unless something fills them reflectively, such as a
 * JSON mapper keyed on field names. Callers walk getData() and then a section getter, and each
 * object getter on that path can return null.
 */
package com.driver.driverlibrary.bean;

import java.util.List;

/**
 * Only this outer level has setters, so code can build or patch the envelope by hand. status and
 * code are strings, so compare them with equals rather than ==.
 */
public class QueryPackageBean {

    private String status;
    private String msg;
    /**
     * Null when the reply carries no data section, so check it before calling any DataDTO getter.
     */
    private DataDTO data;
    private String code;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds one reference per section. A section missing from the reply stays null, and no getter
     * substitutes an empty object.
     */
    public static class DataDTO {

        private GameConfigBean gameConfig;
        /**
         * The field name differs from its getter: a field-name mapper fills this from a key named
         * switches, and getReportSwitchesConfig returns it.
         */
        private ReportSwitchesConfigBean switches;
        private InitConfigBean initConfig;
        private NativeConfigBean nativeConfig;
        private ReportErrorConfigBean reportErrorConfig;
        private GfsdkConfigBean gfsdkConfig;
        private CustomerConfigBean customerConfig;
        private RnConfigBean rnConfig;
        private RnZipConfigBean rnZipConfig;
        private BundleConfigBean bundleConfig;
        private AppConfigBean appConfig;
        private ReportEventConfigBean reportEventConfig;
        private AgreementConfigBean agreementConfig;
        private ZipConfigBean zipConfig;

        public InitConfigBean getInitConfig() {
            return initConfig;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public ReportErrorConfigBean getReportErrorConfig() {
            return reportErrorConfig;
        }

        public GfsdkConfigBean getGfsdkConfig() {
            return gfsdkConfig;
        }

        public CustomerConfigBean getCustomerConfig() {
            return customerConfig;
        }

        public RnConfigBean getRnConfig() {
            return rnConfig;
        }

        public RnZipConfigBean getRnZipConfig() {
            return rnZipConfig;
        }

        public BundleConfigBean getBundleConfig() {
            return bundleConfig;
        }

        public AppConfigBean getAppConfig() {
            return appConfig;
        }

        public ReportEventConfigBean getReportEventConfig() {
            return reportEventConfig;
        }

        public AgreementConfigBean getAgreementConfig() {
            return agreementConfig;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public GameConfigBean getGameConfig() {
            return gameConfig;
        }

        public ReportSwitchesConfigBean getReportSwitchesConfig() {
            return switches;
        }
    }

    /**
     * tryCount is a boxed Integer that may be null, unlike the int tryCount of most other
     * sections, which reads 0 when absent. expireTime is a primitive long, so an absent value
     * reads as 0.
     */
    public static class InitConfigBean {

        private String path;
        /**
         * A List, while most sibling sections use String[] for cdnList. The getter returns this
         * same list, so changes a caller makes are visible to every other holder of this bean.
         */
        private List<String> cdnList;
        private Integer tryCount;
        private long expireTime;

        public List<String> getCdnList() {
            return cdnList;
        }

        public void setCdnList(List<String> cdnList) {
            this.cdnList = cdnList;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * Unboxing the result into an int throws NullPointerException when the field was never
         * set.
         */
        public Integer getTryCount() {
            return tryCount;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }

    /**
     * subPack is a primitive boolean, so an absent value reads false. The two nested config
     * objects stay null when absent.
     */
    public static class AppConfigBean {

        private String appLoadPageUrl;
        private boolean subPack;
        private String loadModeIs;
        private NtDebugConfigBean ntDebugConfig;
        private MaintainConfigBean maintainConfig;

        public String getAppLoadPageUrl() {
            return appLoadPageUrl;
        }

        public boolean isSubPack() {
            return subPack;
        }

        public NtDebugConfigBean getNtDebugConfig() {
            return ntDebugConfig;
        }

        public String getLoadModeIs() {
            return loadModeIs;
        }

        public MaintainConfigBean getMaintainConfig() {
            return maintainConfig;
        }

        public static class MaintainConfigBean {

            private String textUrl;

            public String getTextUrl() {
                return textUrl;
            }
        }

        public static class NtDebugConfigBean {

            private boolean openNtDebug;
            private String debugKey;
            private String logDomain;
            /**
             * Boxed Long, null when absent, so unboxing it for a time comparison throws
             * NullPointerException.
             */
            private Long debugExpireTime;

            public boolean isOpenNtDebug() {
                return openNtDebug;
            }

            public String getLogDomain() {
                return logDomain;
            }

            public Long getDebugExpireTime() {
                return debugExpireTime;
            }

            public String getDebugKey() {
                return debugKey;
            }

        }

    }

    public static class AgreementConfigBean {

        private String disposeAccountAgreementUrl;
        private HtmlConfigBean htmlConfig;
        private JsonConfigBean jsonConfig;

        public JsonConfigBean getJsonConfig() {
            return jsonConfig;
        }

        public HtmlConfigBean getHtmlConfig() {
            return htmlConfig;
        }

        public String getDisposeAccountAgreementUrl() {
            return disposeAccountAgreementUrl;
        }

        /**
         * Private, so although getHtmlConfig is public, code outside QueryPackageBean cannot name
         * this type or call its getters and can hold the result only as Object. The same holds for
         * the other private nested types below.
         */
        private static class HtmlConfigBean {

            private String protocol;
            private String privacy;

            public String getProtocol() {
                return protocol;
            }

            public String getPrivacy() {
                return privacy;
            }

        }


        /**
         * Public, but two of its three getters return private types (BtnConfigBean and
         * HeaderTitleConfigBean), so outside code can use only agreementUrl directly.
         */
        public static class JsonConfigBean {

            private String agreementUrl;
            private BtnConfigBean btnConfig;
            private HeaderTitleConfigBean headerTitleConfig;

            public String getAgreementUrl() {
                return agreementUrl;
            }

            public HeaderTitleConfigBean getHeaderTitleConfig() {
                return headerTitleConfig;
            }

            public BtnConfigBean getBtnConfig() {
                return btnConfig;
            }

            private static class BtnConfigBean {

                private String agreeBgColor;
                private String agreeColor;
                private String disAgreeColor;
                private BtnContentBean btnContent;

                public String getAgreeColor() {
                    return agreeColor;
                }

                public String getAgreeBgColor() {
                    return agreeBgColor;
                }

                public String getDisAgreeColor() {
                    return disAgreeColor;
                }

                public BtnContentBean getBtnContent() {
                    return btnContent;
                }

                /**
                 * Reachable only through BtnConfigBean.getBtnContent(). It holds the agree and
                 * disagree strings.
                 */
                private static class BtnContentBean {

                    private String agree;
                    private String disagree;

                    public String getAgree() {
                        return agree;
                    }

                    public String getDisagree() {
                        return disagree;
                    }

                }

            }

            private static class HeaderTitleConfigBean {

                private String selectColor;
                private String unSelectColor;
                private HeaderTitleBean headerTitle;

                public String getSelectColor() {
                    return selectColor;
                }

                public String getUnSelectColor() {
                    return unSelectColor;
                }

                public HeaderTitleBean getHeaderTitle() {
                    return headerTitle;
                }

                /**
                 * Has the same two string fields as HtmlConfigBean but is a separate type, so the
                 * two are not interchangeable.
                 */
                private static class HeaderTitleBean {

                    private String protocol;
                    private String privacy;

                    public String getProtocol() {
                        return protocol;
                    }

                    public String getPrivacy() {
                        return privacy;
                    }

                }

            }

        }

    }

    /**
     * Unlike the other section types, this one has setters, so code can fill or override path,
     * cdnList and tryCount after mapping. tryCount is an int, so it is 0 when absent.
     */
    public static class BundleConfigBean {

        /**
         * getCdnList returns this array itself, not a copy, so writing into it changes the bean's
         * state. setCdnList likewise stores the caller's array as given.
         */
        private String[] cdnList;
        private String path;
        private String updateMode;
        private int tryCount;

        public String getUpdateMode() {
            return updateMode;
        }

        public String[] getCdnList() {
            return cdnList;
        }

        public void setCdnList(String[] cdnList) {
            this.cdnList = cdnList;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public void setTryCount(int tryCount) {
            this.tryCount = tryCount;
        }
    }

    /**
     * A read-only section whose cdnList and tryCount read null and 0 when absent.
     */
    public static class CustomerConfigBean {

        private String[] cdnList;
        private String path;
        private int tryCount;
        private String customerLang;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public String getCustomerLang() {
            return customerLang;
        }
    }

    public static class GameConfigBean {

        private String gameId;
        private String gameVersion;
        private String gameLang;
        private String clid;
        /**
         * Starts as an empty string, so getEnv returns non-null unless a mapper writes null over
         * it.
         */
        private String env = "";

        public String getGameVersion() {
            return gameVersion;
        }

        /**
         * Parses the stored string on every call. "1024" gives 1024, while null, "abc" or
         * "3000000000" (beyond int range) throw NumberFormatException, so callers must catch it or
         * make sure the id is numeric.
         */
        public Integer getGameId() {
            return Integer.parseInt(gameId);
        }

        public String getGameLang() {
            return gameLang;
        }

        public String getEnv() {
            return env;
        }

        /**
         * Uses the same parsing as getGameId, so a missing or non-numeric clid throws
         * NumberFormatException.
         */
        public Integer getClid() {
            return Integer.parseInt(clid);
        }
    }

    public static class GfsdkConfigBean {

        private String[] cdnList;
        private String appId;
        private String path;

        private ModoConfigBean officialConfig;

        /**
         * Boxed like InitConfigBean.tryCount, so it may be null where the int counterparts in
         * other sections read 0.
         */
        private Integer tryCount;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public Integer getTryCount() {
            return tryCount;
        }

        public String getAppId() {
            return appId;
        }

        public ModoConfigBean getOfficialConfig(){return officialConfig;}
    }

    public static class ReportErrorConfigBean {

        private String[] cdnList;
        private String path;
        private int tryCount;


        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }
    }

    public static class ReportSwitchesConfigBean {

        /**
         * Public boxed fields, so callers can read or write them directly. Both are null when
         * absent, and unboxing a null one throws NullPointerException.
         */
        public Integer reportSwitch;
        public Integer nativeReportForbidden;

        public Integer getReportSwitch() {
            return reportSwitch;
        }

        public Integer getNativeReportForbidden() {
            return nativeReportForbidden;
        }

    }

    public static class ReportEventConfigBean {

        private String[] cdnList;
        private String path;
        private int tryCount;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }
    }

    public static class RnConfigBean {

        private String[] cdnList;
        private String path;
        private int tryCount;
        private String rnLang;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public String getRnLang() {
            return rnLang;
        }
    }

    /**
     * Shares its shape with ZipConfigBean, except that cdnList is a String[] here and a
     * List<String> there, so code that handles both must convert one form.
     */
    public static class RnZipConfigBean {

        private String[] cdnList;
        private String path;
        private String zipPath;
        private int tryCount;
        private String dir;
        /**
         * A primitive boolean, so it is false when absent.
         */
        private boolean resumeMode;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public String getZipPath(){
            return zipPath;
        }

        public String getDir() {
            return dir;
        }

        public int getTryCount() {
            return tryCount;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }
    }

    public static class ZipConfigBean {

        /**
         * The List form of the cdnList that RnZipConfigBean keeps as an array.
         */
        private List<String> cdnList;
        private String path;
        private String zipPath;
        private int tryCount;
        private String dir;
        private boolean resumeMode;

        public List<String> getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public String getZipPath(){
            return zipPath;
        }

        public String getDir() {
            return dir;
        }

        public int getTryCount() {
            return tryCount;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }
    }
}
