/*
 * Tests IAPManager.buyProduct against the billing stub. Without approval the stub cancels the flow
 * and the script gets onError. After approveNextPurchase the purchase is consumed and the script
 * gets onSuccess. The third test buys through its own stub client, then launches the app and
 * expects initialisation to consume the owned purchase. This works because the stub keeps owned
 * purchases in a static list shared by every client in the process.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.scriptLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IAPManagerTest {

    /**
     * Throws IndexOutOfBoundsException if nothing has been sent to the script.
     */
    private static String lastScriptLine() {
        List<String> lines = scriptLines();
        return lines.get(lines.size() - 1);
    }

    @Test
    public void unpaidPurchaseReportsAnError() throws Exception {
        Launch.start();
        // No purchase is approved, so the stub reports code 1 to IAPManager's listener.
        IAPManager.getInstance().buyProduct("com.tank.5");
        assertEquals("IAPShared.getInstance().onError(\"com.tank.5\")", lastScriptLine());
    }

    @Test
    public void approvedPurchaseIsConsumedAndReportsSuccess() throws Exception {
        Launch.start();
        // Only the next billing flow is approved; the stub clears the flag once it is used.
        a_2.approveNextPurchase();
        IAPManager.getInstance().buyProduct("com.tank.5");
        assertEquals("IAPShared.getInstance().onSuccess(\"com.tank.5\")", lastScriptLine());
    }

    @Test
    public void purchaseStillOwnedAtInitIsConsumed() throws Exception {
        // The test's own client, built with a listener that ignores updates.
        a_2 client = a_2.d(RuntimeEnvironment.getApplication()).c((result, purchases) -> {})
                .b(e_2.c().b().a()).a();
        List<f_2> details = new ArrayList<>();
        // The stub returns one detail for each product asked for, so details.get(0) is the detail
        // for com.tank.2.
        client.e(g_2.a().b(List.of(g_2.b_2.a().b("com.tank.2").c("inapp").a())).a(),
                (result, list) -> details.addAll(list));
        a_2.approveNextPurchase();
        // The approved flow adds a token to the stub's static owned list, so the query below finds
        // exactly one purchase.
        client.c(null, c_2.a().b(List.of(c_2.b_2.a().b(details.get(0)).a())).a());
        List<Purchase> owned = new ArrayList<>();
        client.f(Y.h_2.a().b("inapp").a(), (result, purchases) -> owned.addAll(purchases));
        assertEquals(1, owned.size());

        // The app's client sees the same static list, so its initialisation consumes the purchase
        // and the second query returns nothing.
        Launch.start();

        owned.clear();
        client.f(Y.h_2.a().b("inapp").a(), (result, purchases) -> owned.addAll(purchases));
        assertTrue(owned.isEmpty());
    }
}
