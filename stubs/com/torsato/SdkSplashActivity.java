// Stand-in for the white-label SDK's splash screen (outside code): a plain solid colour, then
// onSplashStop() after a short delay unless the activity is finishing.
package com.torsato;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SdkSplashActivity extends Activity {
    public static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                onSplashStop();
            }
        }, SPLASH_MILLIS);
    }

    public void onSplashStop() {
    }
}
