package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.widget.ClickHandler;

/**
 * The video ad view: a play label over the video. A tap reports "video_play_click" with where it
 * landed; the ad network that receives reports is not rebuilt, so they go to the log.
 */
public class MBridgeVideoView extends FrameLayout {
    private static final String TAG = "MBridgeVideoView";

    /**
     * One holder per view; each tap overwrites the source left by the previous tap.
     */
    final ClickSourceTarget clickSourceTarget = new ClickSourceTarget();
    /**
     * Package-private so tests and the host example can tap the label directly.
     */
    final TextView playLabel;

    public MBridgeVideoView(Context context) {
        super(context);
        playLabel = new TextView(context);
        playLabel.setText("Play");
        addView(playLabel);
        // The label and the frame share one handler; the tapped view's type alone tells them
        // apart.
        PlayClickHandler playClickHandler = new PlayClickHandler();
        playLabel.setOnClickListener(playClickHandler);
        setOnClickListener(playClickHandler);
    }

    private void report(String event) {
        // Before any tap the source is the int default, 0.
        Log.i(TAG, event + " source=" + clickSourceTarget.triggerClickSource);
    }

    /**
     * Click handler that records which kind of view was tapped before reporting the play click.
     */
    final class PlayClickHandler extends ClickHandler {
        @Override
        protected final void handleClick(View v) {
            // Text views report click source 1, every other view reports 2
            if (v instanceof TextView) {
                clickSourceTarget.setTriggerClickSource(1);
            } else {
                clickSourceTarget.setTriggerClickSource(2);
            }
            // The source must be set before this call so the report carries it.
            report("video_play_click");
        }
    }

    /** Keeps where the last tap landed. */
    static final class ClickSourceTarget {
        /**
         * 0 until the first tap, then 1 for the label or 2 for the frame.
         */
        int triggerClickSource;

        void setTriggerClickSource(int source) {
            triggerClickSource = source;
        }
    }
}
