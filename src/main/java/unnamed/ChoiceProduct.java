/*
 * One product of a billing choice; the codec sends it as the list of id, offer token and type
 * name.
 */
package unnamed;

public final class ChoiceProduct {
    public final String id;
    public final String offerToken;
    public final ProductType type;

    public ChoiceProduct(String id, String offerToken, ProductType type) {
        this.id = id;
        this.offerToken = offerToken;
        this.type = type;
    }
}
