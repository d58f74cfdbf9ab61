/*
 * Carries one user choice as given: the original external transaction id, the external transaction
 * token and the chosen products, in public final fields with no checks.
 */
package unnamed;

import java.util.List;

public final class UserChoiceDetails {
    public final String originalExternalTransactionId;
    public final String externalTransactionToken;
    public final List<ChoiceProduct> products;

    public UserChoiceDetails(String originalExternalTransactionId, String externalTransactionToken, List<ChoiceProduct> products) {
        this.originalExternalTransactionId = originalExternalTransactionId;
        this.externalTransactionToken = externalTransactionToken;
        this.products = products;
    }
}
