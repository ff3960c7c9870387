/*
 * Stores one copied clip's text as a SugarRecord database row.
 */
package com.galdario.softkeyboard;

import com.orm.SugarRecord;

public class ClipText extends SugarRecord {

    String text;

    public ClipText() {

    }

    public ClipText(String text) {
        this.text = text;
    }
}
