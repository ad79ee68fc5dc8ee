/*
 * Static helper that reports device and app facts as strings (package name for the chosen channel,
 * model, OS version, language, version name and code, Android ID, IMEI, IMSI, MAC address, raw CPU
 * info, battery level) and checks microphone permission. Most getters read through the shared
 * currentActivity, so it must be assigned before they run. Most of them catch every exception and
 * return "" on failure, but GetCurSystemLanguage catches nothing, and the two version getters
 * catch only NameNotFoundException. Battery level is pushed in through SetBatteryLevel and clamped
 * when read back. CheckPermission may show a dialog or a toast on the UI thread. The outcome of a
 * permission request comes back to the activity under REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS.
 */
package com.games.HZ.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.Locale;

public class SDKInfo {

    //申请数据调用权限
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Shared by nearly every getter and by CheckPermission. While it is null, getters that catch
     * Exception return "", and the others throw NullPointerException to the caller.
     */
    public static Activity currentActivity;

    /**
     * Read only by CheckPermission's checkSelfPermission call. The rest of the class uses
     * currentActivity instead.
     */
    public static Context currentContext;

    /**
     * CheckPermission indexes into this array, so with its single entry only index 0 is valid.
     */
    private static String[] permissions = {Manifest.permission.RECORD_AUDIO};//需要申请的权限列表

    enum E_ChannelName {
        YingYongBao,
        HuaWei,
        YouKu,
        Qihoo360,
        MuZhiWan,
        m4399ex,
        Normal,

    }

    /**
     * Starts as Normal and changes only through SetChannelName.
     */
    private static E_ChannelName channelName = E_ChannelName.Normal;

    public static E_ChannelName GetChannelName() {
        return channelName;
    }

    public static void SetChannelName(E_ChannelName name) {
        // Once the channel is m4399ex, later calls are ignored, so that value sticks for the life
        // of the process.
        if (channelName == E_ChannelName.m4399ex) return;
        channelName = name;
    }

    //获取包名
    public static String GetPackageName() {
        String ret = "";
        try {
            // Only four channels map to a fixed package string. Qihoo360, MuZhiWan and Normal fall
            // to default and return the running app's real package name.
            switch (channelName) {
                case YingYongBao:
                    ret = "com.tencent.tmgp.txdf";
                    break;
                case HuaWei:
                    ret = "com.yingxiong.dfzj.huaweiex";
                    break;
                case YouKu:
                    ret = "com.yingxiong.dfzj.youku";
                    break;
                case m4399ex:
                    ret = "com.yingxiong.dfzj.m4399.ex";//实际包名
                    break;
                default:
                    ret = currentActivity.getPackageName();
                    break;
            }
        } catch (Exception e) {
        }
        // If currentActivity is null, the NullPointerException in the default case is swallowed
        // silently and "" is returned.
        return ret;
    }

    //获取设备硬件信息
    public static String GetDeviceInfo() {
        String ret = "";
        try {
            // Delegates to getMac, so GetDeviceInfo and GetMacAddress always return the same
            // string.
            ret = getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取设备型号
    public static String GetDeviceModel() {
        String ret = "";
        try {
            ret = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取Mac地址
    public static String GetMacAddress() {
        return GetDeviceInfo();
    }

    //获得唯一的设备id
    public static String GetDeviceIMEI() {
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager) currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a SecurityException or a null activity, is caught and leaves
            // "". Otherwise the method returns whatever TelephonyManager gives, null included.
            ret = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取SIM卡信息
    public static String GetDeviceIMSI() {
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager) currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            ret = tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取安卓系统版本号
    public static String GetDeviceOSVersion() {
        String ret = "";
        try {
            ret = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取CPU数据
    public static String GetDevicePerformanceInfo() {
        String ret = "";
        try {
            ret = readCPUinfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Stored raw and unclamped. It stays 0 until SetBatteryLevel is called.
     */
    private static int s_batteryLevel = 0;

    public static void SetBatteryLevel(int level) {
        s_batteryLevel = level;
    }

    //获取手机当前电量
    public static int GetBatteryLevel() {
        // Clamps to 0..100 on read, e.g. -5 gives 0, 150 gives 100, and 57 is returned unchanged.
        if (s_batteryLevel < 0) {
            return 0;
        }
        if (s_batteryLevel > 100) {
            return 100;
        }
        return s_batteryLevel;
    }

    public static String readCPUinfo() {
        ProcessBuilder cmd;
        String result = "";
        InputStream in = null;
        try {
            // Runs cat as a child process and reads only its standard output.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            in = process.getInputStream();
            byte[] re = new byte[1024];
            int len;
            while ((len = in.read(re)) != -1) {
                // Each chunk of up to 1024 bytes is decoded with the default charset and appended.
                // On an IOException, whatever was read so far is returned.
                result = result + new String(re, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //获得语言代码（例如zh-CN）
    public static String GetCurSystemLanguage() {
        // Not wrapped in try, so a null currentActivity throws to the caller here.
        Locale locale = currentActivity.getResources().getConfiguration().locale;
        // The result is "zh-CN"; when the country is empty it is "zh-".
        String language = locale.getLanguage();
        language += "-";
        language += locale.getCountry();
        return language;
    }

    //获取游戏版本号
    public static String GetGameVersion() {
        String ret = "";
        try {
            // Only NameNotFoundException is caught, so a null activity throws. versionName itself
            // can be null if the package defines none.
            ret = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取VersionCode
    public static String GetVersionCode() {
        String ret = "";
        try {
            // The integer versionCode is turned into its decimal text, e.g. 42 becomes "42".
            ret = String.valueOf(currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    //获取系统mac
    public static String getMac() {
        String mac = "";
        try {
            String macSerial = "";
            String str = "";
            // Runtime.exec splits the command on whitespace, so the trailing space adds no
            // argument.
            String command = "cat /sys/class/net/wlan0/address ";
            Process p = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            //读取wlan0的MAC地址
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();//去空格
                    break;
                }
            }
            mac = macSerial;
            input.close();
            p.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback when wlan0 yielded nothing. The eth0 text is upper-cased and cut to 17
        // characters, the length of "AA:BB:CC:DD:EE:FF". The wlan0 value is not upper-cased, so
        // letter case depends on which source answered. A file shorter than 17 characters makes
        // substring throw, which is caught, and mac stays "".
        if (mac == null || "".equals(mac)) {
            try {
                mac = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Any read or open failure propagates to the caller.
     */
    public static String loadFileAsString(String filePath) throws Exception {
        FileReader reader = new FileReader(filePath);
        String fileContents = loadReaderAsString(reader);
        reader.close();
        return fileContents;
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of stream, which ends the loop. Each pass appends only the
        // characters actually read.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    //检查权限
    public static boolean CheckPermission(final int index) {
        // Returns true when the permission is already granted, or when the list is empty. It
        // returns false whenever the permission is missing.
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(currentContext, permissions[index]) != PackageManager.PERMISSION_GRANTED) {//权限没有打开
            // When no rationale is needed, a custom dialog asks first. Only its agree button calls
            // requestPermissions, and cancelling does nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permissions[index])) {//无需向用户解释时，弹出对话框申请权限
                if (permissions[index].equals(Manifest.permission.RECORD_AUDIO)) {//如果是录音权限
                    // Posted to the UI thread so CheckPermission can be called from any thread.
                    currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                                    .setMessage("语音聊天需要获取录音权限,是否同意?")
                                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //同意后的操作
                                            ActivityCompat.requestPermissions(currentActivity
                                                    , new String[]{permissions[index]}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            //不同意后的操作
                                        }
                                    })
                                    .create();
                            dialog.show();
                        }
                    });
                }
            } else {
                //文字在这里，第二次询问（或者更多次）的时候会走该代码
                if (permissions[index].equals(Manifest.permission.RECORD_AUDIO)) {//如果是录音权限
                    // When a rationale is expected, only a toast is shown and no request is made.
                    currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(currentActivity, "使用语音功能需开启录音权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            // Returns before the user answers any dialog, so callers must check again later to see
            // the final state.
            return false;
        } else {
            return true;
        }
    }

    //获取Android ID（区别于安卓正版证书ID）
    public static String GetAndroidID() {
        String ret = "";
        try {
            // Reads the Android ID from secure settings. A null activity or any other failure
            // leaves "".
            ret = Settings.Secure.getString(currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


}
