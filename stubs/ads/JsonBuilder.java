// Stand-in for the Google Mobile Ads SDK (not served): reads the values that a JSON spec names
// (an array of keys) from its source into a bundle.
package ads;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonBuilder {
    public Map<String, ?> source;

    public static Bundle toBundle(Map<String, ?> source, JSONArray keys) throws JSONException {
        Bundle bundle = new Bundle();
        for (int index = 0; index < keys.length(); index++) {
            String key = keys.getString(index);
            if (source.containsKey(key)) {
                bundle.putString(key, String.valueOf(source.get(key)));
            }
        }
        return bundle;
    }
}
