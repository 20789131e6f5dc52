package softinput;

import app.texteditor.TextEditorFragment;

/**
 * Tells the text editor whether the soft keyboard is open.
 */
public class SoftInputCallback {

    public final TextEditorFragment fragment;

    public SoftInputCallback(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    public void onVisibilityChanged(boolean open) {
        fragment.keyboardVisible = open;
    }
}
