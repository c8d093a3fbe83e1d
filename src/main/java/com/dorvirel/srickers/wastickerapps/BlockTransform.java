package com.dorvirel.srickers.wastickerapps;

/**
 * One round over a shared CipherState.
 */
interface BlockTransform {
    void apply(byte[] input, byte[] output);
}
