/* Stand-in for the second ad network's SDK (an ad service, not rebuilt): a request that carries nothing. */
package com.dorvirel.srickers.wastickerapps;

/**
 * A request for an ad.
 */
public class AdRequest {

    /**
     * Builds an empty request.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
