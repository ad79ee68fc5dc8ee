/*
 * Singleton user-attribute store that callers fill through chained IUserData setters, each writing
 * one typed attribute into the inherited JSON. The cache value hashes 20 listed attributes,
 * appends the encrypted JSON and is saved under a per-user key. It always carries the current user
 * id as the role key. Level, VIP level and rank level are also kept in plain fields for their
 * getters.
 */
package org.cyritra.bloc.usercenter.data;

import android.content.Context;

import org.cyritra.bloc.IUserData;
import org.cyritra.bloc.UserCenter;
import org.cyritra.bloc.usercenter.attr.UserAttrs;

public class UserDataStore extends JsonDataStore implements IUserData {

    private static UserDataStore sInstance = null;

    private int rankLevel;

    private int vipLevel;

    private int level;


    public static UserDataStore getInstance() {
        return sInstance;
    }

    /**
     * Synchronized, so concurrent first calls still build one instance; getInstance returns null
     * until this runs, and again after reset.
     */
    public static synchronized UserDataStore getOrCreate(Context context) {
        if (sInstance == null) {
            sInstance = new UserDataStore(context);
        }

        return sInstance;
    }

    public static void reset() {
        sInstance = null;
    }

    private UserDataStore(final Context context) {
        super(context);
    }

    @Override
    public String buildCacheValue() {
        // SUM_PAY is not among these keys, so it reaches the cache value only through the
        // encrypted JSON, not the hash.
        return super.buildSignature(
                UserAttrs.R_ROLE_KEY, UserAttrs.R_LEVEL, UserAttrs.R_LEVEL_EXP, UserAttrs.R_VIP_LEVEL, UserAttrs.R_VIP_SCORE,
                UserAttrs.R_RANK_LEVEL, UserAttrs.R_RANK_EXP, UserAttrs.R_RANK_LEVEL2, UserAttrs.R_RANK_EXP2,
                UserAttrs.R_GOLD1, UserAttrs.R_GOLD2, UserAttrs.R_CUP_COUNT1, UserAttrs.R_CUP_COUNT2,
                UserAttrs.R_TOTAL_KILL, UserAttrs.R_TOTAL_HEAD, UserAttrs.R_AVG_KD, UserAttrs.R_MAX_KD, UserAttrs.R_MAX_CK,
                UserAttrs.R_MAIN_WEAPON_ID, UserAttrs.R_VICE_WEAPON_ID
        );
    }

    @Override
    public String getStoreKey() {
        // Each user id gets its own saved prefix, so after a user switch the comparison is against
        // that user's last save.
        return "data_sp_key" + ((UserBase) UserCenter.userBase()).getUserId();
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    /**
     * These level getters return 0 until the matching setter runs on this instance; they are not
     * restored from stored data.
     */
    public int getLevel() {
        return level;
    }

    @Override
    public String getCacheValue() {
        String userId = ((UserBase) UserCenter.userBase()).getUserId();
        // Writing the user id first makes a user switch bump the version and force a rebuild; the
        // same id leaves the version alone, so the cached value is reused.
        super.putString(UserAttrs.R_ROLE_KEY, userId);
        return super.getCacheValue();
    }

    @Override
    public IUserData setCupCount1(int cup) {
        super.putInt(UserAttrs.R_CUP_COUNT1, cup);
        return this;
    }

    @Override
    public IUserData setCupCount2(int cup) {
        super.putInt(UserAttrs.R_CUP_COUNT2, cup);
        return this;
    }

    @Override
    public IUserData setGold1(long gold) {
        super.putLong(UserAttrs.R_GOLD1, gold);
        return this;
    }

    @Override
    public IUserData setGold2(long gold) {
        super.putLong(UserAttrs.R_GOLD2, gold);
        return this;
    }

    @Override
    public IUserData setKillData(int kill, int head, float kda, float kdm, int kck) {
        super.putInt(UserAttrs.R_TOTAL_KILL, kill);
        super.putInt(UserAttrs.R_TOTAL_HEAD, head);
        // The casts truncate toward zero: a kda of 2.9 is stored as 2, and -1.5 as -1.
        super.putInt(UserAttrs.R_AVG_KD, (int) kda);
        super.putInt(UserAttrs.R_MAX_KD, (int) kdm);
        super.putInt(UserAttrs.R_MAX_CK, kck);
        return this;
    }

    @Override
    public IUserData setLevel(int level) {
        super.putInt(UserAttrs.R_LEVEL, level);
        // The field is updated even when putInt saw no change, keeping the getter in step with the
        // JSON.
        this.level = level;
        return this;
    }

    @Override
    public IUserData setLevelExp(long exp) {
        super.putLong(UserAttrs.R_LEVEL_EXP, exp);
        return this;
    }

    @Override
    public IUserData setMainWeaponId(int weaponId) {
        super.putInt(UserAttrs.R_MAIN_WEAPON_ID, weaponId);
        return this;
    }

    @Override
    public IUserData setRankExp(long exp) {
        super.putLong(UserAttrs.R_RANK_EXP, exp);
        return this;
    }

    @Override
    public IUserData setRankExp2(long exp) {
        super.putLong(UserAttrs.R_RANK_EXP2, exp);
        return this;
    }

    @Override
    public IUserData setRankLevel(int rank) {
        super.putInt(UserAttrs.R_RANK_LEVEL, rank);
        this.rankLevel = rank;
        return this;
    }

    @Override
    public IUserData setRankLevel2(int rank) {
        super.putInt(UserAttrs.R_RANK_LEVEL2, rank);
        return this;
    }

    @Override
    public IUserData setSumPay(int pay) {
        super.putInt(UserAttrs.SUM_PAY, pay);
        return this;
    }

    @Override
    public IUserData setViceWeaponId(int weaponId) {
        super.putInt(UserAttrs.R_VICE_WEAPON_ID, weaponId);
        return this;
    }

    @Override
    public IUserData setVipLevel(int level) {
        super.putInt(UserAttrs.R_VIP_LEVEL, level);
        this.vipLevel = level;
        return this;
    }

    @Override
    public IUserData setVipScore(long score) {
        super.putLong(UserAttrs.R_VIP_SCORE, score);
        return this;
    }
}
