// Stand-in for HMS ML Kit's context store (not served): holds a context.
package visioncontext;

import android.content.Context;

public class ContextStore {
    public Context context;
}
