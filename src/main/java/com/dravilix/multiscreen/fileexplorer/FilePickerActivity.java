/*
 * Builds a file-browser view that starts at the parent of the first storage path reported by
 * StorageUtils, or at external storage when none is reported. getView constructs an instance,
 * which inflates the layout into the static mParentView, lists the current directory and wires
 * listeners. Tapping a file hands it to Utils.startAppForFile, and tapping a directory makes it
 * current and relists it. The up icon moves to the parent directory but never above the starting
 * root. A long press stores the FileInfo at that position in mSelectedFile.
 */
package com.dravilix.multiscreen.fileexplorer;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.adapter.FileAdapter;
import com.dravilix.multiscreen.beans.FileInfo;
import com.dravilix.multiscreen.beans.FileUtils;
import com.dravilix.multiscreen.beans.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FilePickerActivity implements AdapterView.OnItemLongClickListener {
	public static final int PICK_DIRECTORY = 4350;

	public static final String START_DIR = "startDir";
	public static final String SHOW_HIDDEN = "showHidden";
	public static final String ONLY_DIRS = "onlyDirs";
	public static final String CHOSEN_DIRECTORY = "chosenDir";

	private boolean showHidden = false;
	private static View mParentView;

	private FileAdapter adapter;
	private File mCurrentDir, mRootDir;

	private TextView mPathView;
	private static String mDestFilePath = "";
	private ImageView mUpView;
	private ArrayList<File> files;
	private Context mContext;

	private ListView lv;
	private ArrayList<FileInfo> mListFileInfo;
	
	private FileInfo mSelectedFile ;
	
	private FilePickerActivity(Context context) {
		mContext = context;
		List<StorageUtils.StorageInfo> storageInfos = StorageUtils.getStorageList(mContext);
		// Only the first reported storage entry is used, and browsing starts at its parent
		// directory.
		if (storageInfos.size() > 0) {
			Iterator<StorageUtils.StorageInfo> iterator = storageInfos.iterator();
			if (iterator.hasNext()) {
				StorageUtils.StorageInfo storageInfo = iterator.next();
				mCurrentDir = new File(storageInfo.path).getParentFile();
			}
		} else {
			mCurrentDir = Environment.getExternalStorageDirectory();
		}
		// The root stays fixed at the starting directory; onBackPressed compares against it to
		// stop climbing.
		mRootDir = mCurrentDir;
		setContentView(R.layout.chooser_list);

		lv = (ListView) mParentView.findViewById(R.id.listview_fileexpore);
		lv.setTextFilterEnabled(true);
		lv.setOnItemLongClickListener(this);

		mPathView = (TextView) mParentView.findViewById(R.id.txtview_path);
		mUpView = (ImageView) mParentView.findViewById(R.id.imgview_up);

		mUpView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		setTitle(mCurrentDir.getAbsolutePath());

		initListData();
		setListeners();

	}

	private void setTitle(String absolutePath) {
		mPathView.setText(absolutePath);
	}

	private void setContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);

	}
	

	public static View getView(Context context) {
		new FilePickerActivity(context);
		return mParentView;
	}

	private void setFileInfo(List<File> fileList) {
		// A null or empty list adds nothing, leaving the fresh empty mListFileInfo from
		// initListData.
		if (fileList == null || fileList.size() <= 0)
			return;

		for (File file : fileList) {
			FileInfo fileInfo = new FileInfo();
			// The full absolute path, not just the name, is stored as the file name.
			fileInfo.setFileName(file.getAbsolutePath());
			fileInfo.setSelectionState(false);
			if (file.isDirectory()) {
				fileInfo.setIcon(R.drawable.ic_folder);
			} else {
				fileInfo.setIcon(FileUtils.getFileIcon(file));
			}
			mListFileInfo.add(fileInfo);
		}
	}

	private void initListData() {
		// When the directory is unreadable, only a toast is shown; the previous files,
		// mListFileInfo and adapter stay in place.
		if (!mCurrentDir.canRead()) {
			Toast.makeText(mContext, "Could not read folder",Toast.LENGTH_SHORT).show();
		} else {
			mListFileInfo = new ArrayList<FileInfo>();
			// Both files and directories pass, and because showHidden starts false, hidden entries
			// are dropped.
			files = filter(mCurrentDir.listFiles(), false, showHidden);

			setFileInfo(files);
			adapter = new FileAdapter(mContext, mListFileInfo);
			lv.setAdapter(adapter);
			setTitle(mCurrentDir.getAbsolutePath());

		}
	}

	private void setListeners() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions index files directly; this holds because setFileInfo adds one FileInfo
				// per file in the same order.
				if (!files.get(position).isDirectory()) {
					Utils.startAppForFile(mContext, files.get(position));

				} else {
					mCurrentDir = new File(files.get(position)
							.getAbsolutePath());
					initListData();
				}
			}

		});

	}

	public void onBackPressed() {
		// Compares absolute path strings. For example, with root /storage and current
		// /storage/sdcard0/DCIM, two presses reach /storage, and further presses do nothing.
		if (!mCurrentDir.getAbsolutePath().equals(mRootDir.getAbsolutePath())) {
			mCurrentDir = new File(mCurrentDir.getParent());
			initListData();
		}
	}

	/**
	 * Names are matched case-sensitively against each listed substring, so "UsbDrive" is dropped
	 * but "usbdrive" is kept. Any name that merely contains a listed word, such as
	 * "insecure_notes", is also dropped. The survivors are sorted by File's natural pathname
	 * ordering.
	 */
	public ArrayList<File> filter(File file[], boolean directoriesOnly,
			boolean showHidden) {
		ArrayList<File> files = new ArrayList<File>();
		for (File f : file) {
			if (directoriesOnly && !f.isDirectory())
				continue;
			if (!showHidden && f.isHidden())
				continue;
			// filter unnecessary and system directories
			if (!f.getName().contains("legacy") && !f.getName().contains("asec")
					&& !f.getName().contains("secure") && !f.getName().contains("obb")
					&& !f.getName().contains("mapper") && !f.getName().contains("tmpfs")
					&& !f.getName().contains("emulated") && !f.getName().contains("Usb")) {
				files.add(f);
			}
		}
		Collections.sort(files);
		return files;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		mSelectedFile = mListFileInfo.get(position);

		// Returning false reports the long press as not consumed.
		return false;
	}

}
