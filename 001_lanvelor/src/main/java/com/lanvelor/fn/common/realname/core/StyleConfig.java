/*
 * Holds the color and size values that the real-name screens read by key, seeding built-in
 * defaults and then overriding them from a style.ini properties file chosen by style index and by
 * RealNameManager's type. loadStyle must run before getColor: it resets the map, finds and opens
 * the file, and hands its properties to loadColorOverrides, which applies only values that parse.
 * The map is static, so every instance shares one set of values, and each loadStyle call replaces
 * the previous style's results.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.res.ResourceHelper;
import com.lanvelor.fn.common.realname.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StyleConfig
{
  /**
   * Keyed by style name; besides colors it also stores pixel sizes such as the input bar corner
   * radius, all as ints.
   */
  private static final HashMap<String, Integer> colorMap = new HashMap<String, Integer>();
  
  private void initDefaultColors() {
    // Clearing first means overrides from an earlier style never carry into the next load.
    colorMap.clear();
    colorMap.put("rn_divide_line_bg_color", -4671304);
    colorMap.put("rn_award_bg", -1140446);
    colorMap.put("rn_input_bar_focused_stroke_bg", -34816);
    colorMap.put("rn_input_bar_un_focused_stroke_bg", -5526613);
    colorMap.put("rn_submit_btn_text_color", Color.WHITE);
    colorMap.put("rn_confirm_btn_text_color", Color.WHITE);
    colorMap.put("rn_tips_content_bg", -1645083);
    colorMap.put("rn_title_text_color", Color.BLACK);
    colorMap.put("rn_flot_btn_text_color", -12285238);
    colorMap.put("rn_input_bar_bg", Color.WHITE);
    colorMap.put("rn_input_bar_corner_radius", ResourceHelper.toPixels(0.0F));
    colorMap.put("rn_demo_real_name_number_text_color", -5658199);
    colorMap.put("rn_switch_account_text_color", -14774017);
    colorMap.put("rn_dialog_content_text_color", Color.BLACK);
    colorMap.put("rn_tips_content_text_color", -5790813);
  }
  
  private void loadColorOverrides(Properties properties) {
    // Only keys already seeded by initDefaultColors can be overridden; other keys in the file are
    // ignored. Putting a value for an existing key is not a structural change to a HashMap, so
    // replacing values during this iteration does not throw ConcurrentModificationException.
    for (Map.Entry<String, Integer> entry : colorMap.entrySet()) {
      int color;
      String key = entry.getKey();
      if (!TextUtils.isEmpty(key)) {
        String value = properties.getProperty(key);
        Logger.logInfo("当前的key:" + key + " 当前的value: " + value);
        if (!TextUtils.isEmpty(value)) {
          // Spaces are stripped before the prefix checks, so "# FF 88 00" is read as "#FF8800" and
          // " 12" as "12".
          String trimmed = value.replace(" ", "");
          // Plain numbers are sizes, everything else is parsed as a color
          if (!trimmed.startsWith("#") && !trimmed.startsWith("0x") && !trimmed.startsWith("0X")) {
            try {
              // A value such as "abc" fails here and the default stays; "12" is stored as
              // ResourceHelper.toPixels(12).
              color = Integer.parseInt(trimmed);
              colorMap.put(key, ResourceHelper.toPixels(color));
            } catch (NumberFormatException numberFormatException) {
              numberFormatException.printStackTrace();
            } 
            continue;
          } 
          color = parseColor(trimmed);
          // A bad color keeps its default; an override of "#00123456" parses to this same value
          // and is ignored as well.
          if (color != 1193046)
            colorMap.put(key, color); 
        } 
      } 
    } 
  }
  
  // Returns 0x123456 (1193046) when the value is not a valid color
  private int parseColor(String value) {
    if (!TextUtils.isEmpty(value)) {
      // Normalizes prefixes and separators, so "0xFF8800;" becomes "#FF8800" before validation.
      value = value.replace("0x", "#").replace("0X", "#").replace(";", "").replace(" ", "");
      if (isValidColor(value)) {
        try {
          return Color.parseColor(value);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        } 
      } else {
        Logger.logInfo("color:" + value + " config is err");
      } 
    } 
    return 1193046;
  }
  
  private boolean isValidColor(String value) {
    if (!TextUtils.isEmpty(value)) {
      // Accepts exactly six or eight hex digits after '#', so "#FFF" and names such as "red" are
      // rejected.
      return value.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$");
    } 
    return false;
  }
  
  public int getColor(String key) {
    // A key that was never seeded returns null here and unboxing it throws NullPointerException,
    // so callers must use one of the keys set in initDefaultColors.
    return colorMap.get(key);
  }
  
  public void loadStyle(Context context, int curStyleIndex) {
    initDefaultColors();
    // Index 0 keeps the built-in defaults without reading any file.
    if (curStyleIndex == 0)
      return; 
    try {
      if (RealNameManager.getInstance().getType() == 0) {
        // A file in the app's data directory wins over the bundled assets
        String path = "/data/data/" + context.getPackageName() + "/files/base/res" + curStyleIndex + "/style.ini";
        File file = new File(path);
        InputStream inputStream = null;
        // For index 2 the order is files/base/res2/style.ini in the data directory, then asset
        // base/res2/style.ini, then asset res2/style.ini.
        if (!file.exists())
          inputStream = openAsset(context, "base/res" + curStyleIndex + "/style.ini"); 
        if (!file.exists() && inputStream == null)
          inputStream = openAsset(context, "res" + curStyleIndex + "/style.ini"); 
        if (!file.exists() && inputStream == null) {
          Logger.logError(curStyleIndex + "当前无配置文件,用默认配置值");
          return;
        } 
        InputStream configStream = file.exists() ? new FileInputStream(file) : inputStream;
        Properties properties = new Properties();
        properties.load(configStream);
        configStream.close();
        loadColorOverrides(properties);
      } else if (RealNameManager.getInstance().getType() == 1) {
        InputStream inputStream = openAsset(context, "fnres/realnameui" + curStyleIndex + "/style.ini");
        if (inputStream != null) {
          Properties properties = new Properties();
          properties.load(inputStream);
          inputStream.close();
          loadColorOverrides(properties);
        } else {
          Logger.logError(curStyleIndex + "当前无配置文件,用默认配置值");
        } 
      } 
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } 
  }
  
  /**
   * Returns null instead of throwing when there is no AssetManager or the asset cannot be opened,
   * which loadStyle treats as the signal to try the next path.
   */
  public static InputStream openAsset(Context context, String fileName) {
    InputStream input = null;
    AssetManager assetManager = context.getAssets();
    if (assetManager != null)
      try {
        input = assetManager.open(fileName);
      } catch (IOException ignored) {
        input = null;
      }  
    return input;
  }
}
