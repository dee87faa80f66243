package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The video ad view: a play label over the video. A tap reports "video_play_click" with where it
 * landed; the ad network that receives reports is not rebuilt, so they go to the log.
 */
public class MBridgeVideoView extends FrameLayout {
    private static final String TAG = "MBridgeVideoView";

    final ClickSourceTarget clickSourceTarget = new ClickSourceTarget();
    final TextView playLabel;

    public MBridgeVideoView(Context context) {
        super(context);
        playLabel = new TextView(context);
        playLabel.setText("Play");
        addView(playLabel);
        new MBridgeVideoView$12(this).run();
    }

    static void access$37400(MBridgeVideoView view, String event) {
        view.report(event);
    }

    private void report(String event) {
        Log.i(TAG, event + " source=" + clickSourceTarget.triggerClickSource);
    }

    /** Keeps where the last tap landed. */
    static final class ClickSourceTarget {
        int triggerClickSource;

        void setTriggerClickSource(int source) {
            triggerClickSource = source;
        }
    }
}
