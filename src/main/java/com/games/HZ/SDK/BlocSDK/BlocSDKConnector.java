/*
 * Exposes the Bloc SDK to the Unity game as static calls, and every BlocManager call uses the
 * activity saved by Init, so Init must run first. Setter methods hand player identity, currency,
 * rank and battle values to BlocManager's userBase, userData and userExt objects, and postUserData
 * calls uploadGameRoleAttr. Each show method checks its entrance with BlocManager.isShowEntrance
 * on the calling thread and opens it on the UI thread only if that check is true.
 * registerStatesListener turns SDK callbacks into UnitySendMessage calls on the _GameManager_
 * object, and Destory unregisters the voice listener it created.
 */
package com.games.HZ.SDK.BlocSDK;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.cyritra.bloc.BlocConfig;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.ISDKCallBack;
import org.cyritra.bloc.interfaces.OnFloatListener;
import org.cyritra.bloc.interfaces.OnNotifyCloseGameVoiceListener;
import org.json.JSONObject;

public class BlocSDKConnector {
    
    static final int GAME_ID                                    = 2;
    static final String APP_KEY                                 = "YOUR_BLOC_APP_KEY";

    private static final boolean DEBUG = false;
    

    /**
     * Red-dot type codes sent to Unity as the type field by onReceiveMessage; 0 is sent for a name
     * that matches none of the branches.
     */
    private static final int REDPOINT_TYPE_TACTIC               = 1;                        //攻略类型
    private static final int REDPOINT_TYPE_MATCH                = 2;                        //比赛类型
    private static final int REDPOINT_TYPE_SPREAD               = 3;                        //广场类型
    private static final int REDPOINT_TYPE_PRODUCE              = 4;                        //战队类型
    private static final int REDPOINT_TYPE_PRODUCE_ZONE         = 5;                        //战队研究区
    private static final int REDPOINT_TYPE_PRODUCE_AWARD        = 6;                        //战队赛事发布区
    private static final int REDPOINT_TYPE_SHOP                 = 7;                        //商店类型
    private static final int REDPOINT_TYPE_CLUB                 = 8;                        //公会类型
    private static final int REDPOINT_TYPE_LIVE                 = 9;                        //直播中心类型
    private static final int REDPOINT_TYPE_PRAY                 = 10;                       //许愿池类型
    private static final int REDPOINT_TYPE_ACTIVITY             = 11;                       //游戏活动类型
    
    /**
     * Taken when the class is first loaded, which can be before Init has run.
     */
    public static BlocConfig s_blocConfig                       = BlocManager.getBlocConfig();
    /**
     * Ship ids collected by addWarShip and emptied by clearWarShips; it is a plain list, so adding
     * the same id twice keeps both entries.
     */
    private static ArrayList<Integer> warShipIds                = new ArrayList<Integer>();
    /**
     * Set only by Init; every BlocManager call below passes it, so any call made before Init
     * passes null.
     */
    private static Activity s_activity;
    /**
     * Kept in a field so Destory can unregister the same instance that registerStatesListener
     * registered; it is null until registerStatesListener runs.
     */
    private static OnNotifyCloseGameVoiceListener onNotifyCloseGameVoiceListener;

    public static void Init(Activity activity){
        s_activity = activity;
    }
    
    /**
     * Keeps the last two dot-separated parts of a package name. "com.games.hz" gives "games.hz",
     * "app" gives "app" and null gives "Android". "." splits to an empty array and also gives
     * "Android", while "" splits to one empty part and returns "".
     */
    public static String CutPackageName(String package_name){
        Log("packageName = "+ package_name);
        StringBuffer sBuffer = new StringBuffer("");
        String[] tempArray;
        String retStr = "Android";
        if(package_name != null){
            tempArray = package_name.split("\\.");
            if(tempArray == null || tempArray.length == 0){
                return retStr;
            }
            
            if(1 == tempArray.length){
                sBuffer.append(tempArray[0]);
            }else if(1 < tempArray.length){
                sBuffer.append(tempArray[tempArray.length-2]).append(".").append(tempArray[tempArray.length-1]);
            }

            retStr = sBuffer.toString();
        }
        return retStr;
    }

    /**
     * Like the other setters here, this runs on the calling thread and only forwards the value to
     * a BlocManager object for the saved activity.
     */
    public static void setChannelUserId(String channelId){
        BlocManager.userBase(s_activity).setChannelUserId(channelId);  // 渠道用户ID
        Log("setChannelUserId:channelId = " + channelId);
    }

    public static void setGameUserId(String userId){
        BlocManager.userBase(s_activity).setGameUserId(userId); // 游戏用户id
        Log("setGameUserId:gameUserId = " + userId);
    }

    /**
     * The server id is an int, while setRole takes a string id; each call passes the id and the
     * name together.
     */
    public static void setServer(int serverId, String serverName){
        BlocManager.userBase(s_activity).setServer(serverId, serverName); // 游戏基本信息：应用服信息
        Log("setServer:serverId = " + serverId + ",serverName = " + serverName);
    }

    public static void setRole(String roleId, String roleName){
        BlocManager.userBase(s_activity).setRole(roleId, roleName); // 游戏基本信息：角色信息
        Log("setRole:roleID = "+roleId+",roleName = "+roleName);
    }

    public static void addWarShip(int id){
        warShipIds.add(id);
        Log("addWarship:warShip = "+id);
    }

    public static void clearWarShips(){
        warShipIds.clear();
        Log("clearWarShips");
    }
    
    /**
     * Typical order is clearWarShips, then addWarShip for each ship, then setWarShips. Without the
     * clear, ids from an earlier list stay in the list and are sent again.
     */
    public static void setWarShips(){
        // Sends whatever warShipIds holds at this moment.
        BlocManager.userExt(s_activity).setItems(warShipIds); // 战船列表
        Log("setWarShips");
    }

    /**
     * Gold and silver go to the SDK's first and second currency slots, setGold1 and setGold2, and
     * take longs, while honor goes to setCupCount1 as an int.
     */
    public static void setGoldCount(long count){
        BlocManager.userData(s_activity).setGold1(count);
        Log("setGoldCount:count = "+ count);
    }
    
    public static void setSilverCount(long count){
        BlocManager.userData(s_activity).setGold2(count);
        Log("setSilverCount:count = "+ count);
    }

    public static void setHonorCount(int count){
        BlocManager.userData(s_activity).setCupCount1(count);
        Log("setHonorCount:count = "+ count);
    }

    public static void set1stCurrencyAnd2ndCurrency(int realPayCount, int jPayCount){
                
        Log("set1stCurrencyAnd2ndCurrency:first = "+ realPayCount + ", second = " + jPayCount);
    }
    
    /**
     * The float-view call is posted with runOnUiThread, so it runs on the UI thread whatever
     * thread calls this method. It may run after this method has returned.
     */
    public static void showVLiveFloatView(){
        Log("showVLiveFloatView");
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlocManager.showFloatView(s_activity, "vlive");
            }
        });
    }
    
    /**
     * Uses the same "vlive" name as showVLiveFloatView, which is also the only name onFloatShow
     * returns true for.
     */
    public static void hideVLiveFloatView(){
        Log("hideVLiveFloatView");
        s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlocManager.hideFloatView(s_activity, "vlive");
            }
        });
    }
    
    /**
     * Registers the SDK event callback, the float-view filter and the voice listener, in that
     * order. Calling it again creates a new voice listener and overwrites the field, so Destory
     * would then unregister only the newest one.
     */
    public static void registerStatesListener(){
        BlocManager.setSDKEventCallback(new ISDKCallBack() {
            
            @Override
            public void onSdkRedirectMessage(String type, String json) {
                Log("onSdkRedirectMessage");
            }
            
            @Override
            public void onReceiveMessage(String enter) {
                //红点
                if(null != enter && enter.length() >= 0){
                    
                    // The chain below compares the pot name, ignoring case, and turns it into a
                    // type code plus an isShowRedPot answer. For example, "ShopPot" gives type 7,
                    // and an unknown name leaves type 0 and hasMessage false without calling
                    // isShowRedPot.
                    boolean hasMessage = false;
                    int type = 0;
                    
                    if(enter.equalsIgnoreCase("gonglvspot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_TACTIC;
                    }else if(enter.equalsIgnoreCase("matchspot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_MATCH;
                    }else if(enter.equalsIgnoreCase("pot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_SPREAD;
                    }else if(enter.equalsIgnoreCase("creategonglvpot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_PRODUCE;
                    }else if(enter.equalsIgnoreCase("createzonepot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_PRODUCE_ZONE;
                    }else if(enter.equalsIgnoreCase("bbsawardpot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_PRODUCE_AWARD;
                    }else if(enter.equalsIgnoreCase("shoppot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_SHOP;
                    }else if(enter.equalsIgnoreCase("clubpot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_CLUB;
                    }else if(enter.equalsIgnoreCase("praypot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_PRAY;
                    }else if(enter.equalsIgnoreCase("activitypot")){
                        hasMessage = BlocManager.isShowRedPot(s_activity, enter);
                        type = REDPOINT_TYPE_ACTIVITY;
                    }
                    
                    // Built by string concatenation; an int and a boolean need no quoting, giving
                    // for example {"type":7,"hasMessage":true}.
                    String json = "{\"type\":"+ type+",\"hasMessage\":" + hasMessage +"}";
                    // Unity gets this on the _GameManager_ object's OnBlocMessageStatus method
                    // once for every non-null name, whether it matched or not.
                    UnityPlayer.UnitySendMessage("_GameManager_", "OnBlocMessageStatus", json);
                    Log("onMessageStatus:json =" + json);
                }
            }
            
            // The JSON payload is not forwarded; Unity gets an empty string and learns only that a
            // recharge message arrived.
            @Override
            public void onMessageRecharge(JSONObject jsonObject) {
                Log("onMessageRecharge");
                UnityPlayer.UnitySendMessage("_GameManager_", "OnBlocMessageRecharge", "");
            }

            @Override
            public void onEntranceChange() {
                UnityPlayer.UnitySendMessage("_GameManager_", "OnBlocMessageEntranceChange", "");
            }
        });

        //vlive语音悬浮窗关闭游戏背景音乐
        onNotifyCloseGameVoiceListener = new OnNotifyCloseGameVoiceListener() {
            @Override
            public void closeVoice(boolean b) {
                if(b){//b为true，则当前vlive房间已打开游戏语音，需要关闭游戏背景音乐
                    UnityPlayer.UnitySendMessage("_GameManager_", "OnBlocVLiveShouldPauseGameBgMusic", "");
                }else{
                    UnityPlayer.UnitySendMessage("_GameManager_", "OnBlocVLiveShouldResumeGameBgMusic", "");
                }
            }
        };
        
        BlocManager.setOnFloatListener(new OnFloatListener() {

            // Returns true only for "vlive"; every other name, null included, gets false, because
            // "vlive".equals(null) is false.
            @Override
            public boolean onFloatShow(String enter) {

                if("vlive".equals(enter)){
                    return true;
                }else{
                    return false;
                }
            }
        });

        BlocManager.registerCloseGameVoiceListener(onNotifyCloseGameVoiceListener);

        Log("registerStatesListener");
    }

    /**
     * Each isXActivate method asks BlocManager.isShowEntrance with a fixed entrance key. The
     * matching showX method calls it first, so an inactive entrance makes showX do nothing.
     */
    public static boolean isMatchActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "match");
        Log("isMatchActivate:" + result);
        return result;
    }

    /**
     * Only the open call is posted to the UI thread; the activation check runs first,
     * synchronously, on the caller's thread.
     */
    public static void showMacth(){
        if(isMatchActivate()){
            Log("showMacth called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntranceMatch(s_activity);
                }
            });
        }
    }

    public static boolean isTacticActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "tactic");
        Log("isTacticActivate:" + result);
        return result;
    }

    public static void showTactic(){
        if(isTacticActivate()){
            Log("showTactic called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntranceTactic(s_activity);
                }
            });
        }
    }

    public static boolean isSpreadActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "spread");
        Log("isSpreadActivate:" + result);
        return result;
    }

    public static void showSpread(){
        if(isSpreadActivate()){
            Log("showSpread called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntranceSpread(s_activity);
                }
            });
        }
    }

    // 预留接口，暂时固定返回false
    public static boolean isBroadcastCenterActivate(){
        return false;
    }

    public static void showBroadcastCenter(){
    }
    
    public static boolean isShopActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "shop");
        Log("isForumActivate:" + result);
        return result;
    }

    /**
     * Opens the shop entrance at the fixed page shop/index.html; jsonParam reaches only the log
     * call and does not change the page.
     */
    public static void showForum(String jsonParam){
        if(isShopActivate()){
            Log("showForum called");
            Log("param = "+jsonParam);
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntrance(s_activity, "shop", "shop/index.html");
                }
            });
        }
    }

    public static boolean isClubActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "club");
        Log("isClubActivate:" + result);
        return result;
    }

    /**
     * Club, pray and activity open through the generic showEntrance with an entrance key and a
     * page path, while match, tactic and spread use dedicated BlocManager methods.
     */
    public static void showClub(){
        if(isClubActivate()){
            Log("showClub called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntrance(s_activity, "club", "sdk/club.html");
                }
            });
        }
    }
    
    public static boolean isPrayActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "pray");
        Log("isPrayActivate:" + result);
        return result;
    }

    public static void showPray(){
        if(isPrayActivate()){
            Log("showPray called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntrance(s_activity, "pray", "pray/index.html");
                }
            });
        }
    }
    
    public static boolean isActivityActivate(){
        boolean result = BlocManager.isShowEntrance(s_activity, "activity");
        Log("isActivityActivate:" + result);
        return result;
    }

    public static void showActivity(){
        if(isActivityActivate()){
            Log("showActivity called");
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BlocManager.showEntrance(s_activity, "activity", "activity/index.html");
                }
            });
        }
    }
    
    public static void setVipLevel(int level){
        BlocManager.userData(s_activity).setVipLevel(level);
        Log("setVipLevel:level = "+level);
    }
    
    public static void setDepotLevelUpExp(int exp){
    }
    
    /**
     * Depot level and exp go to the second rank slot (setRankLevel2, setRankExp2), ladder values
     * go to the first (setRankLevel, setRankExp), and military rank goes to setLevel and
     * setLevelExp. Mixing these up sends values into the wrong SDK field.
     */
    public static void setDepotLevel(int level){
        BlocManager.userData(s_activity).setRankLevel2(level);
        Log("setDepotLevel:level = "+level);
    }
    
    public static void setDepotExp(int exp){
        BlocManager.userData(s_activity).setRankExp2(exp);
        Log("setDepotExp:exp = "+exp);
    }
    
    public static void setMilitaryRankLevelUpExp(int exp){
    }
    
    public static void setMilitaryRankLevel(int level){
        BlocManager.userData(s_activity).setLevel(level);
        Log("setMilitaryRankLevel:level = "+level);
    }
    
    public static void setMilitaryRankExp(int exp){
        BlocManager.userData(s_activity).setLevelExp(exp);
        Log("setMilitaryRankExp:exp = "+exp);
    }
    
    public static void setRoleAvatar(String url){
        BlocManager.userExt(s_activity).setRoleAvatar(url);
        Log("setRoleAvatar:avatar = "+url);
    }
    
    /**
     * setExtend takes string values under string keys, so numbers are converted with
     * String.valueOf; for example, 42 becomes "42", while date and percent strings pass through
     * unchanged.
     */
    public static void setRegDate(String date){
        BlocManager.userExt(s_activity).setExtend("reg_date", date);
        Log("setRegDate:date = "+date);
    }
    
    public static void setRateWin(String percent){
        BlocManager.userExt(s_activity).setExtend("rate_win", percent);
        Log("setRateWin:rateWin = "+percent);
    }
    
    public static void setRateFail(String percent){
        BlocManager.userExt(s_activity).setExtend("rate_fail", percent);
        Log("setRateFail:rateFail = "+percent);
    }
    
    public static void setTotalFightNum(int num){
        BlocManager.userExt(s_activity).setExtend("total_fight", String.valueOf(num));
        Log("setTotalFightNum:num = "+num);
    }
    
    public static void setTotalFightWinNum(int num){
        BlocManager.userExt(s_activity).setExtend("total_win", String.valueOf(num));
        Log("setTotalFightWinNum:num = "+num);
    }
    
    public static void setTotalFightFailNum(int num){
        BlocManager.userExt(s_activity).setExtend("total_fail", String.valueOf(num));
        Log("setTotalFightFailNum:num = "+num);
    }
    
    /**
     * The key names differ from the method names: the destroy counts use total_wreck and
     * total_loss.
     */
    public static void setTotalDestoryNum(int num){
        BlocManager.userExt(s_activity).setExtend("total_wreck", String.valueOf(num));
        Log("setTotalDestoryNum:num = "+num);
    }
    
    public static void setTotalDestoriedNum(int num){
        BlocManager.userExt(s_activity).setExtend("total_loss", String.valueOf(num));
        Log("setTotalDestoriedNum:num = "+num);
    }
    
    public static void setRateHit(String percent){
        BlocManager.userExt(s_activity).setExtend("rate_hit", percent);
        Log("setRateHit:rate = "+percent);
    }
    
    public static void setTopDestoryNum(int num){
        BlocManager.userExt(s_activity).setExtend("wreck_top", String.valueOf(num));
        Log("setTopDestoryNum:num = "+num);
    }
    
    /**
     * A float average keeps its decimal part when converted, so 3.0f is sent as "3.0", not "3".
     */
    public static void setDestoryNumPerFight(float num){
        BlocManager.userExt(s_activity).setExtend("wreck_ave", String.valueOf(num));
        Log("setDestoryNumPerFight:num = "+num);
    }
    
    public static void setTopDamageNum(int num){
        BlocManager.userExt(s_activity).setExtend("hurt_top", String.valueOf(num));
        Log("setTopDamageNum:num = "+num);
    }
    
    public static void setTotalScore(int score){
        BlocManager.userExt(s_activity).setExtend("total_score", String.valueOf(score));
        Log("setTotalScore:score = "+score);
    }
    
    public static void setSeasonScore(int score){
        BlocManager.userExt(s_activity).setExtend("score_season", String.valueOf(score));
        Log("setSeasonScore:score = "+score);
    }
    
    /**
     * The int parameter is the MVP count, sent under mvp_count.
     */
    public static void setMVPTime(int score){
        BlocManager.userExt(s_activity).setExtend("mvp_count", String.valueOf(score));
        Log("setMVPTime:score = "+score);
    }
    
    public static void setLadderLevel(int level){
        BlocManager.userData(s_activity).setRankLevel(level);
        Log("setLadderLevel:level = "+level);
    }
    
    public static void setLadderScore(int score){
        BlocManager.userData(s_activity).setRankExp(score);
        Log("setLadderScore:score = "+score);
    }

    /**
     * The only call in this class to BlocManager.uploadGameRoleAttr; the setters above make no
     * upload call themselves.
     */
    public static void postUserData(){
        BlocManager.uploadGameRoleAttr(s_activity);
        Log("postUserData");
    }

    // 销毁，注销语音监听
    public static void Destory(){
        // Removes only the close-voice listener; the SDK event callback and float listener set by
        // registerStatesListener are not cleared here.
        Log("BlocSDK销毁！！！");
        BlocManager.unRegisterCloseGameVoiceListener(onNotifyCloseGameVoiceListener);
    }

    // 日志输出已关闭
    private static void Log(String log){
    }

}
