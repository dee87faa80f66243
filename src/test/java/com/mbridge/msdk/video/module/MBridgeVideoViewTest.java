/*
 * Taps the play label and then the view itself, and checks that the view's log tag holds one
 * report for each, in that order.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MBridgeVideoViewTest {
    @Test
    public void playClickReportsWhereTheTapLanded() {
        MBridgeVideoView view = new MBridgeVideoView(Robolectric.buildActivity(Activity.class).setup().get());
        // The label is a TextView, so its tap logs source 1; the tap on the bare FrameLayout that
        // follows logs source 2.
        view.playLabel.performClick();
        view.performClick();
        assertEquals(List.of("video_play_click source=1", "video_play_click source=2"),
                ShadowLog.getLogsForTag("MBridgeVideoView").stream().map(item -> item.msg)
                        .collect(Collectors.toList()));
    }
}
