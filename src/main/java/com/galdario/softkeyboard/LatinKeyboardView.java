/*
 * Draws and handles an on-screen keyboard whose look follows the stored theme settings.
 * setKeyboard caches the key list. For the custom theme or preview mode it paints a background
 * image from a file path; otherwise it resets icon tints. onDraw either uses the stock drawing or,
 * in the themed cases, draws every key itself with the chosen key background, font and colour.
 * Long presses on two special codes become an options key event or a tools callback, and the space
 * key icon can follow the active input subtype.
 */
package com.galdario.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.galdario.keybord.R;

import java.util.List;

public class LatinKeyboardView extends KeyboardView {

    /**
     * Sent to the action listener when the cancel key is long-pressed.
     */
    static final int KEYCODE_OPTIONS = -100;
    static final int KEYCODE_LANGUAGE_SWITCH = -101;
    static final int KEYCODE_TOOLS = -101;
    private PopupWindow previewPopup;
    private Context context;
    private Paint paint;
    private Paint testPaint;
    private Typeface font;
    private Drawable keyBackground;
    private PrefHandler prefHandler;
    /**
     * Set by setKeyboard and read by onDraw, so a keyboard must be set before a themed draw.
     */
    private List<Keyboard.Key> keys;

    private OnToolKeyLongPressed onToolKeyLongPressed;


    public void setOnToolKeyLongPressed(OnToolKeyLongPressed onToolKeyLongPressed) {
        this.onToolKeyLongPressed = onToolKeyLongPressed;
    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // Only a key's first code is checked. A long press on the cancel key is reported as
        // KEYCODE_OPTIONS instead of showing the stock popup.
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (popupKey.codes[0] ==  KEYCODE_TOOLS) {
            if (onToolKeyLongPressed != null) {
                onToolKeyLongPressed.onToolKeyLongPressed(popupKey.height, popupKey.x, popupKey.y);
            }
            return true;
        } else {
            return super.onLongPress(popupKey);
        }
    }

    @Override
    public void setKeyboard(Keyboard keyboard) {
        super.setKeyboard(keyboard);

        keys = keyboard.getKeys();

        // The background image is used for the custom theme or in preview mode; every other case
        // keeps the stock background.
        if (prefHandler.getThemeType() == PrefHandler.PREF_CUSTOM_THEME || prefHandler.getPreviewMode()) {

            Bitmap myBitmap = BitmapFactory.decodeFile(prefHandler.getKeyboardBackgroundPath());
            Drawable drawable = new BitmapDrawable(getResources(), myBitmap);
            setBackground(drawable);

        } else {

            for (Keyboard.Key key : keys) {
                if (key != null && key.icon != null) {
                    // Multiplying by white keeps each icon's own colours, replacing any key-colour
                    // filter set earlier by onDraw.
                    key.icon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
                }
            }

        }
    }

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        prefHandler = new PrefHandler(context);

        init();
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        prefHandler = new PrefHandler(context);

        init();
    }

    private void init() {
        paint = new Paint();
        testPaint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        // Fixed text size in pixels, not scaled by screen density.
        paint.setTextSize(57);
        previewPopup = new PopupWindow(getContext());
        testPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Stock drawing is used only for the default theme outside preview mode.
        if (prefHandler.getThemeType() == PrefHandler.PREF_DEFAULT_THEME && !prefHandler.getPreviewMode()) {

            super.onDraw(canvas);

        } else {

            font = Typeface.createFromAsset(context.getAssets(), prefHandler.getKeyFont());
            paint.setTypeface(font);

            paint.setColor(prefHandler.getKeyColor());

            // One drawable is reused for every key, with its state and bounds reset per key before
            // drawing.
            keyBackground = context.getDrawable(prefHandler.getKeyDesign());

            for (Keyboard.Key key : keys) {

                // Keys with special states are drawn accordingly, for example caps lock active
                int[] drawableState = key.getCurrentDrawableState();
                keyBackground.setState(drawableState);

                Rect keyBounds = keyBackground.getBounds();
                // Bounds are relative to the key origin because the canvas is translated to key.x,
                // key.y before drawing. They change only when a key's size differs from the
                // previous key's.
                if (key.width != keyBounds.right || key.height != keyBounds.bottom) {
                    keyBackground.setBounds(0, 0, key.width, key.height);
                }

                canvas.save();
                canvas.translate(key.x, key.y);
                keyBackground.draw(canvas);
                canvas.restore();

                if (key.label != null) {

                    String letter = adjustCase(key.label).toString();

                    // The CENTER alignment centres text horizontally. The baseline is the key's
                    // vertical centre plus half of textSize minus descent: key.y 0, height 100,
                    // size 57 and descent 15 give 50 + 21 = 71.
                    canvas.drawText(letter, key.x + (key.width / 2), (key.y + (key.height / 2)) + ((paint.getTextSize() - paint.descent()) / 2), paint);

                } else if (key.icon != null) {

                    // The icon is centred at its intrinsic size and tinted with the key colour. A
                    // key width of 100 and an icon width of 40 put it 30 pixels in from key.x.
                    int drawableX = key.x + (key.width - key.icon.getIntrinsicWidth()) / 2;
                    int drawableY = key.y + (key.height - key.icon.getIntrinsicHeight()) / 2;
                    canvas.save();
                    canvas.translate(drawableX, drawableY);
                    key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
                    key.icon.setColorFilter(new PorterDuffColorFilter(prefHandler.getKeyColor(), PorterDuff.Mode.MULTIPLY));
                    key.icon.draw(canvas);
                    canvas.restore();

                }
            }

        }


    }

    private void handlePopup(int primaryCode) {

        Toast.makeText(getContext(), "lol", Toast.LENGTH_SHORT).show();

        Keyboard.Key pressedKey = null;

        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key k : keys) {
            if (k.codes[0] == primaryCode) {
                pressedKey = k;
                break;
            }
        }

        assert pressedKey != null;
        boolean hasIcon = (pressedKey.icon != null);
        if (!hasIcon) {

            previewPopup.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.preview_popup_label, null));

            previewPopup.setHeight(pressedKey.height);
            previewPopup.setWidth(pressedKey.width);

            previewPopup.showAtLocation(this, Gravity.NO_GRAVITY, pressedKey.x, (this.getHeight() - previewPopup.getHeight()) - (pressedKey.height / 2));

        } else {

            previewPopup.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.preview_popup_icon, null));

        }

    }

    private CharSequence adjustCase(CharSequence label) {
        // While shifted, labels shorter than three characters that start lowercase are uppercased,
        // so a becomes A while abc is drawn as given.
        if (getKeyboard().isShifted() && label != null && label.length() < 3
                && Character.isLowerCase(label.charAt(0))) {
            label = label.toString().toUpperCase();
        }
        return label;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 30 pixels.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        // The current keyboard must be a LatinKeyboard. All keys are redrawn so the new space icon
        // appears.
        final LatinKeyboard keyboard = (LatinKeyboard) getKeyboard();
        keyboard.setSpaceIcon(getResources().getDrawable(subtype.getIconResId()));
        invalidateAllKeys();
    }

    interface OnToolKeyLongPressed{
        public void onToolKeyLongPressed(int popupKeyHeight, int x, int y);
    }
}
