/*
 * Reads Robolectric's ShadowLog. messages() gives every text logged under the Unity tag, in order;
 * last() gives the newest; logs(tag) gives the texts for any tag.
 */
package com.games.HZ.SDK;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the game layer heard: the Unity stand-in logs each message as "object.method: text". */
public final class UnityLog {
    private UnityLog() {
    }

    public static List<String> messages() {
        return logs("Unity");
    }

    public static String last() {
        List<String> messages = messages();
        // Throws IndexOutOfBoundsException when nothing has been logged under the tag yet.
        return messages.get(messages.size() - 1);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
