/*
 * Shows a splash screen, then gates entry to MainActivity behind a user-agreement and privacy
 * dialog whose links can come from a downloaded JSON file. onCreate starts an HTTP download. The
 * splash-end callback and the download-finish callback each set a flag and call CheckShowProtocol,
 * which runs ShowProtocol only after both flags are set, and only once. ShowProtocol compares a
 * stored consent flag and a stored version with the downloaded "version". It then builds the
 * dialog text, with links that open in an in-app WebView dialog, or goes straight on. Agreeing
 * saves consent and launches MainActivity; declining clears consent and exits the process.
 */
package com.games.HZ.SDK;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torsato.TorsaTo;
import com.torsato.SdkSplashActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SdkSplashActivity declares onSplashStop, which is overridden here as the splash-end signal.
 */
public class SplashActivity extends SdkSplashActivity {


    /**
     * Set only inside ShowProtocol when downloaded JSON exists; true when the downloaded version
     * differs from the saved one, and it also decides whether "agree" saves that version.
     */
    private boolean haveNewProtocol =false;
    /**
     * Null when there is no downloaded JSON or it has no "version" key.
     */
    private String haveNewProtocolVersion =null;
    private boolean bSplashStopFinish =false;//是否闪屏结束
    private boolean bDownProtocolFinish =false;//是否下载协议完成
    /**
     * Set just before ShowProtocol runs, so later calls to CheckShowProtocol return at once and
     * the dialog is built at most once per activity.
     */
    private boolean bShowProtocoled =false;

    /**
     * Written on the OkHttp callback thread before the finish step is posted to the main thread,
     * where ShowProtocol reads it.
     */
    private JSONObject mDownProtocolJson =null;


    /**
     * Latest result polled by the countdown timer; onFinish shows the dialog only if no tick got a
     * non-null value.
     */
    JSONObject jsonObject;
    /** 倒计时*/
    private static CountDownTimer timer = null;
    /**
     * Kept so the timer's anonymous class can pass this activity to getProtocolResult.
     */
    SplashActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the task-root check, so even an instance that closes at once still passes
        // its intent on.
        GameCenterSDK.SetContextContent(getIntent());
        // An instance that is not the root of its task finishes here, so it starts no download and
        // shows no dialog.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        activity=this;
        // The dialog waits for this download and for onSplashStop, in either order.
        DownProtocolContent();
    }

    /**
     * 闪屏界面结束回调，调用 InitThirdSDK
     */
    @Override
    public void onSplashStop(){
        // Once the agreement download has also finished, the agreement dialog leads to MainActivity.
        bSplashStopFinish =true;
        // Whichever of this call and OnDownProtocolContentFinish runs second is the one that
        // reaches ShowProtocol.
        CheckShowProtocol(false);
    }

    /** 开启倒计时*/
    private void StartCountDownTime()
    {
        if(timer == null) {
            // Two seconds in total with a tick every 500 ms. The timer is static, so it is created
            // once and later calls only restart it.
            timer = new CountDownTimer(2000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    jsonObject= TorsaTo.getInstance().getProtocolResult(activity);//返回结果
                    if(jsonObject !=null)
                    {
                        // Cancelling first also suppresses onFinish, so the dialog is not shown a
                        // second time when the countdown ends.
                        CancelCountDownTime();//停止倒计时
                        ShowProtocol();//在特定时机执行展示协议弹框操作
                    }
                }
                @Override
                public void onFinish() {
                    // Reached only when no tick found a result, so each run of the timer shows the
                    // dialog once.
                    if(jsonObject ==null)
                    {
                        ShowProtocol();
                    }
                }
            };
        }
        timer.start();
    }
    /** 关闭倒计时*/
    private void CancelCountDownTime()
    {
        // The timer is created lazily, so it may still be null here.
        if(timer !=null)
        {
            timer.cancel();//***停止计时器
        }

    }
    /**跳转到 MainActivity 并结束闪屏*/
    private void InitThirdSDK()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("HeroProtocol", false);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
    private void ShowOpenUrl(String openUrl){
        OpenUrl(openUrl);//尝试打开链接
    }
    /**在适当的位置调用协议方法*/
    private void ShowProtocol()
    {
        // The empty default keeps the equals checks below working if getPackageName throws.
        String thePackageName = "";
        try {
            thePackageName = getPackageName();
        }catch (Exception e)
        {

        }
        // With a false default, the dialog always appears until the user has agreed once.
        SharedPreferences sp = getSharedPreferences("HeroProtocol", Context.MODE_PRIVATE);
        boolean agreeProtocol = sp.getBoolean("hero_ad_protocol",false);

        //切换了的 则走新的协议结果
        if(mDownProtocolJson !=null) {
            try {
                // getString throws when the key is missing; the null then makes the version check
                // return false.
                haveNewProtocolVersion = mDownProtocolJson.getString("version");
            } catch (JSONException e) {
                haveNewProtocolVersion = null;
            }
            //检查版本号是否一致
            haveNewProtocol = CheckIsNeedAgainOpenProtocolDialog(haveNewProtocolVersion);
        }

        Log.i("SDK LOG_TAG","haveNewProtocolVersion:"+haveNewProtocolVersion);
        Log.i("SDK LOG_TAG","agreeProtocol:"+agreeProtocol);
        Log.i("SDK LOG_TAG","haveNewProtocol:"+haveNewProtocol);
        // Example: the user agreed earlier with saved version "3" and the server now sends "4", so
        // haveNewProtocol is true and the dialog appears again.
        if(!agreeProtocol || haveNewProtocol)//做个切换 来控制是否走全新协议
        {
            Log.i("SDK LOG_TAG", "走这里");
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            Log.i("hero", "渠道名：" + getPackageName());

            String str = "请仔细阅读后理解并同意     <br/>点击下方链接阅读协议全文 <br/>" +
                    "  <a href=\"https://www.game-portal.example/p/agreement_global.html\">《示例游戏用户协议》</a> " +
                    " <br/>  <a href=\"https://www.game-portal.example/p/per_adu.html?productId=YOUR_PRODUCT_ID\">《示例游戏个人信息保护政策》</a> " +
                    " <br/>  <a href=\"https://www.game-portal.example/p/per_child.html?productId=YOUR_PRODUCT_ID\">《示例游戏儿童个人信息保护政策》</a>";
            String str_mi = "请仔细阅读后理解并同意     <br/>点击下方链接阅读协议全文 <br/>" +
                    "  <a href=\"https://www.game-portal.example/p/agreement_global.html\">《示例游戏用户协议》</a> " +
                    " <br/>  <a href=\"https://www.game-portal.example/p/per_adu.html?productId=YOUR_PRODUCT_ID\">《示例游戏个人信息保护政策》</a> " +
                    " <br/>  <a href=\"https://www.game-portal.example/p/per_child.html?productId=YOUR_PRODUCT_ID\">《示例游戏儿童个人信息保护政策》</a> " +
                    " <br/>  <a href=\"https://privacy.mi.com/xiaomigame-sdk/zh_CN/\">《小米协议配置》</a>";
            // Two specific package names get the built-in text with one extra link appended.
            String agreeStr = str;
            if(thePackageName.equals("com.yingxiong.dftk.mi") || thePackageName.equals("com.yingxiong.dftk1.mi"))
            {
                agreeStr = str_mi;
            }
            String userName = null;
            String userUrl = null;
            String deviceName = null;
            String deviceUrl = null;
            String childName = null;
            String childUrl = null;
            String sdkName = null;
            String sdkUrl = null;
            // Keys are read in order, and a missing key throws and leaves every later pair null.
            // If "childAgrName" is absent, the user and privacy pairs are kept but the child and
            // sdk pairs stay null.
            if(mDownProtocolJson !=null)
            {
                try
                {
                    userName = mDownProtocolJson.getString("userAgrName");
                    userUrl = mDownProtocolJson.getString("userAgrUrl");

                    deviceName = mDownProtocolJson.getString("priAgrName");
                    deviceUrl = mDownProtocolJson.getString("priAgrUrl");

                    childName = mDownProtocolJson.getString("childAgrName");
                    childUrl = mDownProtocolJson.getString("childAgrUrl");

                    sdkName = mDownProtocolJson.getString("sdkAgrName");
                    sdkUrl = mDownProtocolJson.getString("sdkAgrUrl");
                    Log.i("SDK LOG_TAG", "获取链接内的内容成功");
                }catch (JSONException je)
                {
                    je.printStackTrace();
                }
            }
            else
            {
                Log.i("SDK LOG_TAG", "Agreement is null");
            }
            // Each pair adds a link only when both its name and URL are non-empty, in the order
            // user, privacy, child, sdk.
            String linkStr ="";
            {
                if (userName != null && userUrl != null && !userName.isEmpty() && !userUrl.isEmpty()) {
                    linkStr += ("<br/>  <a href=\"" + userUrl + "\">《" + userName + "》</a>");
                }

                if (deviceName != null && deviceUrl != null && !deviceName.isEmpty() && !deviceUrl.isEmpty()) {
                    linkStr += ("<br/>  <a href=\"" + deviceUrl + "\">《" + deviceName + "》</a>");
                }

                if (childName != null && childUrl != null && !childName.isEmpty() && !childUrl.isEmpty()) {
                    linkStr += ("<br/>  <a href=\"" + childUrl + "\">《" + childName + "》</a>");
                }

                if (sdkName != null && sdkUrl != null && !sdkName.isEmpty() && !sdkUrl.isEmpty()) {
                    linkStr += ("<br/>  <a href=\"" + sdkUrl + "\">《" + sdkName + "》</a>");
                }
            }

            // Once at least one downloaded link exists, it replaces the whole built-in list,
            // including the package-specific variant.
            if(linkStr !=null && !linkStr.isEmpty())
            {
                agreeStr = "请仔细阅读后理解并同意     <br/>点击下方链接阅读协议全文 " +linkStr;
            }

            // The permission notice is appended whichever link list was chosen.
            agreeStr +="<br/><br/>  为保证正常游戏体验，游戏内涉及到以下权限申请 <br/> 申请后可于系统设置进行关闭授权<br/>   【需求权限】(仅在使用时申请) ";
            agreeStr +=         " <br/>  1、麦克风权限:用户使用游戏内语音聊天功能;";
            agreeStr +=         "<br/>  2、电话状态权限:获取用户的唯一的设备ID生成账号;";
            //指定包名时额外提示存储权限
            if( getPackageName().equals("com.yingxiong.dfzj.hero"))
                agreeStr +=         "<br/>  3、存储权限:存储游戏需要的信息;";
            agreeStr += "\n";

            Log.i("SDK LOG_TAG", "准备显示弹窗");
            TextView msg = new TextView(this);
            // Html.fromHtml turns the br tags into line breaks and each anchor into a URLSpan over
            // its title text.
            msg.setText(Html.fromHtml(agreeStr));
            msg.setMovementMethod(LinkMovementMethod.getInstance());//使超链接可点击
            CharSequence textCharSequence = msg.getText();
            // The text is copied and all of its spans are cleared. Each link is then re-added as a
            // CustomClickUrlSpan over the same range, so a tap goes to ShowOpenUrl instead of the
            // default URLSpan action.
            if (textCharSequence instanceof Spannable) { // 用自定义点击处理替换超链接
                int end = textCharSequence.length();
                Spannable spannable = (Spannable) msg.getText();
                URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(textCharSequence);
                style.clearSpans();// should clear old spans
                for (URLSpan url : urlSpans) {
                    CustomClickUrlSpan myURLSpan = new CustomClickUrlSpan(url.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String url) {
                            ShowOpenUrl(url);
                        }
                    });
                    // Start and end come from the original spannable; they stay valid because the
                    // builder holds the same characters.
                    style.setSpan(myURLSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                msg.setText(style);
            }

            Log.i("SDK LOG_TAG", "显示弹窗");
            dialog.setView(msg);
            dialog.setTitle("用户协议与隐私政策提示");
            dialog.setPositiveButton("同意", new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // commit writes synchronously, so consent is stored before MainActivity
                    // starts.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("hero_ad_protocol",true);
                    editor.commit();
                    InitThirdSDK();//进入主界面并移除闪屏
                    // finish() does not end this method, so the version is still saved after
                    // InitThirdSDK. It is saved only when a changed version was detected.
                    if(haveNewProtocol)
                    {
                        SaveNewProtocolVersion(haveNewProtocolVersion);
                    }
                }
            });
            dialog.setNegativeButton("取消", new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining stores false, so the dialog appears again on the next launch, and
                    // then the whole process is ended.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("hero_ad_protocol",false);
                    editor.commit();
                    finish();
                    System.exit(0);
                }
            });
            dialog.setOnKeyListener(new Dialog.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, together with setCancelable(false), leaves the two
                    // buttons as the only way to close the dialog.
                    if(keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    else
                        return false;
                }
            });
            dialog.setCancelable(false);
            AlertDialog ad = dialog.create();
            ad.show();
        }
        else
        {
            // This path is taken when consent is stored and no changed version was found, so no
            // dialog is shown.
            InitThirdSDK();//进入主界面并移除闪屏
        }
    }

    /**
     * 协议弹框显示
     * @param bLocal 是否直接显示，不等待闪屏结束与协议下载完成
     */
    private  void CheckShowProtocol(boolean bLocal)
    {
        // Because of this early return, only the first call to get past the checks below shows
        // anything.
        if(bShowProtocoled)
        {
            return;
        }
        //如果要求 读取本地协议信息 则直接显示
        if(bLocal)
        {
        }
        else
        {
            //闪屏未结束 下载协议未完成 则不显示
            if(!bSplashStopFinish || !bDownProtocolFinish)
            {
                return;
            }
        }
        bShowProtocoled=true;
        ShowProtocol();
    }

    /**
     * 回调
     */
    private  void OnDownProtocolContentFinish()
    {
        // Runs on the main thread through runOnUiThread, the same thread that builds the dialog.
        bDownProtocolFinish =true;
        CheckShowProtocol(false);
    }

    /**
     * 发起协议数据的请求
     */
    private void DownProtocolContent()
    {
        // The format joins three parts: the base, then the product path, then "/" plus the channel
        // id from TorsaTo, then "/agr.txt".
        String url = String.format("%s%s/%s/agr.txt", "https://s-static.game-portal.example/", "YOUR_PRODUCT_ID", TorsaTo.getInstance().getChannelId());
        Log.d("SDK LOG_TAG", "DownProtocolContent url: " + url);
        this.getHttpContent(url, new SplashActivity.OnGetHttpListener() {
            @Override
            public void onSuccess(String content) {
                // Parsing happens on the OkHttp thread; an empty or non-JSON body gives null, and
                // the flow still continues with the built-in text.
                mDownProtocolJson = ProcessProtocolContent(content);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    OnDownProtocolContentFinish();
                }
            });
        Log.d("SDK LOG_TAG","1111 DownContent  content:"+content);
    }

            @Override
            public void onFailed() {
                // Clearing the data makes ShowProtocol fall back to the built-in text. Like onSuccess,
                // this runs on the OkHttp thread, so the dialog step is posted to the main thread.
                mDownProtocolJson = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnDownProtocolContentFinish();//完成工作 走本地协议
                    }
                });
                Log.d("SDK LOG_TAG","1111 DownContent  onFailed");
            }
        });
    }

    /**
     * 解析拿到的数据
     */
    private JSONObject ProcessProtocolContent(String info)
    {
        try
        {

            // A null or empty body returns null without going through the JSON parser.
            if(info !=null && info.length()>0) {
                return new JSONObject(info);
            }
        }catch (JSONException je)
        {
            je.printStackTrace();

        }
        return null;
    }
    /**
     * 检查是否拿到了新协议数据
     * @param newProtocolVersion
     * @return  为空，或数据版本和本地版本一致时，则不需要重新显示协议
     */
    private boolean CheckIsNeedAgainOpenProtocolDialog(String newProtocolVersion)
    {
        // A missing version never forces the dialog to be shown again.
        if(newProtocolVersion ==null || newProtocolVersion.length()==0)
        {
            return false;
        }
        //存储的版本
        SharedPreferences sp=getSharedPreferences("HeroProtocolVersion",Context.MODE_PRIVATE);
        // With the "" default, any non-empty server version differs when nothing has been saved
        // yet. For example, server "2" against saved "" returns true.
        String saveVersion = sp.getString("herou_ad_protocol_version","");
        //后台返回的版本号 与本地保存的版本号不一致 ，则需要显示协议
        Log.d("SDK LOG_TAG",newProtocolVersion+"-1111 LocalVersion SaveVersion:"+saveVersion);
        if(!newProtocolVersion.equals(saveVersion))
        {
            return true;
        }
        return false;
    }
    /**
     * 保存版本号
     */
    private void SaveNewProtocolVersion(String newversion)
    {
        Log.d("SDK LOG_TAG"," 1111 Version version:"+newversion);
        SharedPreferences sp=getSharedPreferences("HeroProtocolVersion",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The file and key must match the ones read in CheckIsNeedAgainOpenProtocolDialog, or
        // versions will never compare equal.
        editor.putString("herou_ad_protocol_version",newversion);
        editor.commit();

    }
    /**
     * 获取网络请求
     * @param url 请求路径
     * @param listener  返回
     */
    public void getHttpContent(String url, final OnGetHttpListener listener) {
        Request request = new Request.Builder().url(url).build();
        // A new client is built for each request.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //获取失败
                listener.onFailed();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取成功
                if(response.isSuccessful()) {
                    // string() reads the whole body and closes it; non-2xx responses close it
                    // explicitly before reporting failure.
                    String content = response.body().string();
                    listener.onSuccess(content);
                }
                else
                {
                    //请求成功，但是内部结果错误
                    response.close();
                    listener.onFailed();
                }
            }
        });
    }
    /**
     * 打开链接
     */
    private void OpenUrl(String url)
    {
        // The spinner fills the frame until the page reports 100% progress, and then the WebView
        // is swapped in.
        FrameLayout frameLayout = new FrameLayout(this);
        final ProgressBar progressBar = new ProgressBar(this);
        frameLayout.addView(progressBar);

        final WebView webView = new WebView(this);
        webView.setVisibility(View.GONE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so followed links load inside this WebView and stay
                // reachable through goBack.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //监听页面进度
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.loadUrl(url);
        frameLayout.addView(webView);
        // A null listener on the negative button means it just dismisses the dialog; the positive
        // button gets its own listener after show().
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(frameLayout)
                .setCancelable(false)
                .setNegativeButton("确定",null)
                .setPositiveButton("上一页", null)
                .create();

        alertDialog.show();
        // getButton returns the button only after show(). A listener set directly on the button
        // replaces the dialog's auto-dismiss, so pressing "上一页" keeps the dialog open while the
        // page goes back.
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView.canGoBack()){
                    webView.goBack();
                }
                else
                {
                    Toast.makeText(SplashActivity.this, "已经是第一页啦~", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * getHttpContent calls one of these exactly once per request, on the OkHttp thread, not the
     * main thread.
     */
    public interface OnGetHttpListener {
        public void onSuccess(String content);
        public void onFailed();
    }
}
