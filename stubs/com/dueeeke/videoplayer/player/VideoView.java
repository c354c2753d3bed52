// Replacement for DKVideoPlayer's VideoView (com.dueeeke.videoplayer, not served here): plays a URL, file path or asset through Android's MediaPlayer on a TextureView and reports its play states.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * start opens a MediaPlayer only when none exists and prepares it asynchronously with
 * play-on-prepared set, so pause or resume while preparing just clears or sets that flag. Once
 * prepared, the video size goes to the TextureView, whose onMeasure fits or crops it by the scale
 * type: a 1920x1080 video in a 1000x1000 view measures about 1000x563 by default and 1778x1000
 * center-cropped. A source error releases the player and reports STATE_ERROR; an empty URL with no
 * asset reports STATE_ERROR without making one. After either, or after release (STATE_IDLE), start
 * opens a new player.
 */
public class VideoView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    public static final int STATE_BUFFERING = 4;
    public static final int STATE_BUFFERED = 5;
    private static final int STATE_PAUSED = 6;
    public static final int STATE_PLAYBACK_COMPLETED = 7;
    public static final int STATE_ERROR = 8;

    /** The whole video inside the view, its aspect kept. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    /** The view filled, its aspect kept, the overflow cut off. */
    public static final int SCREEN_SCALE_CENTER_CROP = 1;

    /**
     * onPlayStateChanged gets the STATE_* values. This view has one window mode, so
     * onPlayerStateChanged is not called.
     */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private AssetFileDescriptor mAssetFileDescriptor;
    private OnStateChangeListener mOnStateChangeListener;
    private int mCurrentPlayState = STATE_IDLE;
    private int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mPlayWhenPrepared;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                    float scaleX = (float) width / mVideoWidth;
                    float scaleY = (float) height / mVideoHeight;
                    float scale = mScreenScaleType == SCREEN_SCALE_CENTER_CROP
                            ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                    width = Math.round(mVideoWidth * scale);
                    height = Math.round(mVideoHeight * scale);
                }
                setMeasuredDimension(width, height);
            }
        };
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
        mAssetFileDescriptor = null;
    }

    public void setAssetFileDescriptor(AssetFileDescriptor assetFileDescriptor) {
        mAssetFileDescriptor = assetFileDescriptor;
        mUrl = null;
    }

    public void setPlayerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        mTextureView.requestLayout();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /**
     * Prepares the source and plays it once prepared.
     */
    public void start() {
        if (mMediaPlayer == null) {
            open();
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPlayWhenPrepared = true;
        } else if (mMediaPlayer != null
                && (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED)) {
            play();
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPlayWhenPrepared = false;
        } else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            releasePlayer();
            setPlayState(STATE_IDLE);
        }
    }

    private void open() {
        if (TextUtils.isEmpty(mUrl) && mAssetFileDescriptor == null) {
            setPlayState(STATE_ERROR);
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mTextureView.requestLayout();
            setPlayState(STATE_PREPARED);
            if (mPlayWhenPrepared) {
                play();
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            mTextureView.requestLayout();
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
            }
            return true;
        });
        mMediaPlayer.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            if (mAssetFileDescriptor != null) {
                mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),
                        mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
            } else {
                mMediaPlayer.setDataSource(mUrl);
            }
            mPlayWhenPrepared = true;
            setPlayState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError();
        }
    }

    private void play() {
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    private void onError() {
        releasePlayer();
        setPlayState(STATE_ERROR);
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(playState);
        }
    }
}
