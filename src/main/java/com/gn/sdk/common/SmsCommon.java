/*
 * Drives an SMS verification button. Construction requests a code for the phone number and starts
 * a Handler loop that fires once per second. Each tick disables the button and shows the seconds
 * left, and at zero the button is enabled again with retry text. The result of the request reaches
 * the caller through SmsCallback: the body message on status 200, the HTTP reason phrase
 * otherwise, or the failure text.
 */
package com.gn.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.gn.sdk.R;
import com.gn.sdk.bean.ModoBaseJson;
import com.gn.sdk.contents.ModoContents;
import com.gn.sdk.http.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * sms code 公用管理
 */
public class SmsCommon {

    private Context mContext;
    private Button mSmsBtn;

    /**
     * The what value for countdown ticks; the handler ignores every other what.
     */
    private final int COUNT_TIME = 1;   //timer time
    /**
     * Delay between ticks in milliseconds.
     */
    private final int TIME_SPACE = 1000;
    private final int MAX_SEC = 60;  //max time

    private Handler mHandler;
    private int mSec;   //count time
    private SmsCallback mSmsCallback;

    public SmsCommon(Context context, Button smsBtn, String phone, SmsCallback callback){

        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread with a Looper, and that thread must also be allowed to update the button.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == COUNT_TIME){
                    // Once the count reaches zero no further tick is posted, which ends the loop.
                    if(mSec<=0){
                        mSmsBtn.setEnabled(true);
                        mSmsBtn.setText(mContext.getResources().getString(R.string.modo_sms_retry));
                    }else{
                        // The count drops before it is shown: the first tick shows 59 and the
                        // sixtieth shows 0. The sixty-first tick, about 60 seconds after start,
                        // re-enables the button.
                        --mSec;
                        mSmsBtn.setEnabled(false);
                        mSmsBtn.setText(String.format(mContext.getResources().getString(R.string.modo_sms_keep_time),mSec));
                        mHandler.sendEmptyMessageDelayed(COUNT_TIME,TIME_SPACE);
                    }
                }
                return false;
            }
        });

        this.mContext = context;
        this.mSmsBtn = smsBtn;

        // The first tick is only queued here, so on the Looper's thread it runs after mSec is set
        // to 60 on the next line.
        mHandler.sendEmptyMessage(COUNT_TIME);
        mSec = MAX_SEC ;
        getSms(phone);
        // The callback is assigned after the request starts; showTips checks for null, so a result
        // delivered before this line is not shown.
        this.mSmsCallback = callback;
    }

    public void getSms(String phone) {
        ModoLoginHttp.getInstance().sendSms(mContext, phone, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // On a 200 response the server's message is taken from the body.
                if(ModoContents.NET_SUCCESS_CODE==response.code()){
                    showTips(response.body().getMsg());
                }else{
                    showTips(response.message());
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                // A null Throwable produces no tip.
                if(t!=null){
                    showTips(t.getMessage());
                }
            }
        });
    }

    private void showTips(String tipStr){
        if(mSmsCallback!=null){
            mSmsCallback.show(tipStr);
        }
    }

    public interface  SmsCallback{
        void show(String tipStr);
    }
}
