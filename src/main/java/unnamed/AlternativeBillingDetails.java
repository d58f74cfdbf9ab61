/*
 * Pairs the JSON of an alternative billing choice with the products it covers, stored as given
 * without checks.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;

public final class AlternativeBillingDetails {
    public final JSONObject json;
    public final ArrayList<ProductInfo> products;

    public AlternativeBillingDetails(JSONObject json, ArrayList<ProductInfo> products) {
        this.json = json;
        this.products = products;
    }
}
