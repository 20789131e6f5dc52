// Stand-in for the Google Mobile Ads SDK (not served): the ancestors of a clicked view, innermost first.
package ads;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class ViewTree {
    public final ArrayList<Bundle> ancestors;

    public ViewTree(Context context, ClickTracker clickTracker, ArrayList<Bundle> ancestors) {
        this.ancestors = ancestors;
    }
}
