package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ironSource SDK (no ad network is reached here): it keeps the privacy settings. */
public class IronSource {
    private static boolean consent;
    private static final Map<String, String> metaData = new HashMap<>();

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }
}
