package app.status;

/**
 * One status card shown by StatusAdapter: its text, background, heart and author watermark. An
 * empty status marks an ad placeholder.
 */
public class StatusItem {
    public String status;
    public int backgroundResId;
    public int favoriteIconResId;
    public boolean authorVisible;
    public String author;

    // layoutResId names the card's layout; nothing reads it, so it is not kept.
    public StatusItem(String status, int backgroundResId, int favoriteIconResId, int layoutResId,
                      boolean authorVisible, String author) {
        this.status = status;
        this.backgroundResId = backgroundResId;
        this.favoriteIconResId = favoriteIconResId;
        this.authorVisible = authorVisible;
        this.author = author;
    }

    public String getStatusText() {
        return status;
    }

    public int getFavoriteIconResId() {
        return favoriteIconResId;
    }

    public String getAuthor() {
        return author;
    }
}
