/*
 * Checks the downloads screen, which lists the files of the ClashMaps folder. A 3172-byte file
 * shows its name and a size of "3.0"; tapping its card opens a dialog with the same details;
 * delete removes both the file and its row. A second test checks that an empty folder lists
 * nothing.
 */
package ui.igroup.clashmaps;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ui.igroup.clashmaps.Device.idle;
import static ui.igroup.clashmaps.Device.text;

/** Job 13, the downloads. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Before
    public void setUp() {
        Device.fresh();
        // Device.fresh leaves ClashMaps untouched, so each test creates the folder here.
        Device.clashMaps().mkdirs();
    }

    ListView open() {
        return Robolectric.buildActivity(FileManager.class).setup().get().getListView();
    }

    @Test
    public void theFilesListWithTheirSizeAndOpenAndDelete() throws Exception {
        File map = new File(Device.clashMaps(), "war_th11_anti3");
        // 3 * 1024 + 100 = 3172 bytes, which is about 3.097 KB. The expected "3.0" means the extra
        // 100 bytes are dropped rather than rounded up to 3.1.
        Files.write(map.toPath(), new byte[3 * 1024 + 100]);
        ListView list = open();
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row directly from the adapter, without a layout pass of the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("war_th11_anti3", text(row, R.id.txtFileName));
        assertEquals("3.0", text(row, R.id.txtFileSize));

        row.findViewById(R.id.fileCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("war_th11_anti3", text(dialog.getWindow().getDecorView(), R.id.txtNameDialog));
        assertEquals("3.0", text(dialog.getWindow().getDecorView(), R.id.txtSizeDialog));

        row.findViewById(R.id.btnDeleteFile).performClick();
        idle(300);
        assertFalse(map.exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyFolderListsNothing() {
        assertEquals(0, open().getAdapter().getCount());
    }
}
