package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad SDK's reward, which no registry serves; the app reads none of it.
 */
public interface RewardItem {
}
