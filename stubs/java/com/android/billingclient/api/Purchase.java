// Stand-in for com.android.billingclient.api.Purchase (Play Billing 7.1.1): the app reads the obfuscated members c, a() and b() that the served class does not expose.
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase as reported by the billing service: the original JSON, its signature and the parsed
 * JSON. Keeps the public API of the served class (its client creates it with (json, signature)
 * and reads getPurchaseToken()), plus the short names the app uses: c = parsed JSON,
 * a() = purchase token, b() = product ids.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    /** The purchase token. */
    public String a() {
        JSONObject json = c;
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** The product ids of this purchase. */
    public List<String> b() {
        return productIds();
    }

    private ArrayList<String> productIds() {
        ArrayList<String> products = new ArrayList<>();
        if (c.has("productIds")) {
            JSONArray array = c.optJSONArray("productIds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    products.add(array.optString(i));
                }
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return a();
    }

    public List<String> getProducts() {
        return productIds();
    }

    public ArrayList<String> getSkus() {
        return productIds();
    }

    public String getOrderId() {
        String orderId = c.optString("orderId");
        return TextUtils.isEmpty(orderId) ? null : orderId;
    }

    public String getPackageName() {
        return c.optString("packageName");
    }

    public String getDeveloperPayload() {
        return c.optString("developerPayload");
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public int getQuantity() {
        return c.optInt("quantity", 1);
    }

    /** 0 unspecified, 1 purchased, 2 pending (the JSON stores 4 for pending). */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }

    public boolean isAutoRenewing() {
        return c.optBoolean("autoRenewing");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Purchase)) {
            return false;
        }
        Purchase purchase = (Purchase) o;
        return TextUtils.equals(originalJson, purchase.getOriginalJson())
                && TextUtils.equals(signature, purchase.getSignature());
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
