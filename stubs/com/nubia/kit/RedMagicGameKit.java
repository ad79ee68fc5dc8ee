// Stand-in for nubia's RedMagic game kit (outside code; the device is not rebuilt), one per device: 100 connects, 101
// disconnects, 200 answers the device's model, brand and SDK level, 201/202 the display's supported
// and current refresh rates; other requests are kept.
package com.nubia.kit;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RedMagicGameKit {
    public static final int CONNECT_SUCCESS = 0;

    private Activity activity;
    private IListener listener;
    private static boolean connected;
    private static final List<int[]> requests = new ArrayList<>();

    public void Init(Activity activity) {
        this.activity = activity;
    }

    public void SetListener(IListener listener) {
        this.listener = listener;
    }

    public boolean IsEnable() {
        return connected;
    }

    public void SendRequest(int code, int arg1, int arg2) {
        switch (code) {
            case 100:
                connected = true;
                listener.OnConnect(CONNECT_SUCCESS);
                break;
            case 101:
                connected = false;
                break;
            case 200:
                try {
                    JSONObject info = new JSONObject();
                    info.put("model", Build.MODEL);
                    info.put("brand", Build.BRAND);
                    info.put("sdk", Build.VERSION.SDK_INT);
                    listener.OnQuerySystemInfo(info.toString());
                } catch (JSONException e) {
                    listener.OnQuerySystemInfo("{}");
                }
                break;
            case 201:
                JSONArray rates = new JSONArray();
                for (Display.Mode mode : display().getSupportedModes()) {
                    rates.put(String.valueOf(mode.getRefreshRate()));
                }
                listener.OnQueryFrameRateAbliable(rates.toString());
                break;
            case 202:
                listener.OnQueryFrameRateCurrt(String.valueOf(display().getRefreshRate()));
                break;
            default:
                requests.add(new int[]{code, arg1, arg2});
                break;
        }
    }

    private Display display() {
        return activity.getWindowManager().getDefaultDisplay();
    }

    public static List<int[]> getRequests() {
        return requests;
    }

    public interface IListener {
        void OnConnect(int result);

        void OnQuerySystemInfo(String jsonData);

        void OnQueryFrameRateCurrt(String jsonData);

        void OnQueryFrameRateAbliable(String jsonData);
    }
}
