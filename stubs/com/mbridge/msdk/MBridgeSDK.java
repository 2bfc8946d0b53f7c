package com.mbridge.msdk;

import android.content.Context;

/** Stand-in for the Mintegral SDK (no ad network is reached here): it keeps the privacy settings. */
public class MBridgeSDK {
    private int consentStatus;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
