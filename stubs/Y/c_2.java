package Y;

import com.android.billingclient.api.d_2;

/** Stand-in for Google Play Billing: told whether a purchase was consumed (short name as called). */
public interface c_2 {
    void onConsumeResponse(d_2 billingResult, String purchaseToken);
}
