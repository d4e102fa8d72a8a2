/*
 * Builds a fake storage tree in a temporary folder: sdcard0 as external storage and sdcard1
 * registered as a mounted removable volume described as SD card. The picker starts at their common
 * parent, which lists the two volumes. Helpers tap list rows, press the up button and read the
 * path label and row names. The tests cover browsing and icons, the name filter, an unreadable
 * folder and opening a file.
 */
package com.dravilix.multiscreen.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.beans.FileInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
	Application app = RuntimeEnvironment.getApplication();
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File root, ext, card;
	View v;
	ListView lv;

	@Before
	public void setUp() throws Exception {
		root = tmp.newFolder("storage");
		ext = new File(root, "sdcard0");
		card = new File(root, "sdcard1");
		ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
		new File(ext, "Music").mkdirs();
		new File(card, "DCIM").mkdirs();
		new File(ext, "b.txt").createNewFile();
		new File(ext, "a.jpg").createNewFile();
		new File(ext, ".nomedia").createNewFile();
		// Registers card as a mounted removable volume whose description is SD card, which the
		// picker shows as the second top-level row.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("sd",
				card, card, "SD card", false, true, false, false, false, 0, UserHandle.CURRENT, null,
				"1234", Environment.MEDIA_MOUNTED));
		v = FilePickerActivity.getView(app);
		lv = (ListView) v.findViewById(R.id.listview_fileexpore);
	}

	List<String> rows() {
		List<String> l = new ArrayList<String>();
		// Rows are built through the adapter with no recycled view, so no layout pass is needed to
		// read their names.
		for (int i = 0; i < lv.getCount(); i++)
			l.add(((TextView) lv.getAdapter().getView(i, null, lv)
					.findViewById(R.id.textview_filename)).getText().toString());
		return l;
	}

	String path() {
		return ((TextView) v.findViewById(R.id.txtview_path)).getText().toString();
	}

	void tap(int i) {
		// A null view is passed; the picker's click handling here uses only the position.
		lv.performItemClick(null, i, 0);
	}

	void up() {
		v.findViewById(R.id.imgview_up).performClick();
	}

	@Test
	public void browsesFromParentOfFirstVolume() {
		assertEquals(root.getAbsolutePath(), path());
		assertEquals(Arrays.asList("Internal storage", "SD card"), rows());
		tap(0);
		assertEquals(ext.getAbsolutePath(), path());
		// The dot-file .nomedia is not listed.
		assertEquals(Arrays.asList("Music", "a.jpg", "b.txt"), rows());
		assertEquals(R.drawable.ic_folder, ((FileInfo) lv.getItemAtPosition(0)).getIcon());
		assertEquals(R.drawable.ic_file_image, ((FileInfo) lv.getItemAtPosition(1)).getIcon());
		tap(0);
		assertEquals(new File(ext, "Music").getAbsolutePath(), path());
		// Three presses from Music: up to sdcard0, up to storage, and a third press at the top
		// stays at storage.
		up();
		up();
		up();
		assertEquals(root.getAbsolutePath(), path());
		assertEquals(2, lv.getCount());
	}

	@Test
	public void filterDropsSystemNamesBySubstring() {
		for (String n : new String[] {"legacy", "asec_backup", "secure", "obb", "mapper", "tmpfs",
				"emulated", "Usb", "usb", "Android"})
			new File(card, n).mkdir();
		tap(1);
		// Usb goes but usb stays, so the filter matches names case-sensitively by substring;
		// capitals sort first, so Android and DCIM come before usb.
		assertEquals(Arrays.asList("Android", "DCIM", "usb"), rows());
	}

	@Test
	public void unreadableFolderToastsAndKeepsList() throws Exception {
		File dcim = new File(card, "DCIM"), p = new File(dcim, "p.png");
		p.createNewFile();
		// Row 1 opens the card, then row 0 opens DCIM.
		tap(1);
		tap(0);
		// the card is taken out while its folder is shown
		p.delete();
		dcim.delete();
		card.delete();
		// Going up now lists a folder that no longer exists: the picker shows a toast and keeps
		// the old path and rows, so p.png stays listed though deleted.
		up();
		assertEquals("Could not read folder", ShadowToast.getTextOfLatestToast());
		assertEquals(dcim.getAbsolutePath(), path());
		assertEquals(Arrays.asList("p.png"), rows());
	}

	@Test
	public void tapOnTextFileViewsItAsTextPlainOrToastsWithoutApp() {
		tap(0);
		// With activity checking on, a startActivity no app can handle throws, and the picker
		// answers with a toast instead of starting anything.
		shadowOf(app).checkActivities(true);
		// Inside sdcard0 the rows are Music, a.jpg, b.txt, so row 2 is b.txt.
		tap(2);
		assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		shadowOf(app).checkActivities(false);
		tap(2);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("text/plain", i.getType());
		assertEquals(Uri.fromFile(new File(ext, "b.txt")), i.getData());
		// The flags must be exactly NEW_TASK, with no other bits set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
	}
}
