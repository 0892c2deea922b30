/*
 * Holds one image folder's path, cover image and image count, plus a name derived from the path.
 */
package com.sy.syvip.post.pic;

/**
 * 文件夹对象的Bean
 */
public class FolderInfo {
	private String path;
	private String cover;

	private String name;

	private int count;

	public String getPath() {
		return path;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPath(String path) {
		this.path = path;
		int lastIndexOf = this.path.lastIndexOf("/");

		// The name keeps the last slash: "/sdcard/DCIM" gives "/DCIM".
		this.name = this.path.substring(lastIndexOf);

	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
