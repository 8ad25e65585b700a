/*
 * Loads real-name UI resources through one context kept in a static field. init must run before
 * any other method here. Drawables come either from the app's resources by name or from per-style
 * PNG assets, and combineDrawables pairs two of them for the pressed and normal states.
 */
package com.lanvelor.fn.common.realname.core.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.InputStream;

public class ResourceHelper
{
  private static Context context;
  
  public static void init(Context context) {
    ResourceHelper.context = context;
  }
  
  public static int toPixels(float dp) {
    // Adds 0.5 before the cast so the result rounds: 3 dp at density 2.75 is 8.25, plus 0.5 is
    // 8.75, and the cast gives 8.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }
  
  /**
   * The app's drawable of that name, null if it has none.
   */
  public static Drawable getDrawable(String name) {
    int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
  }
  
  /**
   * The platform style's drawable, asset fnres/realnameui&lt;uiType&gt;/&lt;name&gt;.png; null if missing.
   */
  public static Drawable getDrawable(int uiType, String name) {
    try (InputStream input = context.getAssets().open("fnres/realnameui" + uiType + "/" + name + ".png")) {
      return Drawable.createFromStream(input, name);
    } catch (Exception exception) {
      return null;
    } 
  }
  
  public static Drawable combineDrawables(Drawable normal, Drawable pressed) {
    StateListDrawable drawable = new StateListDrawable();
    // The pressed entry goes first because a StateListDrawable uses the first matching entry, and
    // the empty state set added next matches any state.
    drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
    drawable.addState(new int[0], normal);
    return drawable;
  }
}
