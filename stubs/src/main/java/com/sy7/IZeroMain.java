package com.sy7;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the game shell's plug-in interface: the calls the Unity shell makes into ZeroMain.
 */
public interface IZeroMain {
    String callByJson(String classMethodName, String argsJson);

    void start(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean dispatchKeyEvent(KeyEvent event, boolean result);

    boolean dispatchGenericMotionEvent(MotionEvent event, boolean result);

    boolean onGenericMotionEvent(MotionEvent event, boolean result);
}
