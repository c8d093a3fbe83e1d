package com.dorvirel.stickermakerforwhatsapp;

/**
 * Ad placement ids of the two ad networks.
 */
public class ConstantDataAds {
    public static String facebookInterstitialId = "YOUR_PLACEMENT_ID";
    public static String adUnitId = "YOUR_AD_UNIT_ID";
}
