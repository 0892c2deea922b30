/*
 * Matches names by their lower-cased suffix, so IMG_1.JPG and a.Png pass, while a.gif and names
 * without an extension are rejected.
 */
package com.sy.syvip.post.pic;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the image files of a folder (jpg, jpeg, png).
 */
class ImageFileFilter implements FilenameFilter {
	final Context context;

	ImageFileFilter(Context context) {
		this.context = context;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
