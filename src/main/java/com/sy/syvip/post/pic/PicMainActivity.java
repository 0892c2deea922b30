/*
 * Image picker screen. onCreate reads single-selection mode from the "issingle" extra and creates
 * the shared static PicSelection.selectedImages list if it is null. It then starts a ScanRunnable
 * on a background thread while a progress dialog shows. The bottom bar uses FolderToggleListener,
 * and picking a folder in FolderPopup calls onFolderSelected, which fills the grid with that
 * folder's images. Camera shots come back in onActivityResult. In multi-selection mode their path
 * joins the shared selection; in single mode the shot is cropped, saved as JPEG, and its path is
 * returned to the caller.
 */
package com.sy.syvip.post.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sy.syvip.R;
import com.sy.syvip.tool.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class PicMainActivity extends Activity implements FolderSelectListener
{

    private PicSelection adapter;

    private GridView gridView;

    private List<String> imageNames;

    private TextView folderNameView;

    private Button confirmButton;

    RelativeLayout pickerLayout;

    Handler handler = new ScanHandler(this);

    ProgressDialog progressDialog;

    File currentFolder;

    HashSet<String> selectedPaths = new HashSet<String>();

    /**
     * Folder list handed to FolderPopup in showFolderPopup.
     */
    List<FolderInfo> folders = new ArrayList<FolderInfo>();

    int pickCount;

    int pickMode = 0;

    private int screenHeight;

    FolderPopup folderPopup;

    /**
     * True hides the confirm button and sends camera shots to cropping instead of the shared
     * selection.
     */
    private boolean singleMode = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sy_post_layout_pic);
        if (this.getIntent().getExtras() != null) 
        {
            singleMode = this.getIntent().getExtras().getBoolean("issingle");
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        // selectedImages is static and is not cleared here, so picks from an earlier launch still
        // count toward the "/3" counter.
        if (PicSelection.selectedImages == null) 
        {
            PicSelection.selectedImages = new ArrayList<String>();
        }
        CommonAdapter.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // bindViews must run before bindListeners, which uses pickerLayout.
        bindViews();
        checkStorageAndLoad();
        bindListeners();

    }

    private void checkStorageAndLoad()
    {
        // 判断sdcard是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Toast.makeText(PicMainActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        progressDialog = ProgressDialog.show(this, null, "正在加载...");
        // The dialog is kept in a field instead of being closed here, while the scan runs off the
        // UI thread.
        new Thread(new ScanRunnable(this)).start();
    }

    private void bindViews()
    {
        gridView = (GridView) findViewById(R.id.id_gridView);
        folderNameView = (TextView) findViewById(R.id.folder_name_tv);
        confirmButton = (Button) findViewById(R.id.button_comfirm);
        pickerLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        if (singleMode) 
        {
            confirmButton.setVisibility(View.GONE);
        }
        else
        {
            // Only multi-selection mode gets a confirm handler.
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    private void bindListeners()
    {
        pickerLayout.setOnClickListener(new FolderToggleListener(this));
    }

    /**
     * 为GirdView设置图片数据
     * 
     * @param folderInfo 选中的文件夹
     */
    @Override
    public void onFolderSelected(FolderInfo folderInfo)
    {
        currentFolder = new File(folderInfo.getPath());
        // The filter returns bare file names, so the adapter receives the folder's absolute path
        // separately to build full paths; Arrays.asList gives a fixed-size list.
        imageNames = Arrays.asList(currentFolder.list(new ImageFileFilter(PicMainActivity.this)));
        adapter =
            new PicSelection(this,
                imageNames,
                R.layout.sy_post_layout_pic_item,
                currentFolder.getAbsolutePath(),
                confirmButton,
                singleMode);

        gridView.setAdapter(adapter);

        // The counter shows picks over a fixed limit of 3, so two picks read "完成2/3".
        confirmButton.setText("完成" + PicSelection.selectedImages.size() + "/3");
        folderNameView.setText(folderInfo.getName());
        // This expects showFolderPopup to have already created folderPopup, since the selection
        // comes from it.
        folderPopup.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try 
        {
            // Request 5 is the crop started by startCrop. resultCode is not checked here, so a
            // cancelled crop with no data intent ends in the outer catch.
            if (requestCode == 5) 
            {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
                {
                    Bundle extras = data.getExtras();
                    Bitmap photo = (Bitmap)(extras.get("data"));
                    new File("/sdcard/xcs_pic/").mkdirs();
                    // The name uses the current time in milliseconds, giving
                    // /sdcard/xcs_pic/<millis>.jpg.
                    String fileName = "/sdcard/xcs_pic/" + System.currentTimeMillis() + ".jpg";
                    DebugLog.log("fileName=" + fileName);
                    FileOutputStream stream = null;
                    try 
                    {
                        stream = new FileOutputStream(fileName);
                        // JPEG at quality 100, written straight to the new file.
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        // savedPath is static, so the path stays readable after this activity
                        // finishes.
                        PicSelection.savedPath = fileName;
                        Intent in1 = new Intent();
                        in1.putExtra("filepath", fileName);
                        // The saved path is returned under filepath.
                        setResult(RESULT_OK, in1);
                        finish();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            stream.flush();
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == 4 && resultCode == RESULT_OK) {
                if (singleMode) 
                {
                    // In single mode the photo goes to cropping, whose result comes back as
                    // request 5.
                    startCrop(adapter.getCameraPath());
                }
                else 
                {
                    // In multi-selection mode the path is appended to the shared selection and the
                    // counter is redrawn.
                    PicSelection.selectedImages.add(adapter.getCameraPath());
                    confirmButton.setText("完成" + PicSelection.selectedImages.size() + "/3");
                }
            }
        } 
        catch (Exception ex) 
        {
            // Any failure is only logged; the activity stays open and sets no result.
            ex.printStackTrace();
        }
    }

    /**
     * Crops the image at path to 1:1 at 100 by 100; the result comes back as data under request 5.
     */
    final void startCrop(String path)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 5);
    }

    final void showFolderPopup()
    {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sy_post_layout_pic_folder_popup, null);
        // The popup fills the width and 70% of the screen height, so a 1920 px screen gives 1344
        // px.
        folderPopup =
            new FolderPopup(ViewGroup.LayoutParams.FILL_PARENT, (int) (screenHeight * 0.7), folders, contentView);
        folderPopup.setOnDismissListener(new FolderDismissListener(this));
        // The activity itself receives the chosen folder through FolderSelectListener and
        // onFolderSelected.
        folderPopup.setOnFolderSelectListener(this);
    }

    final void refreshImageList()
    {
        // currentFolder is still null if no folder was ever chosen, so there is nothing to list.
        if (currentFolder == null) 
        {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        imageNames = new ArrayList<String>();
        // Unlike onFolderSelected, this list starts with an "xcs_camera" entry and takes every
        // file name without the image filter.
        imageNames.add("xcs_camera");
        for (String name : currentFolder.list())
        {
            imageNames.add(name);
        }
        adapter =
            new PicSelection(this,
                imageNames,
                R.layout.sy_post_layout_pic_item,
                currentFolder.getAbsolutePath(),
                confirmButton,
                singleMode);

        gridView.setAdapter(adapter);

        confirmButton.setText("完成" + PicSelection.selectedImages.size() + "/3");
    }

}
