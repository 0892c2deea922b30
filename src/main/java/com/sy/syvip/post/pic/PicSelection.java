/*
 * Adapter for the picker grid of one folder, binding either the camera tile or an image tile for
 * each file name. Image tiles load through the holder with a centre crop. In multi mode a tile
 * toggles membership of the static selectedImages, capped at 3, and updates its check mark and the
 * confirm button's count; in single mode it hands the path to PicMainActivity.startCrop. The
 * camera tile records cameraPath before launching capture, so the activity can read it through
 * getCameraPath when the result returns. selectedImages must be set before a multi-mode grid is
 * bound.
 */
package com.sy.syvip.post.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.sy.syvip.R;

import java.io.File;
import java.util.List;

/**
 * Grid of one folder's images in PicMainActivity, and the picked paths. The tile "xcs_camera"
 * takes a photo (request 4). In multi mode a tap picks or unpicks an image, up to 3, in the static
 * selectedImages that the post and comment screens read; in single mode a tap crops the image
 * (request 5), like a camera shot.
 */
public class PicSelection extends CommonAdapter<String> {
	/** The picked image paths, shared by the picker and the screens that post them. */
	public static List<String> selectedImages;
	/** The last cropped single image. */
	public static String savedPath;

	private final String dirPath;
	private final Button confirmButton;
	private final boolean singleMode;
	private String cameraPath;

	public PicSelection(Context context, List<String> fileNames, int itemLayout, String dirPath, Button confirmButton,
			boolean singleMode) {
		super(context, fileNames, itemLayout);
		this.dirPath = dirPath;
		this.confirmButton = confirmButton;
		this.singleMode = singleMode;
	}

	public String getCameraPath() {
		return cameraPath;
	}

	@Override
	public void convert(ViewHolder holder, final String item) {
		ImageView imageView = holder.findView(R.id.id_item_image);
		// Tile height is a third of the screen width, e.g. 360 px on a 1080 px screen.
		imageView.getLayoutParams().height = screenWidth / 3;
		if ("xcs_camera".equals(item)) {
			holder.setImageResource(R.id.id_item_image, R.drawable.ic_photo_tab);
			holder.hideView(R.id.id_item_select);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new File("/sdcard/xcs_pic/").mkdirs();
					// The millisecond time keeps each shot's file name distinct. The path stays in
					// the adapter, so the result handler can find the file through getCameraPath.
					cameraPath = "/sdcard/xcs_pic/" + System.currentTimeMillis() + ".jpg";
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
					((Activity) context).startActivityForResult(intent, 4);
				}
			});
			return;
		}
		final String path = dirPath + "/" + item;
		// The default image is set first, so a recycled tile doesn't show its previous picture
		// while the new one loads.
		holder.setImageDefault(R.id.id_item_image);
		holder.setImageUrlCenterCrop(R.id.id_item_image, path);
		if (singleMode) {
			holder.hideView(R.id.id_item_select);
		} else {
			holder.setImageResource(R.id.id_item_select,
					selectedImages.contains(path) ? R.drawable.check_on : R.drawable.check_off);
		}
		final ImageView selectView = holder.findView(R.id.id_item_select);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (singleMode) {
					((PicMainActivity) context).startCrop(path);
					return;
				}
				if (selectedImages.contains(path)) {
					selectedImages.remove(path);
					selectView.setImageResource(R.drawable.check_off);
				} else if (selectedImages.size() < 3) {
					selectedImages.add(path);
					selectView.setImageResource(R.drawable.check_on);
				} else {
					Toast.makeText(context, "最多选择3张图片", Toast.LENGTH_SHORT).show();
				}
				confirmButton.setText("完成" + selectedImages.size() + "/3");
			}
		});
	}
}
