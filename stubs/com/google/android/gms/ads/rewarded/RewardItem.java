package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads: the reward that a rewarded ad gives. */
public class RewardItem {
}
