// Stand-in for the Bloc community SDK's user attributes (outside code): the user base, data and ext
// values that the game sets, under their keys.
package org.cyritra.bloc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAttrs {
    private final Map<String, Object> values = new HashMap<>();

    public Map<String, Object> getValues() {
        return values;
    }

    public void setChannelUserId(String id) {
        values.put("channel_user_id", id);
    }

    public void setGameUserId(String id) {
        values.put("game_user_id", id);
    }

    public void setServer(int serverId, String serverName) {
        values.put("server_id", serverId);
        values.put("server_name", serverName);
    }

    public void setRole(String roleId, String roleName) {
        values.put("role_id", roleId);
        values.put("role_name", roleName);
    }

    public void setItems(List<Integer> items) {
        values.put("items", items);
    }

    public void setRoleAvatar(String url) {
        values.put("role_avatar", url);
    }

    public void setExtend(String key, String value) {
        values.put(key, value);
    }

    public void setGold1(long count) {
        values.put("gold1", count);
    }

    public void setGold2(long count) {
        values.put("gold2", count);
    }

    public void setCupCount1(int count) {
        values.put("cup_count1", count);
    }

    public void setVipLevel(int level) {
        values.put("vip_level", level);
    }

    public void setLevel(int level) {
        values.put("level", level);
    }

    public void setLevelExp(int exp) {
        values.put("level_exp", exp);
    }

    public void setRankLevel(int level) {
        values.put("rank_level", level);
    }

    public void setRankExp(int exp) {
        values.put("rank_exp", exp);
    }

    public void setRankLevel2(int level) {
        values.put("rank_level2", level);
    }

    public void setRankExp2(int exp) {
        values.put("rank_exp2", exp);
    }
}
