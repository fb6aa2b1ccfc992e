package c.c.a.a.a;

/**
 * Stand-in for the billing library's purchase details, handed to the handler on a purchase.
 */
public class g {
    public final String productId;

    public g(String productId) {
        this.productId = productId;
    }
}
