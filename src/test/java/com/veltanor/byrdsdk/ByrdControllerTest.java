/*
 * Drives the controller inside a Robolectric activity that UnityPlayer.currentActivity points at,
 * as a Unity host would set it. Messages sent to Unity become log lines under the tag
 * "UnityPlayer" in the form "object method message", so the tests read them back from ShadowLog.
 * Answers may arrive after the call that starts them, so the tests wait through unityReceived,
 * which also drains the main looper. setUp gives each test a fresh activity and controller.
 */
package com.veltanor.byrdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.veltanor.backend.BackEnd;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ByrdControllerTest {
    private Activity activity;
    private ByrdController byrd;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        byrd = ByrdController.create(activity);
    }

    /** What Unity has received, once it holds count messages or ten seconds have passed. */
    static List<String> unityReceived(int count) throws InterruptedException {
        List<String> messages = List.of();
        // At most 100 rounds: the first reads at once and the other 99 wait 100 ms each, about 9.9
        // s in all; if time runs out, fewer than count messages come back.
        for (int i = 0; i < 100 && messages.size() < count; i++) {
            Thread.sleep(i == 0 ? 0 : 100);
            // Runs whatever was posted to the main thread before the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            messages = ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg)
                    .collect(Collectors.toList());
        }
        return messages;
    }

    @Test
    public void postSendsBodyAndHeadersAndUnityGetsTheAnswer() throws Exception {
        HttpServer backEnd = BackEnd.start();
        try {
            // The back end echoes the body with 200 only when both x-app-id and x-authorization
            // are present, so getting {"score":12} back as SuccessResponse shows that the headers
            // went out.
            byrd.ByrdPost(BackEnd.url(backEnd), "{\"score\":12}", "game", "token", 0, 0);
            assertEquals(List.of("Byrd SuccessResponse {\"score\":12}"), unityReceived(1));
        } finally {
            backEnd.stop(0);
        }
    }

    @Test
    public void failedPostGoesBackToUnityForRetry() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there, so the post cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/";
        // The try count 2 and the timestamp come from the caller, and the failure report must
        // carry them back unchanged so that Unity can retry.
        byrd.ByrdPost(url, "{}", "game", "token", 2, 1700000000000L);
        List<String> received = unityReceived(1);
        assertEquals(1, received.size());
        // Strips the "Byrd FailedRequest " prefix to leave the JSON payload.
        JSONObject failed = new JSONObject(received.get(0).substring("Byrd FailedRequest ".length()));
        assertEquals(url, failed.getString("url"));
        assertEquals("{}", failed.getString("data"));
        assertEquals(2, failed.getInt("tryCount"));
        assertEquals(1700000000000L, failed.getLong("lastTryTS"));
    }

    @Test
    public void consentButtonsSendTheirKeys() throws Exception {
        byrd.ShowConsentPopUp("Terms", "Please read them", "Terms", "Privacy", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms", shadowOf(dialog).getTitle());
        assertEquals("Please read them", shadowOf(dialog).getMessage());
        // The dialog cannot be cancelled, so the user has to answer with a button.
        assertFalse(shadowOf(dialog).isCancelable());
        // Positive sends tos, negative sends pp and neutral sends ok, each as its own
        // OnConsentPopUpCallBack message in click order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(List.of("Byrd OnConsentPopUpCallBack tos", "Byrd OnConsentPopUpCallBack pp",
                "Byrd OnConsentPopUpCallBack ok"), unityReceived(3));
    }

    @Test
    public void openWebPageStartsAViewIntent() {
        byrd.OpenWebPage("https://example.com/privacy");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/privacy"), started.getData());
    }

    @Test
    public void buildNumberIsTheAppsVersionCode() {
        assertEquals("24", byrd.getBuildNumber());
        // A context that reports the plug-in's own package name gets an empty build number instead
        // of a version code.
        ContextWrapper noBuildConfig = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.veltanor.byrdsdk";
            }
        };
        assertEquals("", ByrdController.create(noBuildConfig).getBuildNumber());
    }

    @Test
    public void fetchAdIdGivesTheDevicesId() throws Exception {
        // The advertising id client gives one id for the whole process, so a direct lookup must
        // equal what FetchAdId returns.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), byrd.FetchAdId());
    }

    @Test
    public void testGreets() {
        // The trailing space is part of the expected greeting.
        assertEquals("Hello from Byrd android plugin ", byrd.test());
    }
}
