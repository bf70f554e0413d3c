/*
 * Checks that SharedPreferncesManager returns null for a key never saved, reads back strings saved
 * with and without the synchronous flag, and writes the synchronous value into the XML preferences
 * file on disk.
 */
package bubbles.sling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void savedStringsReadBackAndTheSynchronousOneIsOnDisk() throws Exception {
        BubbleShooterOriginal activity = Launch.app();
        assertNull(SharedPreferncesManager.getString(SharedPreferncesManager.KEY_GAID));

        assertEquals(Boolean.TRUE, SharedPreferncesManager.saveString(SharedPreferncesManager.KEY_GAID, "gaid-1", true));
        // The non-synchronous save returns null instead of a result, yet its value is readable at
        // once.
        assertNull(SharedPreferncesManager.saveString("level", "12", false));
        assertEquals("gaid-1", SharedPreferncesManager.getString(SharedPreferncesManager.KEY_GAID));
        assertEquals("12", SharedPreferncesManager.getString("level"));

        // A new process on the same device reads the file that commit wrote.
        File file = new File(activity.getDataDir(), "shared_prefs/bubbles.sling.shared_preferences.xml");
        // This is the standard format in which Android writes a string entry to a
        // SharedPreferences file.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("<string name=\"key_gaid\">gaid-1</string>"));
    }
}
