/*
 * Singleton that reads the platform UI type from the app manifest's PLAT_UI_TYPE meta-data and
 * uses it both as the StyleConfig index and as the resource set for drawables. init must run
 * first: it sets up ResourceHelper and loads the matching style, after which getColor delegates to
 * StyleConfig and the getDrawable overloads prefer resources of the platform type, falling back
 * when the type is 0 or a lookup returns null.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lanvelor.fn.common.realname.core.res.ResourceHelper;

public class UiConfig
{
  private static UiConfig instance = new UiConfig();
  
  private UiConfig() {}
  
  public static UiConfig getInstance() {
    return instance;
  }
  
  private StyleConfig styleConfig = new StyleConfig();
  
  boolean initialized = false;
  
  /**
   * Zero, the value when the meta-data entry is absent, means no platform style.
   */
  private int platformUiType;
  
  // Falls back to the default drawable when the platform style has none
  public Drawable getDrawable(String name) {
    Drawable drawable;
    if (this.platformUiType == 0) {
      drawable = ResourceHelper.getDrawable(name);
    } else {
      drawable = ResourceHelper.getDrawable(this.platformUiType, name);
      if (drawable == null)
        drawable = ResourceHelper.getDrawable(name); 
    } 
    return drawable;
  }
  
  public Drawable getDrawable(String name, Drawable fallback) {
    Drawable drawable = fallback;
    if (this.platformUiType != 0) {
      Drawable styled = ResourceHelper.getDrawable(this.platformUiType, name);
      if (styled != null)
        drawable = styled; 
    } 
    return drawable;
  }
  
  /**
   * Returns the fallback unless both named drawables exist for the platform type, in which case
   * the two are combined.
   */
  public Drawable getDrawable(String firstName, String secondName, Drawable fallback) {
    Drawable drawable = fallback;
    if (this.platformUiType != 0) {
      Drawable firstDrawable = ResourceHelper.getDrawable(this.platformUiType, firstName);
      Drawable secondDrawable = ResourceHelper.getDrawable(this.platformUiType, secondName);
      if (firstDrawable != null && secondDrawable != null)
        drawable = ResourceHelper.combineDrawables(firstDrawable, secondDrawable); 
    } 
    return drawable;
  }
  
  public void init(Context context) {
    // Only the meta-data read is guarded; ResourceHelper.init and loadStyle run on every init
    // call, reloading the style each time.
    if (!this.initialized)
      try {
        ApplicationInfo applicationInfo = context
          .getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        try {
          // Without a meta-data bundle metaData is null, and the inner catch keeps platformUiType
          // at 0.
          this.platformUiType = applicationInfo.metaData.getInt("PLAT_UI_TYPE", 0);
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } catch (Exception exception) {} 
    ResourceHelper.init(context);
    this.styleConfig.loadStyle(context, this.platformUiType);
  }
  
  public int getColor(String key) {
    return this.styleConfig.getColor(key);
  }
}
