package com.dorvirel.srickers.wastickerapps;

/**
 * How the splash brings its logo and title in.
 */
public enum AnimationType {
    /** Drops in from above and bounces into place. */
    Bounce
}
