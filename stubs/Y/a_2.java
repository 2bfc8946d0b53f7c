package Y;

import com.android.billingclient.api.d_2;

/** Stand-in for Google Play Billing: told of the connection to billing (short name as called). */
public interface a_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(d_2 billingResult);
}
