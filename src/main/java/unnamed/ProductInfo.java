/*
 * A product as plain strings, with its type as text such as "subs", where ChoiceProduct holds a
 * ProductType.
 */
package unnamed;

public final class ProductInfo {
    public final String productId;
    public final String offerToken;
    public final String productType;

    public ProductInfo(String productId, String offerToken, String productType) {
        this.productId = productId;
        this.offerToken = offerToken;
        this.productType = productType;
    }
}
