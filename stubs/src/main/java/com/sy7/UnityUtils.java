package com.sy7;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;

/**
 * Stand-in for the game shell's bridge to Lua: each event or call is one UnitySendMessage to the
 * shell's game object; an event and its argument go as a JSON array.
 */
public class UnityUtils {
    private static final String GAME_OBJECT = "ZeroMain";

    public static void SendLuaEvent(String event) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "SendLuaEvent", new JSONArray().put(event).toString());
    }

    public static void SendLuaEvent(String event, String arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "SendLuaEvent", new JSONArray().put(event).put(arg).toString());
    }

    public static void call(String method, String arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
    }
}
