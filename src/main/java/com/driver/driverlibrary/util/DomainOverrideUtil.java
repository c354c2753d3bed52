/*
 * Loads a JSON asset of domain lists into a process-wide singleton and answers lookups by time
 * zone name, falling back to the "default" entry. init must run before the first getDomainList
 * call, because reading the asset goes through the stored Application. Only a successful parse is
 * cached: a missing file or malformed JSON yields a fresh empty DomainList, and the next call
 * reads the asset again. Each DomainList holds two maps, sdk and customerService, from zone name
 * to a list of domains.
 */
package com.driver.driverlibrary.util;

import android.app.Application;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public class DomainOverrideUtil {
    private static final String TAG = "DomainOverrideUtil";

    public static final boolean ENABLE = false; // 是否开启域名覆盖

    private static final String FILE_NAME = "domainList.json";

    private static final String DEFAULT_NAME = "default";

    /**
     * Null until init is called; getConfigFromJson dereferences it, so an earlier call throws
     * NullPointerException, which getDomainList does not catch.
     */
    private Application mContext;

    private DomainList mDomainList;

    private DomainOverrideUtil() {
        Log.d(TAG, "域名覆盖工具初始化");
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation rules build the instance lazily and exactly once.
     */
    private static final class InstanceHolder {
        static final DomainOverrideUtil instance = new DomainOverrideUtil();
    }

    public static DomainOverrideUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Joins the asset's lines without line breaks, which JSON tolerates; returns null when the
     * asset can't be opened or read.
     */
    private String getConfigFromJson() {
        StringBuilder result = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        try {
            InputStream inputStream = assetManager.open(FILE_NAME);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
            Log.d(TAG, "读取json文件成功");
            return result.toString();
        } catch (IOException e) {
            Log.e(TAG, "读取json文件失败");
            e.printStackTrace();
        }
        return null;
    }

    public void init(Application context) {
        mContext = context;
    }

    public DomainList getDomainList() {
        if (mDomainList != null) {
            return mDomainList;
        }
        String json = getConfigFromJson();
        if (json == null) {
            return new DomainList();
        }
        try {
            // Gson fills sdk and customerService by field name; an absent key leaves the field
            // null, which the getters turn into an empty map.
            mDomainList = new Gson().fromJson(json, DomainList.class);
            return mDomainList;
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "解析json失败，json文件格式不正确！");
        }
        return new DomainList();
    }

    public static class DomainList {
        private HashMap<String, ArrayList<String>> sdk;
        private HashMap<String, ArrayList<String>> customerService;

        public HashMap<String, ArrayList<String>> getSdk() {
            return sdk == null ? new HashMap<>() : sdk;
        }

        /**
         * Returns the stored list itself, not a copy. Example: with sdk
         * {"default":["d1"],"zoneA":["a1"]}, "zoneA" gives ["a1"] and any other name gives ["d1"];
         * without a default entry the result is an empty list.
         */
        public ArrayList<String> getSdkListByTimeZoneName(String timeZoneName) {
            ArrayList<String> SDKList = getSdk().get(timeZoneName);
            if (SDKList == null) {
                ArrayList<String> defaultSdkList = getSdk().get(DEFAULT_NAME);
                SDKList = defaultSdkList == null ? new ArrayList<>() : defaultSdkList;
            }
            Log.d(TAG, "getSdkListByTimeZoneName, timeZoneName: " + timeZoneName + ", SDKList: " + SDKList);
            return SDKList;
        }

        public ArrayList<String> getSdkListByCurrentTimeZone() {
            return getSdkListByTimeZoneName(DeviceUtil.getTimeZoneName());
        }

        public HashMap<String, ArrayList<String>> getCustomerService() {
            return customerService == null ? new HashMap<>() : customerService;
        }

        /**
         * Same lookup and fallback as getSdkListByTimeZoneName, applied to the customerService
         * map.
         */
        public ArrayList<String> getCustomerServiceListByTimeZoneName(String timeZoneName) {
            ArrayList<String> customerServiceList = getCustomerService().get(timeZoneName);
            if (customerServiceList == null) {
                ArrayList<String> defaultCustomerServiceList = getCustomerService().get(DEFAULT_NAME);
                customerServiceList =
                        defaultCustomerServiceList == null ? new ArrayList<>() : defaultCustomerServiceList;
            }
            Log.d(TAG, "getCustomerServiceListByTimeZoneName, timeZoneName: " + timeZoneName +
                    ", CustomerServiceList: " + customerServiceList);
            return customerServiceList;
        }

        public ArrayList<String> getCustomerServiceListByCurrentTimeZone() {
            return getCustomerServiceListByTimeZoneName(DeviceUtil.getTimeZoneName());
        }
    }
}
