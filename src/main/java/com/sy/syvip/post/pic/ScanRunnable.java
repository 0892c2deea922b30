/*
 * Queries the media store on a worker thread and fills the activity's folders, selectedPaths,
 * pickCount and currentFolder. It then signals the activity's handler, which reads these fields on
 * the UI thread.
 */
package com.sy.syvip.post.pic;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * Scans the device's jpeg and png images on a worker thread. Each image folder becomes a FolderInfo
 * (path, first image as cover, image count) once; the folder with the most images is picked.
 */
class ScanRunnable implements Runnable {
	final PicMainActivity activity;

	ScanRunnable(PicMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				File parentFile = new File(path).getParentFile();
				// selectedPaths holds the folders already recorded, so each folder is listed once
				// however many rows it has.
				if (parentFile == null || activity.selectedPaths.contains(parentFile.getAbsolutePath())) {
					continue;
				}
				String[] images = parentFile.list(new ImageFileFilter(activity));
				// A folder that can't be listed is skipped without being recorded, so later rows
				// from the same folder try again.
				if (images == null) {
					continue;
				}
				activity.selectedPaths.add(parentFile.getAbsolutePath());
				FolderInfo folder = new FolderInfo();
				folder.setPath(parentFile.getAbsolutePath());
				folder.setCover(path);
				folder.setCount(images.length);
				activity.folders.add(folder);
				// Strict greater-than: on a tie, the folder met first stays picked.
				if (images.length > activity.pickCount) {
					activity.pickCount = images.length;
					activity.currentFolder = parentFile;
				}
			}
			cursor.close();
		}
		activity.handler.sendEmptyMessage(0x110);
	}
}
