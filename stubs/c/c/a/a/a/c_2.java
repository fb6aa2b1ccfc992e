package c.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing processor (a billing service is not rebuilt here). It answers
 * unpaid: nothing is owned and a purchase reports a billing error to the handler. Only a test's
 * own call to markOwned makes a product owned; a purchase of it then reports it purchased.
 */
public class c_2 {

    /**
     * The handler the billing processor reports to.
     */
    public interface c_3 {
        // billing initialized
        void e();

        // purchase history restored
        void f();

        // product purchased
        void a(String productId, g details);

        // billing error
        void a(int errorCode, Throwable error);
    }

    // Billing response code: billing unavailable
    public static final int BILLING_UNAVAILABLE = 3;

    // Products marked owned by a test; empty in every run of the app
    public static final Set<String> owned = new HashSet<>();

    public final Context context;
    public final c_3 handler;

    public c_2(Context context, String licenceKey, c_3 handler) {
        this.context = context;
        this.handler = handler;
    }

    // For tests only: the product counts as bought
    public static void markOwned(String productId) {
        owned.add(productId);
    }

    // Is the product owned
    public boolean a(String productId) {
        return owned.contains(productId);
    }

    // Buys the product
    public boolean a(Activity activity, String productId) {
        if (a(productId)) {
            handler.a(productId, new g(productId));
            return true;
        }
        handler.a(BILLING_UNAVAILABLE, new IllegalStateException("In-app billing is unavailable"));
        return false;
    }

    // Handles an activity result; none is the stand-in's own
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Releases the processor
    public void e() {
    }
}
