package com.dorvirel.srickers.wastickerapps;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays a view animation resource on a view.
 */
public class TopBarAnimator {

    /** Loads animRes, sets the listener and starts the animation on the view. */
    public static void animate(Context context, View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
