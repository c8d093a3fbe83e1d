/* Stand-in for the Facebook Audience Network SDK (not served by Maven Central): an ad network that never fills. */
package com.facebook.ads;

/**
 * An ad of the network.
 */
public interface Ad {
}
