/*
 * Runs in-app billing for eight point packs through a shared static helper, and `init` must run
 * before any other method because every other method reads `activity` and `mHelper`. `init` starts
 * helper setup, and setup then always queries the inventory, whether it succeeded or not. That
 * query consumes at most one owned purchase. `purchase` launches the buy flow, and
 * `onActivityResult` hands the result back to the helper. A successful purchase is consumed first.
 * Only after consumption succeeds is the pack credited through `MWActivity` and reported by
 * `recordPurchase` on a background thread.
 */
package com.brivavan.billing.google;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.brivavan.billing.google.utils.IabHelper;
import com.brivavan.billing.google.utils.IabResult;
import com.brivavan.billing.google.utils.Inventory;
import com.brivavan.billing.google.utils.Purchase;
import com.brivavan.promotion.ui.PromotionSystem;
import com.brivavan.sogmw.MWActivity;

import java.util.List;

public abstract class GooglePlayBilling {

    /**
     * Set by `init`. It is used to launch the purchase flow and to post toasts and dialogs to the
     * UI thread, and it stays null until `init` runs.
     */
    public static Activity activity;
    // SKUs for our products
    static public String[] skus = {"buy_3000_points", "buy_10000_points", "buy_18000_points", "buy_40000_points", "buy_64000_points", "buy_140000_points", "buy_250000_points", "buy_540000_points"};
    // The helper object
    private static IabHelper mHelper;
    /**
     * Passed unchanged to the helper constructor as its public key.
     */
    private static String base64EncodedPublicKey = "soldiers of glory modern war";
    /**
     * Becomes true only when setup succeeds, and nothing in this class sets it back to false.
     */
    static public boolean IAP_OK = false;

    public static void init(Activity gameActivity) {
        GooglePlayBilling.activity = gameActivity;
        mHelper = new IabHelper(activity, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    IAP_OK = true;
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } else {
                    // The inventory is queried even when setup failed
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("BrivaVan", "Query inventory finished.");
            // On a failed query nothing is consumed, so owned items stay owned until a later query
            // succeeds.
            if (result.isFailure()) {
                Log.d("BrivaVan", "Failed to query inventory: " + result);
                return;
            }
            Log.d("BrivaVan", "Query inventory was successful.");

            // Consume the first owned purchase that is found
            List<String> skuList = inventory.getAllOwnedSkus();
            // The loop returns after the first SKU that has a Purchase. With two owned packs only
            // one is consumed per query, and the other is left for a later query.
            for (int z = 0; z < skuList.size(); z++) {
                String sku = skuList.get(z);
                Purchase gasPurchase = inventory.getPurchase(sku);
                if (gasPurchase != null) {
                    mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
                    return;
                }

            }
        }
    };

    // Developer payload sent with the last purchase request
    static public String payload = "";
    /**
     * `i` indexes `skus`, so its range is 0..7 (0 selects buy_3000_points). An out-of-range index
     * throws inside the try and is only printed by the generic catch.
     */
    public static void purchase(int i) {
        try {
            // `flagEndAsync` runs before every launch. If the helper still refuses to start, the
            // IllegalStateException branch below explains this in a dialog.
            mHelper.flagEndAsync();
            // Each call overwrites the static payload with the current time in milliseconds as
            // text.
            payload = "" + System.currentTimeMillis();
            mHelper.launchPurchaseFlow(activity, skus[i], RC_REQUEST, mPurchaseFinishedListener, payload);
        } catch (IllegalStateException ex) {
            showMessage("",
                    "Can't start async operation because another async operation is in progress, please restart the game.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    // Callback for when a purchase is finished
    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("BrivaVan", "Purchase finished: " + result + ", purchase: " + purchase);

            // A failed purchase only shows a toast, so nothing is consumed or credited.
            if (result.isFailure()) {
                showToast("Error purchasing: " + result);
                return;
            }

            Log.d("BrivaVan", "Purchase successful.");

            // `syncPurchase` is true and never changes here, so purchases are consumed first and
            // credited only in the consume listener. The else branch would credit without
            // consuming.
            if (syncPurchase) {
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } else {
                recordPurchase(purchase);
            }
        }
    };

    static private boolean syncPurchase = true;

    // Called when consumption is complete
    private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("BrivaVan", "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // Credit happens only after consumption succeeds. A failed consume leaves the purchase
            // owned, so the inventory query after the next `init` consumes it again.
            if (result.isSuccess()) {
                try {
                    // Both calls share one try, so if `onPurchaseOK` throws, `recordPurchase` is
                    // skipped.
                    MWActivity.getInstance_2().onPurchaseOK(purchase.getSku());
                    recordPurchase(purchase);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // handle error
                showToast("Error while consuming: " + result);
            }
        }
    };

    private static void recordPurchase(final Purchase purchase) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                String dealId = purchase.mOrderId;
                String itemId = purchase.getSku();
                // An unrecognised SKU keeps `itemNo` 0 and `buyPts` 0, so it is reported at the
                // first price with zero points.
                int itemNo = 0;
                int buyPts = 0;
                if (itemId.equals("buy_3000_points")) {
                    itemNo = 0;
                    buyPts = 3000;
                } else if (itemId.equals("buy_10000_points")) {
                    itemNo = 1;
                    buyPts = 10000;
                } else if (itemId.equals("buy_18000_points")) {
                    itemNo = 2;
                    buyPts = 18000;
                } else if (itemId.equals("buy_40000_points")) {
                    itemNo = 3;
                    buyPts = 40000;
                } else if (itemId.equals("buy_64000_points")) {
                    itemNo = 4;
                    buyPts = 64000;
                } else if (itemId.equals("buy_140000_points")) {
                    itemNo = 5;
                    buyPts = 140000;
                } else if (itemId.equals("buy_250000_points")) {
                    itemNo = 6;
                    buyPts = 250000;
                } else if (itemId.equals("buy_540000_points")) {
                    itemNo = 7;
                    buyPts = 540000;
                }
                // Indexed by `itemNo`. For example, buy_10000_points gives `itemNo` 1, price 2.99,
                // and `pay` receives 2.99 * 6.2 = 18.538 with 10000 points.
                double dollarPrise[] = new double[]{0.99, 2.99, 4.99, 9.99, 14.99, 29.99, 49.99, 99, 99};
                MWActivity.getInstance_2().notifyEvents("buy_points_legal", "Google Play Purchase[" + itemId +"]- quantity = 1");
                MWActivity.getInstance_2().pay(dollarPrise[itemNo] * 6.2, buyPts, 1);
                String pkgName = "Modern War [v3]";
                // The purchase's order id is sent as the deal id, together with the SKU and the
                // current time.
                PromotionSystem.getInstance().promoProtrol.sendOrderFeedback(pkgName, dealId, itemId, System.currentTimeMillis());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * `handleActivityResult` runs on a new thread rather than the caller's. Any UI feedback from
     * the listeners it triggers goes through `showToast` or `showMessage`, which post to the UI
     * thread.
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Pass on the activity result to the helper for handling
        new Thread(new Runnable() {
            public void run() {
                mHelper.handleActivityResult(requestCode, resultCode, data);
            }

        }).start();

    }

    /**
     * Posting through `runOnUiThread` lets helper callbacks and background threads call this. It
     * requires `activity` to be set.
     */
    static private void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast t = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                t.show();
            }
        });
    }

    static private void showMessage(final String title,
                                    final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(activity);
                bld.setMessage(message);
                // A null or empty title gives a dialog with only a message, as in `purchase`,
                // which passes "".
                if (title != null && !title.equals("")) bld.setTitle(title);
                bld.setNeutralButton("OK", null);
                Log.d("BrivaVan", "Showing alert dialog: " + message);
                bld.create().show();
            }
        });
    }

}
