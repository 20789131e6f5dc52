// Stand-in for HMS ML Kit's context provider (not served): the one context store.
package visionprovider;

import visioncontext.ContextStore;

public class ContextProvider {
    public static class Holder {
        public static final ContextStore INSTANCE = new ContextStore();
    }
}
