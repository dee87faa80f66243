/*
 * Runs each plug-in call and the video view once against a local back end, all sharing one
 * activity, then prints the Unity and video view log lines gathered along the way.
 */
package com.veltanor.byrdsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.veltanor.backend.BackEnd;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part for the plug-in and the app's part for the video view, with
 * Robolectric as the Android host, and prints what each job gives.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        HttpServer backEnd = BackEnd.start();
        ByrdController byrd = ByrdController.create(activity);
        System.out.println("test(): " + byrd.test());
        System.out.println("getBuildNumber(): " + byrd.getBuildNumber());
        System.out.println("FetchAdId(): " + byrd.FetchAdId());

        int closedPort;
        // A port freed right after binding gives the second post an address with nothing
        // listening, so that post fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        byrd.ByrdPost(BackEnd.url(backEnd), "{\"level\":3}", "game", "token", 0, 0);
        byrd.ByrdPost("http://127.0.0.1:" + closedPort + "/", "{\"level\":3}", "game", "token", 1,
                System.currentTimeMillis());
        // Waits for both answers, the success and the failed request, before the back end is
        // stopped.
        ByrdControllerTest.unityReceived(2);
        backEnd.stop(0);

        byrd.ShowConsentPopUp("Before you play", "Read our terms and privacy policy.", "Terms", "Privacy", "OK");
        // Only OK is pressed, so a single ok consent message is added; idling the main looper lets
        // anything the click posted run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        byrd.OpenWebPage("https://example.com/terms");
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("OpenWebPage() started: " + started.getAction() + " " + started.getData());

        MBridgeVideoView video = new MBridgeVideoView(activity);
        activity.setContentView(video);
        // Child 0 is the play label, which logs source 1; the click on the view itself logs source
        // 2.
        video.getChildAt(0).performClick();
        video.performClick();

        // Filters the shared log down to the two tags and keeps the order in which entries were
        // written.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("UnityPlayer") || item.tag.equals("MBridgeVideoView")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
