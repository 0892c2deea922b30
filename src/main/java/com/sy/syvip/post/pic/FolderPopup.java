/*
 * Popup listing the scanned image folders, each row showing the folder name, its image count and a
 * cover image. The BasePopupWindow hooks depend on each other: initViews must find listView before
 * initData sets its adapter and before initListeners attaches the click handler.
 */
package com.sy.syvip.post.pic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sy.syvip.R;

import java.util.List;

/**
 * The list of scanned image folders; a tap tells the FolderSelectListener.
 */
public class FolderPopup extends BasePopupWindow<FolderInfo> {
	private ListView listView;
	private FolderSelectListener folderSelectListener;

	public FolderPopup(int width, int height, List<FolderInfo> folders, View contentView) {
		super(contentView, width, height, true, folders);
	}

	public void setOnFolderSelectListener(FolderSelectListener listener) {
		folderSelectListener = listener;
	}

	@Override
	public void initViews() {
		listView = (ListView) findView(R.id.id_list_dir);
	}

	@Override
	protected void applyOptions(Object... extraOptions) {
	}

	@Override
	public void initData() {
		listView.setAdapter(new CommonAdapter<FolderInfo>(context, items, R.layout.sy_post_layout_pic_folder_item) {
			@Override
			public void convert(ViewHolder holder, FolderInfo item) {
				holder.setText2(R.id.id_dir_item_name, item.getName());
				// The count carries the 张 suffix, e.g. 12张.
				holder.setText2(R.id.id_dir_item_count, item.getCount() + "张");
				holder.setImageUrl(R.id.id_dir_item_image, item.getCover());
			}
		});
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before a listener is set are ignored. The position indexes the same
				// items list that the adapter shows.
				if (folderSelectListener != null) {
					folderSelectListener.onFolderSelected(items.get(position));
				}
			}
		});
	}
}
