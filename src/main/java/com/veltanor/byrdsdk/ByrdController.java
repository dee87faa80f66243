/*
 * Connects a Unity game to Android features: it posts JSON to a server through a Volley queue,
 * shows a three-button consent dialog, opens links in a browser, and reads the app's version code
 * and advertising ID. Instances come only from create, which keeps the Context used by the queue,
 * the reflection lookup and the advertising-ID call. Asynchronous results go back to Unity through
 * UnitySendMessage to a game object named "Byrd", while getBuildNumber, FetchAdId and test return
 * strings directly. The dialog and the browser use UnityPlayer.currentActivity rather than the
 * stored Context.
 */
package com.veltanor.byrdsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ByrdController {
    private Context ctx;
    private static final String LOG_TAG = "[BYRD SDK]";
    private RequestQueue queue;
    private ByrdController(Context ctx) {
        this.ctx = ctx;
        // Each controller gets one queue, and every ByrdPost call on that instance is sent through
        // it.
        this.queue = Volley.newRequestQueue(ctx) ;
    }

    public static ByrdController create(Context ctx){
        return new ByrdController(ctx);
    }

    /**
     * Returns as soon as the request is queued. tryCount and lastTryTS play no part in the request
     * and are only echoed back to Unity on failure, so the caller can decide whether to retry.
     */
    public void ByrdPost(final String url, final String data, String gameID, String authorization, int tryCount , long lastTryTS) {

        try {
                 StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // response
                                Log.e(LOG_TAG, "onResponse: " + response);
                                // The raw response body is passed unchanged to the Unity method
                                // SuccessResponse.
                                UnityPlayer.UnitySendMessage("Byrd", "SuccessResponse",response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                {
                                    // Rebuilds the original request as JSON, for example
                                    // {"url":...,"data":...,"tryCount":2,"lastTryTS":...}, so the
                                    // FailedRequest handler in Unity can resend it. The object
                                    // starts empty, so accumulate acts like put here.
                                    JSONObject jsonBody = new JSONObject();
                                    try {
                                         jsonBody.accumulate("url",url);
                                         jsonBody.accumulate("data",data);
                                         jsonBody.accumulate("tryCount",tryCount);
                                         jsonBody.accumulate("lastTryTS",lastTryTS);
                                        UnityPlayer.UnitySendMessage("Byrd", "FailedRequest", jsonBody.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                Log.e(LOG_TAG, "error: " + error.networkResponse);
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String>  params = new HashMap();
                        params.put("Content-Type", "application/json; charset=utf-8");
                        params.put("x-app-id", gameID);
                        params.put("x-authorization", authorization);
                        return params;
                    }
                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        return data.getBytes(StandardCharsets.UTF_8);
                    }
                };
                queue.add(postRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void ShowConsentPopUp(String title, String description, String link1, String link2,String link3 ) {
        // Uses the light Material dialog style from GetTheme and is built on the activity Unity is
        // currently showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnityPlayer.currentActivity, GetTheme()));
        builder.setTitle(title);
        builder.setMessage(description);
        // The dialog cannot be cancelled, so the back key and outside taps do not close it. The
        // only way out is one of the three buttons, and each button sends exactly one callback.
        builder.setCancelable(false);
        // The button labels come from link1, link2 and link3. The positive button reports "tos",
        // the negative "pp" and the neutral "ok" to OnConsentPopUpCallBack.
        builder.setPositiveButton(link1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                UnityPlayer.UnitySendMessage("Byrd", "OnConsentPopUpCallBack", "tos");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(link2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                UnityPlayer.UnitySendMessage("Byrd", "OnConsentPopUpCallBack", "pp");
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(link3, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                UnityPlayer.UnitySendMessage("Byrd", "OnConsentPopUpCallBack", "ok");
                dialog.dismiss();
            }
        });

        builder.show();
    }

    public void OpenWebPage(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Goes through the helper below, which returns without acting on a null intent. The URL
        // string is parsed exactly as passed in.
        safedk_Activity_startActivity(UnityPlayer.currentActivity,browserIntent);
    }

    public String getBuildNumber() {
        // Returns an empty string when the lookup yields null, and otherwise the value's string
        // form.
        if (getBuildConfigValue() == null) return "";
        return "" + getBuildConfigValue();
    }

    private Object getBuildConfigValue() {
        try {
         // Loads the generated BuildConfig class named after the package name. For
         // com.vp.games.snugfit, the class shown has VERSION_CODE 24, so getBuildNumber returns
         // "24". Each caught failure is printed and leads to null.
         Class<?> aClass  = Class.forName(ctx.getPackageName() + ".BuildConfig");
           return aClass.getField("VERSION_CODE").get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string when the info is null, the ID is null, or one of the three caught
     * exceptions occurs. Otherwise it returns the advertising ID from Google Play services.
     */
    public String FetchAdId() {
        String id = "";
        try {
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
            if (adIdInfo == null) return "";
            if (adIdInfo.getId() != null) id = adIdInfo.getId();
        }
        catch (IOException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Writes a log line and returns a fixed string with a trailing space, so a caller can confirm
     * that a call from Unity reaches this class.
     */
    public String test() {
        Log.e(LOG_TAG,"test called");
        return "Hello from Byrd android plugin ";
    }

    private static int GetTheme() {
        return android.R.style.Theme_Material_Light_Dialog;
    }

    /**
     * Writes a fixed debug message, then starts the activity. A null intent makes it return
     * without doing anything.
     */
    public static void safedk_Activity_startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
