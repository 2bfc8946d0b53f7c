package Y;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

/** Stand-in for Google Play Billing: given the purchases owned (short name as called). */
public interface f_2 {
    void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases);
}
