package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads: the state of one mediation adapter. */
public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();
}
