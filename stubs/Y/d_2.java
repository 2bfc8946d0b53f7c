package Y;

import com.android.billingclient.api.f_2;

import java.util.List;

/** Stand-in for Google Play Billing: given the products' details (short name as called). */
public interface d_2 {
    void onProductDetailsResponse(com.android.billingclient.api.d_2 billingResult, List<f_2> list);
}
