/*
 * Holds the splash screen's settings between the code that sets them and the code that plays them.
 * The setters write package-private fields, and with no getters, only classes in this package read
 * the values back. Nothing is checked or given a default beyond Java's own, so a field never set
 * reads 0, 0f or null, and both AnimationType fields stay null until set.
 */
package com.dorvirel.srickers.wastickerapps;

/**
 * What the splash shows and for how long; filled by BaseSplashActivity.initSplash. Colours are
 * colour resource ids, durations milliseconds, sizes pixels (title size in sp).
 */
public class SplashConfig {
    /**
     * Package-private, so classes in this package read it directly, while code outside the package
     * can only write it through the setter.
     */
    int backgroundColor;
    int accentColor;
    int revealDuration;
    int revealFlagX;
    int revealFlagY;
    int logo;
    int logoAnimDuration;
    AnimationType logoAnimation;
    int originalHeight;
    int originalWidth;
    int pathAnimDuration;
    int pathStrokeWidth;
    int pathColor;
    int pathFillDuration;
    int pathFillColor;
    String title;
    int titleColor;
    /**
     * A float, unlike the other sizes, so a fractional sp value such as 22.5f keeps its fraction.
     */
    float titleSize;
    int titleAnimDuration;
    AnimationType titleAnimation;

    /**
     * Each setter stores its argument exactly as given. There is no range check, so a negative
     * duration or a zero size is kept, and a later call simply overwrites an earlier one.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public void setRevealDuration(int revealDuration) {
        this.revealDuration = revealDuration;
    }

    public void setRevealFlagX(int revealFlagX) {
        this.revealFlagX = revealFlagX;
    }

    public void setRevealFlagY(int revealFlagY) {
        this.revealFlagY = revealFlagY;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setLogoAnimDuration(int logoAnimDuration) {
        this.logoAnimDuration = logoAnimDuration;
    }

    public void setLogoAnimation(AnimationType logoAnimation) {
        this.logoAnimation = logoAnimation;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setPathAnimDuration(int pathAnimDuration) {
        this.pathAnimDuration = pathAnimDuration;
    }

    public void setPathStrokeWidth(int pathStrokeWidth) {
        this.pathStrokeWidth = pathStrokeWidth;
    }

    public void setPathColor(int pathColor) {
        this.pathColor = pathColor;
    }

    public void setPathFillDuration(int pathFillDuration) {
        this.pathFillDuration = pathFillDuration;
    }

    public void setPathFillColor(int pathFillColor) {
        this.pathFillColor = pathFillColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleAnimDuration(int titleAnimDuration) {
        this.titleAnimDuration = titleAnimDuration;
    }

    public void setTitleAnimation(AnimationType titleAnimation) {
        this.titleAnimation = titleAnimation;
    }
}
