package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.ClickHandler;

/**
 * Click handler that records which kind of view was tapped before reporting the play click.
 */
final class MBridgeVideoView$12$1 extends ClickHandler {
    final MBridgeVideoView$12 this$1;

    MBridgeVideoView$12$1(MBridgeVideoView$12 this$1) {
        this.this$1 = this$1;
    }

    @Override
    protected final void handleClick(View v) {
        // Text views report click source 1, every other view reports 2
        if (v instanceof TextView) {
            this.this$1.this$0.clickSourceTarget.setTriggerClickSource(1);
        } else {
            this.this$1.this$0.clickSourceTarget.setTriggerClickSource(2);
        }
        // The source must be set before this call so the report carries it.
        MBridgeVideoView.access$37400(this.this$1.this$0, "video_play_click");
    }
}
