/*
 * Shows centered toasts through one shared static Toast, rebuilding it whenever a different
 * context is passed.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper
{
  private static Toast toast = null;
  
  private static Context toastContext = null;
  
  private static int defaultKey = 16777217;
  
  public static void showToast(Context context, String text) {
    showToast(context, text, Toast.LENGTH_SHORT);
  }
  
  // Reuses one toast per context so repeated messages replace each other
  public static void showToast(Context context, String text, int duration) {
    // Contexts are compared by identity, not by equals.
    if (toastContext != context) {
      toastContext = context;
      toast = null;
    } 
    if (toast == null) {
      toast = Toast.makeText(context, text, duration);
      // Gravity is set only when the toast is created, while duration and text are updated on
      // every call.
      toast.setGravity(Gravity.CENTER, 0, 0);
    } 
    toast.setDuration(duration);
    toast.setText(text);
    toast.show();
  }
}
