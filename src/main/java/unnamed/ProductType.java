/*
 * Product kinds, which BillingCallbackApi sends by enum name.
 */
package unnamed;

public enum ProductType {
    INAPP,
    SUBS
}
