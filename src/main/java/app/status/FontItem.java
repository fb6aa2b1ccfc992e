package app.status;

/**
 * One font choice: its name ("_" shown as a space), its asset path for TypefaceCache and the same
 * font as a res/font resource.
 */
public class FontItem {
    public String fontName;
    public String fontPath;
    public int fontResId;

    public FontItem(String fontName, String fontPath, int fontResId) {
        this.fontName = fontName;
        this.fontPath = fontPath;
        this.fontResId = fontResId;
    }
}
