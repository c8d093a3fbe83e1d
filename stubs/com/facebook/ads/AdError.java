/* Stand-in for the Facebook Audience Network SDK (not served by Maven Central): an ad network that never fills. */
package com.facebook.ads;

/**
 * Why an ad failed to load; this network only ever reports that it has no ad to fill.
 */
public class AdError {
}
