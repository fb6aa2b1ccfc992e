/*
 * Plain data holder pairing a card title with a drawable resource id.
 */
package app.status;

public class CardItem {
    public int imageResId;
    public String title;

    public CardItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }
}
