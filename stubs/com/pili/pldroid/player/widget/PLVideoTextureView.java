// Stand-in for PLDroidPlayer (not served; native): a video view that plays through Android's MediaPlayer on a TextureView
// and reports to the PLDroid-style listeners; a tap toggles the controller.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends RelativeLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;
    private static final int MEDIA_INFO_BUFFERING_START = 701;
    private static final int MEDIA_INFO_BUFFERING_END = 702;

    private final TextureView textureView;
    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private AVOptions avOptions;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int bufferPercentage;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        // a RelativeLayout: HolderVideo0 sizes the texture with RelativeLayout params
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(textureView, lp);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) {
                    player.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    public TextureView getTextureView() {
        return textureView;
    }

    /**
     * The options are kept but never read, so timeouts, decoding and live-stream settings have no
     * effect on Android's MediaPlayer; PLDroidPlayer configures its engine from them.
     */
    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    /**
     * The ratio is only stored: the texture always fills the view as laid out in the constructor,
     * and a size change is only passed on to the listener, while PLDroidPlayer scales the picture
     * to the chosen mode.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
    }

    public void setDisplayOrientation(int degree) {
        textureView.setRotation(degree);
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void disableSplitMode() {
    }

    public void setMediaController(IMediaController controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(PLOnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnCompletionListener(PLOnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) {
        onVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(PLOnErrorListener l) {
        onErrorListener = l;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        release();
        prepared = false;
        final long startMs = System.currentTimeMillis();
        player = new MediaPlayer();
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                showBuffering(false);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared((int) (System.currentTimeMillis() - startMs));
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MEDIA_INFO_BUFFERING_END) {
                    showBuffering(false);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                // The code handed on is MediaPlayer's what value, or -1 from the failed data
                // source, not one of PLDroidPlayer's own error codes, so a listener that compares
                // it with those constants sees other numbers.
                return onErrorListener != null && onErrorListener.onError(what);
            }
        });
        try {
            player.setDataSource(path);
            showBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            showBuffering(false);
            // reported later on the main thread, as MediaPlayer reports its errors: the app's retry calls setVideoPath again from onError
            post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(-1);
                    }
                }
            });
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void stopPlayback() {
        release();
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void start() {
        if (player != null && prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return prepared;
    }

    @Override
    public boolean canSeekBackward() {
        return prepared;
    }

    @Override
    public boolean canSeekForward() {
        return prepared;
    }

    /**
     * This always gives 0 here and so does getHttpBufferSize below; PLDroidPlayer reports the
     * stream's measured bitrate and the bytes held in its HTTP buffer.
     */
    public long getVideoBitrate() {
        return 0;
    }

    public long getHttpBufferSize() {
        return 0;
    }

    /** A frame grab is not offered by the platform player; the request is ignored. */
    public void captureImage(long delayMs) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && prepared) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a list lays its rows out again by taking them off and back on: the player stays ready for the same row's rebinding
        pause();
    }
}
