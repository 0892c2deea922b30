/*
 * Callback through which FolderPopup hands the tapped FolderInfo to its owner.
 */
package com.sy.syvip.post.pic;

/**
 * Told which folder was picked in the FolderPopup.
 */
public interface FolderSelectListener {
	void onFolderSelected(FolderInfo folderInfo);
}
