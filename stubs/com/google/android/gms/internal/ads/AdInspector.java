// Stand-in for the Google Mobile Ads SDK (not served): the ad inspector's state.
package com.google.android.gms.internal.ads;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInspector {
    public String f_4 = "0";
    /** The network extras as JSON. */
    public String h = "{}";
    /** The policy violations as JSON, empty when there are none. */
    public String i = "";
    /** Until when, in seconds, the network extras stay valid. */
    public long j;
    public Part d = JSONArray::new;
    public Part e = JSONObject::new;
    public Object o;
    public Object k;

    public JSONArray g() {
        return new JSONArray();
    }

    public interface Part {
        Object a();
    }
}
