package com.galdario.softkeyboard;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordsEachNewClipOnce() {
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("", "one"));
        manager.setPrimaryClip(ClipData.newPlainText("", "one"));
        manager.clearPrimaryClip();
        manager.setPrimaryClip(ClipData.newPlainText("", "two"));
        List<ClipText> rows = ClipText.listAll(ClipText.class);
        assertEquals(2, rows.size());
        assertEquals("one", rows.get(0).text);
        assertEquals("two", rows.get(1).text);
    }

    @Test
    public void restarterBringsTheServiceBackWhenItIsDestroyed() {
        ServiceController<Clipboard> service = Robolectric.buildService(Clipboard.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        service.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Clipboard.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Only the restarted service records a clip: the destroyed one, started twice, no longer listens.
        Robolectric.buildService(Clipboard.class).create().startCommand(0, 1);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "one"));
        assertEquals(1, ClipText.listAll(ClipText.class).size());
    }
}
