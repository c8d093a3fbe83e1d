/*
 * Builds the splash screen in code: onCreate hands a fresh SplashConfig to the subclass's
 * initSplash, then lays out a centred vertical column with the logo above the title. Each view
 * gets the animation its AnimationType names, and a main-looper handler calls animationsFinished
 * after the longer of the two durations. initSplash must set every resource id and size that the
 * layout reads before it returns.
 */
package com.dorvirel.srickers.wastickerapps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash screen base: the subclass fills a SplashConfig in initSplash; this shows the background
 * colour, the logo at its original size and the title, animates logo and title over their
 * durations and then calls animationsFinished once, on the main looper.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public abstract void initSplash(SplashConfig config);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashConfig config = new SplashConfig();
        // Must run before any view is built, because every later step reads the values it fills
        // in.
        initSplash(config);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getResources().getColor(config.backgroundColor));
        ImageView logo = new ImageView(this);
        logo.setImageResource(config.logo);
        // originalWidth and originalHeight become the logo's layout size as given, in pixels.
        root.addView(logo, new LinearLayout.LayoutParams(config.originalWidth, config.originalHeight));
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(getResources().getColor(config.titleColor));
        title.setTextSize(config.titleSize);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        setContentView(root);

        animate(logo, config.logoAnimation, config.logoAnimDuration);
        animate(title, config.titleAnimation, config.titleAnimDuration);
        // Waits for the longer duration, e.g. logo 1200 ms and title 800 ms gives a 1200 ms delay,
        // so the callback comes after both animations have run.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                animationsFinished();
            }
        }, Math.max(config.logoAnimDuration, config.titleAnimDuration));
    }

    /**
     * Only Bounce does anything here; a null type leaves the view without animation.
     */
    private void animate(View view, AnimationType type, int duration) {
        if (type == AnimationType.Bounce) {
            // Moves the view from one parent height above (Y delta -1 relative to the parent) down
            // to its place with X unchanged, and the bounce interpolator makes it bounce as it
            // lands.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(duration);
            view.startAnimation(animation);
        }
    }
}
