/*
 * Sets the music stream volume to a percentage of its maximum and returns 1; it returns 0 when the
 * audio service or the percentage is missing.
 */
package com.driver.driverlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 设置声音大小的类
 */
public class AudioUtil {

    /**
     * 修改音量大小
     *
     * @param activity 用于获取音频服务
     * @param val      要设置的音量最大值百分比值
     */
    public static int setAudioVolume(Activity activity, Integer val) {
        AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // The scaling below uses integer division, so with a maximum of 15 a val of 50 gives 750 /
        // 100 = 7.
        if (mAudioManager == null || val == null) {
            return 0;
        }

        // 获取系统最大音量
        final int MAX_VOLUME = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 按百分比设置音量
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, val * MAX_VOLUME / 100, AudioManager.FLAG_PLAY_SOUND);
        return 1;
    }
}
