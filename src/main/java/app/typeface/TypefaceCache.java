package app.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * The typefaces of the font assets, each made once per path and kept.
 */
public class TypefaceCache {
    public static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface get(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
