package app.status;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorraro.quotesproplus.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The liked statuses, kept in the app's preferences, the categories' asset files and the font
 * choices.
 */
public class LikedStatusStore {

    /**
     * One asset a category, in the order of MainActivity's titles, so a title's index opens its
     * file.
     */
    public String[] assetFiles = {
            "Advice.json",
            "Alone.json",
            "Angry.json",
            "Anniversary.json",
            "Attitude.json",
            "Boyfriend.json",
            "Boys.json",
            "Breakup.json",
            "Chocolate Day.json",
            "Clever.json",
            "Coffee.json",
            "Confused.json",
            "Cool.json",
            "Crazy.json",
            "Crush.json",
            "Cute.json",
            "Emotional.json",
            "Fathersday.json",
            "Feelings.json",
            "Flirty.json",
            "Friday.json",
            "Friendship.json",
            "Funny.json",
            "Girlfriend.json",
            "Girly.json",
            "Good Afternoon.json",
            "Good Evening.json",
            "Good Friday.json",
            "Good Morning.json",
            "Good Night.json",
            "Happy Birthday.json",
            "Happy New Year 2020.json",
            "Happy New Year 2020 Quotes.json",
            "Happy Teachers Day.json",
            "Hate.json",
            "Ideas.json",
            "Inspirational.json",
            "Insult.json",
            "Lent.json",
            "Life.json",
            "Love.json",
            "Missing You.json",
            "Monday.json",
            "Mothersday.json",
            "Motivational.json",
            "Negative.json",
            "Positive.json",
            "Quotes.json",
            "Relationship.json",
            "Romantic.json",
            "Rude.json",
            "Sad.json",
            "Sadlove.json",
            "Saturday.json",
            "Serious.json",
            "Sorry.json",
            "Spiritual.json",
            "Stupid.json",
            "Sunday.json",
            "Thoughts.json",
            "Thursday.json",
            "Tuesday.json",
            "Wednesday.json",
            "Whatsapp.json",
            "Witty.json"
    };

    /**
     * The statuses ship as plain JSON, each entry a {"status": ...} object already readable, so a
     * loaded category is used as it is.
     */
    public static void processStatusArray(JSONArray statusArray) {
    }

    /**
     * The list saved under key, in the order it was saved; null while none is saved.
     */
    public ArrayList<String> loadList(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveList(ArrayList<String> list, String key, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, new JSONArray(list).toString());
        editor.apply();
    }

    /**
     * The font choices in order; entry 0 is the default typeface, which is never loaded.
     */
    public FontItem[] getFonts() {
        return new FontItem[] {
                new FontItem("Default", null, 0),
                new FontItem("DejaVu_Serif", "fonts/DejaVu_Serif.ttf", R.font.dejavu_serif),
                new FontItem("DejaVu_Sans_Mono", "fonts/DejaVu_Sans_Mono.ttf", R.font.dejavu_sans_mono),
                new FontItem("DejaVu_Sans_Condensed_Oblique", "fonts/DejaVu_Sans_Condensed_Oblique.ttf",
                        R.font.dejavu_sans_condensed_oblique)
        };
    }
}
