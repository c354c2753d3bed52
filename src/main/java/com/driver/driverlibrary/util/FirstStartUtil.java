/*
 * Tracks early launches in SPUtil storage. The first setFirstStart call only sets the counter to
 * 1, the second clears the First_Start flag, and getFirstStart reads that flag with a default of
 * true. So getFirstStart stays true until setFirstStart has run twice; later calls change nothing.
 */
package com.driver.driverlibrary.util;

import android.content.Context;
import android.util.Log;

public class FirstStartUtil {
    public static String   firstStart="First_Start";
    public static String   firstStart_num="First_Start_num";

    public static void setFirstStart(Context context){
        Log.e("FirstStart", SPUtil.getInstance(context).getBoolean(firstStart, true)+"");
        if (SPUtil.getInstance(context).getInt(firstStart_num,0)==0){
            SPUtil.getInstance(context).putInt(firstStart_num,1);
        }else {
            if (SPUtil.getInstance(context).getBoolean(firstStart, true)) {
                SPUtil.getInstance(context).putBoolean(firstStart, false);
            }
        }

    }
   public static boolean getFirstStart(Context context){
        Log.e("FirstStart", SPUtil.getInstance(context).getBoolean(firstStart,true)+"");
        return SPUtil.getInstance(context).getBoolean(firstStart,true);
   }
}
