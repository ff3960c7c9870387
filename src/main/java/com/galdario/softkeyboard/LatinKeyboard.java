/*
 * Hooks key creation while the base class parses the layout XML, recording the key whose first
 * code is a space. setSpaceIcon can then change that key's icon without searching the key list.
 */
package com.galdario.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

/**
 * Keyboard that keeps its space key, so the current subtype's icon can be shown on it.
 */
public class LatinKeyboard extends Keyboard {

    private Key spaceKey;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // If the layout has several space keys, the one parsed last is kept.
        if (key.codes[0] == ' ') {
            spaceKey = key;
        }
        return key;
    }

    void setSpaceIcon(final Drawable icon) {
        spaceKey.icon = icon;
    }
}
