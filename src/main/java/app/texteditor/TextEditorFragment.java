/*
 * Runs the sticker text editor that the Editor activity shows on its support fragment back stack.
 * The user picks a text colour, an optional background colour and an asset font, then confirms. On
 * confirm, Editor.textSticker is updated, or a new StickerText is added to the editor's
 * mainLayout. onCreateView reads the edit flag, seeds the colour state from the Editor when
 * editing, builds the palette, and registers a keyboard layout listener and activity lifecycle
 * callbacks, which onDestroyView removes again. The click handler and both inner adapters write
 * the fields backColor, textColor, selectedColorIndex, backgroundEnabled and typeface directly,
 * and the done button reads them.
 */
package app.texteditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetor.remov.Editor;
import com.selbetor.remov.R;

import model.FontItem;
import softinput.SoftInputCallback;
import sticker.StickerText;
import keyboard.ActivityHolder;
import keyboard.KeyboardLayoutListener;
import keyboard.LifecycleCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Text entry screen for stickers. It edits Editor.textSticker when isEditing is set, and
 * otherwise adds a new StickerText to the editor's mainLayout. Throughout, colour 0 stands for "no
 * background".
 */
public class TextEditorFragment extends Fragment implements View.OnClickListener {
    public EditText inputText;
    public ImageView fontButton;
    public ImageView typeButton;
    public RecyclerView colorRecycler;
    public ColorAdapter colorAdapter;
    public RelativeLayout fontPanel;
    public ImageView backgroundCheck;
    /**
     * Fill colour of the input's rounded background; the done button forces it back to 0 when
     * backgroundEnabled is false.
     */
    public int backColor = 0;
    /**
     * Palette position of the ringed swatch; while a background is on, index 0 shows black text
     * and any other index shows white text.
     */
    public int selectedColorIndex = 0;
    /**
     * Colour of the typed text, except while a background is on, where applyTextStyle stores the
     * background colour here too and the done button swaps it for black or white.
     */
    public int textColor = 0;
    public ArrayList<FontItem> fontList;
    public RecyclerView fontRecycler;
    public FontAdapter fontAdapter;
    /**
     * Whether the background toggle is on; the toggle's icon is switched between ts (on) and tu
     * (off) to match.
     */
    public boolean backgroundEnabled = false;
    /**
     * SoftInputCallback receives this fragment at creation; within this class the flag is only
     * read, to decide whether to hide or show the keyboard.
     */
    public boolean keyboardVisible = false;
    /**
     * Null keeps the sticker's or field's current typeface; set only by a font tap in FontAdapter
     * or from the Editor in edit mode.
     */
    public Typeface typeface = null;
    public boolean isEditing = false;
    /**
     * Keeps the activity and keyboard listener together so onDestroyView can remove the layout
     * listener it added.
     */
    public ActivityHolder olderHolder;
    /**
     * Lifecycle callbacks registered on the Application in onCreateView; kept so the same instance
     * can be unregistered.
     */
    public Application.ActivityLifecycleCallbacks listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.text_editor, container, false);
        // closeTextEditor adds FLAG_FULLSCREEN back when the editor is dismissed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initialize views
        this.inputText = (EditText) root.findViewById(R.id.etForText);
        this.fontPanel = (RelativeLayout) root.findViewById(R.id.rlFont);
        this.fontRecycler = (RecyclerView) root.findViewById(R.id.rvAssestText);
        this.typeButton = (ImageView) root.findViewById(R.id.ivTypeTextHere);
        this.fontButton = (ImageView) root.findViewById(R.id.ivFont);
        this.colorRecycler = (RecyclerView) root.findViewById(R.id.rvnormaltbgText);
        this.backgroundCheck = (ImageView) root.findViewById(R.id.txt_backgroundCheck);
        // The fragment must be created with an arguments Bundle; without the "isEditNot" key the
        // screen adds a new sticker.
        this.isEditing = getArguments().getBoolean("isEditNot", false);

        // Set click listeners
        RelativeLayout doneButton = (RelativeLayout) root.findViewById(R.id.ivAddTextSticker);
        doneButton.setOnClickListener(this);
        backgroundCheck.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        RelativeLayout closeButton = (RelativeLayout) root.findViewById(R.id.llTextClose);
        closeButton.setOnClickListener(this);

        // Setup font recycler
        fontRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        // Setup color recycler
        colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Default for a new sticker; edit mode overrides it just below.
        textColor = Color.WHITE;


        // Handle editing mode
        if (isEditing) {
            // In edit mode the Editor's touchX supplies the text colour, touchY the background
            // colour, and pendingText the text.
            textColor = ((Editor) getActivity()).touchX;
            typeface = ((Editor) getActivity()).typeface;
            backColor = ((Editor) getActivity()).touchY;
            // A nonzero stored background means the sticker had one, so the toggle starts on.
            if (backColor != 0) {
                backgroundEnabled = true;
                backgroundCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ts));
            }
            inputText.setText(((Editor) getActivity()).pendingText);
            inputText.setTextColor(textColor);
            // Called even when backColor is 0, which fills the rounded background with a fully
            // transparent colour.
            applyBackgroundColor(backColor);
            if (typeface != null) {
                inputText.setTypeface(typeface);
            }
        }

        // The palette is built once per fragment instance; if the view is recreated, the existing
        // adapter and its selection are reused.
        if (colorAdapter == null) {
            // The ring should mark the background colour when one is on, otherwise the text
            // colour.
            int currentColor = backgroundEnabled ? backColor : textColor;
            ArrayList<Integer> colorList = new ArrayList<>();
            // Add colors
            colorList.add(Color.parseColor("#FFFFFF"));
            colorList.add(Color.parseColor("#5D5D5D"));
            colorList.add(Color.parseColor("#000000"));
            colorList.add(Color.parseColor("#007CF9"));
            colorList.add(Color.parseColor("#00C04E"));
            colorList.add(Color.parseColor("#ffC939"));
            colorList.add(Color.parseColor("#ff7527"));
            colorList.add(Color.parseColor("#EC1A25"));
            colorList.add(Color.parseColor("#FF127A"));
            colorList.add(Color.parseColor("#C800F6"));
            colorList.add(Color.parseColor("#DDACFA"));
            colorList.add(Color.parseColor("#FF8BC1"));
            colorList.add(Color.parseColor("#FF9499"));
            colorList.add(Color.parseColor("#FFC08F"));
            colorList.add(Color.parseColor("#FFDE6F"));
            colorList.add(Color.parseColor("#5AFFC1"));
            colorList.add(Color.parseColor("#8EC9FC"));
            colorList.add(Color.parseColor("#00458A"));
            colorList.add(Color.parseColor("#006333"));
            colorList.add(Color.parseColor("#614D12"));
            colorList.add(Color.parseColor("#823A0F"));
            colorList.add(Color.parseColor("#690509"));
            colorList.add(Color.parseColor("#6D0230"));

            // Integer elements unbox for the == test, so values are compared. For example, editing
            // with a background of #007CF9 selects index 3. A colour not in the palette leaves
            // index 0.
            if (isEditing) {
                for (int i = 0; i < colorList.size(); i++) {
                    if (colorList.get(i) == currentColor) {
                        selectedColorIndex = i;
                        break;
                    }
                }
            }

            colorAdapter = new ColorAdapter(colorList);
        }
        colorRecycler.setAdapter(colorAdapter);

        Activity activity = getActivity();
        // The callback holds this fragment so keyboard show and hide events can reach it.
        SoftInputCallback softInputCallback = new SoftInputCallback(this);

        Objects.requireNonNull(activity, "Parameter:activity must not be null");
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Rejects a window whose adjust bits are SOFT_INPUT_ADJUST_NOTHING, as the message says.
        // The keyboard listener below watches layout changes of the
        // content view, and those need the window to resize.
        if ((softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            throw new IllegalArgumentException(
                    "Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        // The first child of the content frame is the view whose layout passes reveal keyboard
        // height changes.
        ViewGroup contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);

        // Track the soft keyboard through layout changes of the content view
        final View keyboardLayout = contentContainer.getChildAt(0);
        KeyboardLayoutListener keyboardLayoutListener =
                new KeyboardLayoutListener(keyboardLayout, softInputCallback);
        keyboardLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        Application application = activity.getApplication();
        // The holder and the lifecycle callbacks tie the listener to this activity's lifecycle;
        // onDestroyView unregisters both.
        olderHolder =
                new ActivityHolder(activity, keyboardLayoutListener);
        listener =
                new LifecycleCallbacks(activity, olderHolder);
        application.registerActivityLifecycleCallbacks(listener);



        // Gives the field its own click handler that does nothing, so taps only focus and edit it.
        inputText.setOnClickListener(new EmptyClickListener());
        // Opens the keyboard on the input as soon as the editor appears.
        showKeyboard();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The closed editor takes its keyboard listener and lifecycle callbacks off again.
        olderHolder.unregister();
        getActivity().getApplication().unregisterActivityLifecycleCallbacks(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id; every case returns or ends the switch, so only one
     * action runs per tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivAddTextSticker:

                // The keyboard is hidden before the fragment is popped so it does not stay open
                // over the editor.
                if(keyboardVisible){
                    hideKeyboard();
                }


                // popBackStack only enqueues the pop, so the steps below still run and can read
                // this fragment's fields and views.
                closeTextEditor();

                // Resolves the final colours. Background off: backColor becomes 0 and textColor is
                // kept. Background on with index 0 (white): text becomes black. Any other index:
                // text becomes white, backColor keeps the swatch.
                if (!backgroundEnabled) {
                    backColor = 0;
                } else if (selectedColorIndex == 0) {
                    textColor = Color.BLACK;
                } else {
                    textColor = Color.WHITE;
                }


                // Edit mode changes the current sticker in place, and only if Editor.textSticker
                // is set.
                if (isEditing) {
                    final int finalTextColor = textColor;
                    final int finalBackColor = backColor;
                    final Typeface finalTypeface = typeface;
                    final String textStr = inputText.getText().toString();


                StickerText stickerTxtVw = Editor.textSticker;
                if (stickerTxtVw != null) {
                    stickerTxtVw.setTextColor(finalTextColor);
                    if (finalTypeface != null) {
                        Editor.textSticker.setTypefaceN(finalTypeface);
                    }
                    Editor.textSticker.setBackTextColor(finalBackColor);
                    // The text is replaced only for a nonzero resolved text colour; with a
                    // background on, it is black or white by now, so the text is always replaced
                    // then.
                    if (finalTextColor != 0) {
                        Editor.textSticker.setText(textStr);
                    }
                }


                } else {
                    // New-sticker path: the host activity must be an Editor, since its mainLayout
                    // receives the view.
                    Editor editor = (Editor) getActivity();
                    final int finalTextColor = textColor;
                    final int finalBackColor = backColor;
                    final Typeface finalTypeface = typeface;
                    final String textStr = inputText.getText().toString();


                    // Create a new StickerText and add it
                    StickerText stickerTxtVw = new StickerText(editor);
                    stickerTxtVw.setText(textStr);
                    if (finalTypeface != null) {
                        stickerTxtVw.setTypefaceN(finalTypeface);
                    }
                    // A background is applied only when one was chosen; 0 leaves the new sticker
                    // without one.
                    if (finalBackColor != 0) {
                        stickerTxtVw.setBackTextColor(finalBackColor);
                    }
                    // A zero text colour, possible only from the resolution above when the
                    // background is off, falls back to white.
                    if (finalTextColor != 0) {
                        stickerTxtVw.setTextColor(finalTextColor);
                    } else {
                        stickerTxtVw.setTextColor(Color.WHITE);
                    }


                editor.cancelTouch();

                // The sticker handles its own touches, for example dragging on the editor layout.
                stickerTxtVw.setOnTouchListener(stickerTxtVw);
                editor.mainLayout.addView(stickerTxtVw);

                // The new sticker becomes Editor.textSticker, so a later edit-mode session targets
                // it.
                Editor.textSticker = stickerTxtVw;



                }
                return;

            // Font tab: tints this icon, shows the font panel, and fills it from the fontcategory
            // string array, whose entries are file names under the assets fonts folder.
            case R.id.ivFont:
                highlightTabIcon(fontButton);
                fontPanel.setVisibility(View.VISIBLE);

                // Load font list
                List<String> fonts = Arrays.asList(getResources().getStringArray(R.array.fontcategory));
                fontList = new ArrayList<>();

                for (int i = 0; i < fonts.size(); i++) {
                    FontItem item = new FontItem();
                    item.fileName = fonts.get(i);
                    fontList.add(item);
                }

                // The adapter is created on the first tap with a non-empty array and kept for
                // later taps.
                if (fonts.size() > 0 && fontAdapter == null) {
                    fontAdapter = new FontAdapter(this, fontList, fonts.size());
                    fontRecycler.setAdapter(fontAdapter);
                }
                if(keyboardVisible){
                    hideKeyboard();
                }
                return;

            // Type tab: toggles the keyboard according to keyboardVisible and hides the font
            // panel.
            case R.id.ivTypeTextHere:
                highlightTabIcon(typeButton);
                if (keyboardVisible) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
                fontPanel.setVisibility(View.GONE);
                return;

            // Close discards the edit: the pop happens before any sticker is created or changed.
            case R.id.llTextClose:
                if(keyboardVisible){
                    hideKeyboard();
                }
                closeTextEditor();
                return;

            // Toggle off: a chosen background colour moves to the text, e.g. a #EC1A25 background
            // becomes #EC1A25 text on a transparent fill. Toggle on: the current text colour
            // becomes the background, and the text turns black or white by selectedColorIndex.
            case R.id.txt_backgroundCheck:
                if (backgroundEnabled) {
                    if (backColor != 0) {
                        textColor = backColor;
                    }
                    int resultColor = 0;
                    backColor = resultColor;
                    applyBackgroundColor(resultColor);
                    resultColor = textColor;
                    textColor = resultColor;
                    inputText.setTextColor(resultColor);
                    backgroundEnabled = false;
                    backgroundCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.tu));
                } else {
                    backgroundEnabled = true;
                    applyTextStyle(textColor, selectedColorIndex);
                    backgroundCheck.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ts));
                }
        }
    }

    /**
     * Restores fullscreen and pops the top entry of the Editor's support back stack; the host
     * activity must be an Editor.
     */
    public final void closeTextEditor() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Editor editor = (Editor) getActivity();
        editor.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentManager fragmentManager = editor.getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    public final void applyBackgroundColor(int color) {
        // The drawable is reloaded on every call and mutated before recolouring, so the colour
        // change stays on this field's copy rather than the shared resource state. The cast
        // requires rounded_edittext to be a GradientDrawable.
        inputText.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        GradientDrawable bgDrawable = (GradientDrawable) inputText.getBackground().mutate();
        bgDrawable.setColor(color);
        bgDrawable.invalidateSelf();
    }

    public final void applyTextStyle(int color, int selectedIndex) {
        // Stores the same colour in both backColor and textColor; the colour actually shown on the
        // text is black for index 0 and white otherwise, e.g. (#FFFFFF, 0) gives black text on a
        // white fill.
        int resultColor = color;
        backColor = resultColor;
        resultColor = color;
        textColor = resultColor;
        if (selectedIndex == 0) {
            inputText.setTextColor(Color.BLACK);
        } else {
            inputText.setTextColor(Color.WHITE);
        }
        applyBackgroundColor(color);
    }


    public final void hideKeyboard() {
        // Hides the keyboard for the focused view's window; when nothing has focus, a new detached
        // View still supplies a token argument.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(getActivity());
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public final void showKeyboard() {
        // The field takes focus first so the forced keyboard types into it.
        inputText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public final void highlightTabIcon(ImageView iconView) {
        // Resets the font and type icons to a white MULTIPLY filter, which leaves their colours
        // unchanged, then tints only the given icon light_red.
        ImageView[] icons = new ImageView[2];
        icons[0] = fontButton;
        icons[1] = typeButton;
        for (ImageView ivMainLstBtn : icons) {
            ColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
            ivMainLstBtn.setColorFilter(filter);
        }
        iconView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_red), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Click listener with no action.
     */
    public class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        }
    }


    /**
     * Shows the palette as round swatches; the selected position lives in the fragment's
     * selectedColorIndex, not in the adapter.
     */
    public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Integer> colors;

        public ColorAdapter(ArrayList<Integer> data) {
            this.colors = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_bg_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ColorViewHolder holderViewHolder = (ColorViewHolder) holder;
            // Only the swatch at selectedColorIndex shows the ring; the others hide it but keep
            // their space.
            if (selectedColorIndex == position) {
                holderViewHolder.selectedView.setImageResource(R.drawable.selected_cricleborder);
                holderViewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holderViewHolder.selectedView.setVisibility(View.INVISIBLE);
            }

            int color = colors.get(position);
            ImageView colorView = holderViewHolder.colorView;
            // Each swatch is an oval of the threefive dimension, filled with the palette colour.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicWidth((int) TextEditorFragment.this.getActivity().getResources().getDimension(R.dimen.threefive));
            shapeDrawable.setIntrinsicHeight((int) TextEditorFragment.this.getActivity().getResources().getDimension(R.dimen.threefive));
            shapeDrawable.getPaint().setColor(color);
            colorView.setImageDrawable(shapeDrawable);

            // A tap records the adapter position as the selection. With a background on, the
            // colour goes to applyTextStyle, so the text turns black or white. With it off, only
            // the text colour changes. notifyDataSetChanged then rebinds every row to move the
            // ring.
            holderViewHolder.colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (backgroundEnabled) {
                            selectedColorIndex = holderViewHolder.getAdapterPosition();
                            final int resultColor = colors.get(position);
                            applyTextStyle(resultColor, holderViewHolder.getAdapterPosition());
                        } else {
                            selectedColorIndex = holderViewHolder.getAdapterPosition();
                            int resultColor = colors.get(position);
                            textColor = resultColor;
                            inputText.setTextColor(resultColor);
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
         }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView colorView;
            public ImageView selectedView;

            public ColorViewHolder(View itemView) {
                super(itemView);
                this.colorView = (ImageView) itemView.findViewById(R.id.imageView);
                this.selectedView = (ImageView) itemView.findViewById(R.id.imageViewSelected);
            }
        }
    }

    /**
     * Lists the fontcategory font files; fontCount is the array size, and a tap on a position
     * below it loads that file from assets and applies it to the fragment.
     */
    public  class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int fontCount;
        /**
         * Starts at 0, so the first font is highlighted before any font has been tapped.
         */
        public int selectedPosition = 0;
        public List<FontItem> fonts;
        public TextEditorFragment textEditor;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_text, parent, false));
        }

        public FontAdapter(TextEditorFragment textEditor, List<FontItem> dataSet, int size) {
            this.textEditor = textEditor;
            this.fonts = dataSet;
            this.fontCount = size;
        }

        @Override
        public int getItemCount() {
            return this.fonts.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            FontViewHolder fontViewHolder = (FontViewHolder) holder;
            if (this.fontCount <= position) {
                Objects.requireNonNull(this.fonts.get(position));
                throw null;
            } else {
                // The label is the file name without its last four characters, e.g. "abc.ttf"
                // shows "abc"; names shorter than four characters would make substring throw.
                fontViewHolder.fontNameView.setVisibility(View.VISIBLE);
                fontViewHolder.fontNameView.setText(this.fonts.get(position).fileName.substring(0, this.fonts.get(position).fileName.length() - 4));
                try {
                    // Each row previews its own font; a load failure is printed and the label
                    // keeps its default typeface.
                    fontViewHolder.fontNameView.setTypeface(Typeface.createFromAsset(this.textEditor.requireContext().getAssets(), "fonts/" + this.fonts.get(position).fileName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The selected row is light_red and the others colorPrimary; a tap calls
            // notifyDataSetChanged so the colours follow the new selection.
            if (selectedPosition == position) {
                fontViewHolder.fontNameView.setTextColor(TextEditorFragment.this.requireContext().getResources().getColor(R.color.light_red));
            } else {
                fontViewHolder.fontNameView.setTextColor(TextEditorFragment.this.requireContext().getResources().getColor(R.color.colorPrimary));
            }

            fontViewHolder.fontNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For an asset font, the tapped position is selected, the file is loaded into
                    // the fragment's typeface and applied to the input at once; the done button
                    // later copies it to the sticker.
                    if (FontAdapter.this.fontCount > position) {
                        try {
                            FontAdapter fontAdapter = FontAdapter.this;
                            fontAdapter.selectedPosition = position;
                            TextEditorFragment.this.typeface = Typeface.createFromAsset(FontAdapter.this.textEditor.getActivity().getAssets(), "fonts/" + FontAdapter.this.fonts.get(position).fileName);
                            holder.getAdapterPosition();
                            fontAdapter = FontAdapter.this;
                            TextEditorFragment selectedFontManager = fontAdapter.textEditor;
                            Typeface typeface = selectedFontManager.typeface = TextEditorFragment.this.typeface;
                            selectedFontManager.inputText.setTypeface(typeface);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Objects.requireNonNull(FontAdapter.this.fonts.get(position));
                        File fontFile = new File("");
                        if (fontFile.exists()) {
                            FontAdapter fontAdapter2 = FontAdapter.this;
                            fontAdapter2.selectedPosition = fontAdapter2.fontCount;
                            fontAdapter2 = FontAdapter.this;
                            Objects.requireNonNull(fontAdapter2.fonts.get(position));
                            TextEditorFragment.this.typeface = Typeface.createFromFile("");
                            holder.getAdapterPosition();
                            TextEditorFragment selectedFontManager2 = TextEditorFragment.this;
                            Typeface typeface2 = selectedFontManager2.typeface = TextEditorFragment.this.typeface;
                            selectedFontManager2.inputText.setTypeface(typeface2);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontNameView;

            public FontViewHolder(View itemView) {
                super(itemView);
                this.fontNameView = (TextView) itemView.findViewById(R.id.tvOffline);
            }
        }
    }


}
