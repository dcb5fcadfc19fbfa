/*
 * Robolectric tests that run the i helpers against a real Activity and then inspect the files,
 * dialogs and intents they leave behind. Field initializers build a fresh Activity and external
 * files directory per test instance, so each test starts from its own state. Shared helpers
 * compare file contents and drive dialog buttons, draining the main looper after each click so
 * queued work runs before assertions.
 */
package m.i.n;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class iTest {
    static final String URL = "https://example.com/";
    Activity app = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only the first external files directory is used; a.txt and sub/b.txt are expected here.
     */
    File ext = app.getExternalFilesDirs(null)[0];

    String read(File dir, String name) throws Exception {
        return Files.readString(new File(dir, name).toPath());
    }

    void assertRestored() throws Exception {
        assertEquals("one\n", read(ext, "a.txt"));
        assertEquals("two\n", read(ext, "sub/b.txt"));
        // shared_prefs sits beside the files directory, so the path starts from its parent.
        assertEquals("<map />\n", read(app.getFilesDir().getParentFile(), "shared_prefs/x.xml"));
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs tasks queued on the main looper so the click's effects are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertOpens(AlertDialog dialog) {
        assertEquals("Open", dialog.getButton(BUTTON_POSITIVE).getText());
        click(dialog, BUTTON_POSITIVE);
        // The shadow records started intents instead of launching them; null here means no
        // activity was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(URL, intent.getDataString());
    }

    @Test
    public void isFileExist() {
        assertTrue(i.isFileExist(app, "external.data"));
        assertFalse(i.isFileExist(app, "absent.data"));
    }

    @Test
    public void restoreOverwrites() throws Exception {
        // Stale content is written first, so the test passes only if the restore replaces an
        // existing file.
        Files.writeString(new File(ext, "a.txt").toPath(), "old");
        i.Restore(app);
        assertRestored();
    }

    @Test
    public void onCreateRestores() throws Exception {
        i.onCreate(app);
        assertRestored();
    }

    @Test
    public void createDialogOpensUrl() {
        assertOpens(i.createDialog(app, "Open", URL).show());
    }

    @Test
    public void createDialogWithClose() {
        AlertDialog dialog = i.createDialog(app, "Open", URL, "Close").show();
        assertEquals("Close", dialog.getButton(BUTTON_NEGATIVE).getText());
        click(dialog, BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // A new dialog is built because the first one has been dismissed.
        assertOpens(i.createDialog(app, "Open", URL, "Close").show());
    }
}
