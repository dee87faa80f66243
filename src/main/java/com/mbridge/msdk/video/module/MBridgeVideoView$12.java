package com.mbridge.msdk.video.module;

/**
 * Sets one play-click handler on the play label and on the view itself.
 */
final class MBridgeVideoView$12 implements Runnable {
    final MBridgeVideoView this$0;

    MBridgeVideoView$12(MBridgeVideoView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        MBridgeVideoView$12$1 handler = new MBridgeVideoView$12$1(this);
        this.this$0.playLabel.setOnClickListener(handler);
        this.this$0.setOnClickListener(handler);
    }
}
