/*
 * A drag sets translation from the values saved at finger-down, using raw screen coordinates so
 * the view's own movement does not feed back into the deltas. A release counts as a tap only if
 * the finger never passed the system touch slop. openEditor then copies the sticker's state into
 * fields of the Editor that is its context and opens that Editor's text editor. onTouch always
 * acts on this view, whatever view it is given.
 */
package sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.selbetor.remov.Editor;

/**
 * A text sticker on the editor's canvas. One finger drags it; a tap opens the text editor on it
 * with its text, colours and font.
 */
public class StickerText extends TextView implements View.OnTouchListener {

    /** The colour of the rounded background; 0 is no background. */
    public int backColor = 0;
    /**
     * The typeface is kept here because openEditor hands it back to the editor; setTypefaceN sets
     * both this field and the view.
     */
    public Typeface typeface;
    public float downX, downY, startX, startY;
    public boolean tracking, moved;

    public StickerText(Context context) {
        super(context);
        // The padding is 8dp at the sides and 4dp at the top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        // TextView's one-argument setTextSize takes scaled pixels, so this is 28sp.
        setTextSize(28);
    }

    public void setTypefaceN(Typeface typeface) {
        this.typeface = typeface;
        setTypeface(typeface);
    }

    public void setBackTextColor(int color) {
        backColor = color;
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                tracking = true;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // moved is sticky: once the slop is passed, returning to the start no longer
                    // counts as a tap. With a 24 px slop, a (20, 20) move is 28.3 px and sets it.
                    moved |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tracking && !moved) {
                    openEditor();
                }
                tracking = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends tracking without opening the editor.
                tracking = false;
                return true;
            default:
                return true;
        }
    }

    /** Hands this sticker's text, colours and font to the editor and opens it in edit mode. */
    public void openEditor() {
        // The context must be an Editor; any other context makes this cast throw.
        Editor editor = (Editor) getContext();
        // This static field makes this sticker the one the Editor class edits.
        Editor.textSticker = this;
        // touchX and touchY carry the text colour and the background colour into the editor.
        editor.touchX = getCurrentTextColor();
        editor.touchY = backColor;
        editor.typeface = typeface;
        editor.pendingText = getText().toString();
        editor.openTextEditor(true);
    }
}
