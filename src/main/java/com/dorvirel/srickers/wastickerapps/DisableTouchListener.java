package com.dorvirel.srickers.wastickerapps;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so the view it is set on and its children get none.
 */
public class DisableTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
