package d.a.a.a;

import android.content.Context;

import c.e.a.a_2;

/**
 * Stand-in for the crash reporting start-up (a reporting service is not rebuilt here): it takes
 * the kits and sends nothing.
 */
public class f {
    public static void a(Context context, a_2... kits) {
    }
}
