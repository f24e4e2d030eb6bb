package com.caltevan.myefrt.file.hide.pstr.frontlink.hider;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Removes a file together with its media-store row, so galleries stop listing it.
 */
public class KitKatFileDelete {

	/**
	 * Deletes the media-store rows whose DATA equals path exactly, then the file if it still
	 * exists; the outcome is not reported.
	 */
	public static void deleteViaContentProvider(Context context, String path) {
		try {
			context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
		} catch (SecurityException e) {
			// The media provider refuses rows it has not indexed or that another app owns; the
			// file itself is still removed below.
		}
		// The provider removes the file only when it knows the row; otherwise it is deleted here.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
