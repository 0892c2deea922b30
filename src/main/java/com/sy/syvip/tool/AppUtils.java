/*
 * Static helpers for dp conversion and size formatting, shrinking a picture toward 100 KB for
 * upload, and MD5 of strings and files. They also open settings, launch, install and detect apps,
 * post toasts to an Activity's UI thread, and turn server timestamps into short Chinese labels.
 * The only state is two date formatters and the installed-package list in StartActivity.tagList,
 * which isInstalled fills on first use and then reuses. md5Safe names the files isApkDownloaded
 * looks for, and md5 and bytesToHex give the same lowercase hex form.
 */
package com.sy.syvip.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.sy.syvip.R;
import com.sy.syvip.activity.StartActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这是String和Time处理方法
 */
public class AppUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Full timestamp parser for formatRelativeTime; one static instance serves every call.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only formatter, one per thread, used to test for the same calendar day and to print
     * older dates.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT_DAY = new DateFormatThreadLocal();

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dp at density
        // 1.5 is 4.5 + 0.5, cast to 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The size is what available() reports on a freshly opened stream, which is an int. A missing
     * file is created empty and 0 is returned.
     */
    public static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
            fis.close();
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return size;
    }

    public static String formatMegabytes(long size) {
        DecimalFormat df = new DecimalFormat("##0.0");
        // Bytes to MB with one decimal: 1572864 bytes gives "1.5", and 500 bytes gives "0.0".
        double fileSizeLong = size / (1024.0 * 1024.0);
        String fileSize = df.format(fileSizeLong);
        return fileSize;
    }

    /**
     * 压缩图片 再把图片流读到内存里面去，读到内存里面去后创建一个文件流，这个文件流就是 压缩后的文件流了。
     */
    public static String compressPicture(String path, int count) {
        // The output is always tmp<count>.jpg in this fixed directory. Reusing a count overwrites
        // the earlier file. If compression fails that file is removed and the path still returned,
        // so the upload fails rather than send an earlier picture.
        String tmpname = "/sdcard/picture/";
        File tmpFile = new File(tmpname);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }

        String FPATH = "/sdcard/picture/" + "tmp" + count + ".jpg";
        Options newOpts = new Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;// be=1表示不缩放
        // The longer side sets the sampling factor against 480x800. A 3000x2000 picture gives be =
        // (int)(3000 / 480) = 6, and 1000x3000 gives (int)(3000 / 800) = 3. A square picture
        // matches neither branch and keeps be = 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(path, newOpts);

        newOpts.inJustDecodeBounds = false;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // If the path could not be decoded, bitmap is null and this call throws, so the catch
            // deletes the output file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // 循环判断如果压缩后图片是否大于100kb,大于继续压缩，最低压到质量0
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            RandomAccessFile raf = new RandomAccessFile(FPATH, "rwd");
            raf.setLength(0);
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            while ((len = bais.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
            }
            raf.close();
            bais.close();
            return FPATH;
        } catch (Exception e) {
            e.printStackTrace();
            new File(FPATH).delete();
        }
        return FPATH;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift keeps a negative byte's high nibble in 0..15, so
            // (byte) 0xA5 gives "a5".
            ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return ret.toString();
    }

    /**
     * Older versions name the settings app's wireless screen by explicit component; any failure to
     * start either intent is only printed.
     */
    public static void openWirelessSettings(Context context) {
        try {
            Intent intent = null;
            if (Build.VERSION.SDK_INT > 10) {// 3.0以上直接打开无线设置界面
                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                intent = new Intent();
                ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                intent.setComponent(component);
                intent.setAction("android.intent.action.VIEW");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context must be an Activity, since the cast throws ClassCastException otherwise; the toast
     * is posted to its UI thread, so any thread may call this.
     */
    public static void showToast(Context context, int resId) {
        ((Activity) context).runOnUiThread(new ShowToastResTask(context, resId));
    }

    public static void showToast(Context context, String message) {
        ((Activity) context).runOnUiThread(new ShowToastStringTask(context, message));
    }

    public static boolean isApkDownloaded(String url) {
        // True only if a file named by the MD5 hex of url exists under <external path>/syvip/apk;
        // whether the file is complete is not checked.
        String filename = DeviceInfo.getExternalPath() + "/" + "syvip" + "/" + "apk" + "/" + md5Safe(url);
        File file = new File(filename);
        return file.exists();
    }

    public static void installApk(Context context, String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filename);
        // 由文件得到uri
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static String md5Safe(String value) {
        // null maps to "" instead of being hashed; a non-null value can still yield null if md5
        // fails.
        String result = null;
        if (value != null) {
            result = md5(value);
        } else {
            result = "";
        }
        return result;
    }

    public static String removeWhitespace(String oldStr) {
        String newStr = "";
        if (oldStr != null) {
            // The \s* alternative matches every whitespace run, so all whitespace is removed: "a
            // b\tc\n" becomes "abc". A null input gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(oldStr);
            newStr = m.replaceAll("");
        }
        return newStr;
    }

    public static void launchApp(Context context, String name) {
        // Any exception while looking up or starting the package's launch intent is printed and
        // R.string.exception is toasted, which needs an Activity context.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(name);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(context, R.string.exception);
        }
    }

    public static boolean isInstalled(Context context, String packName) {
        boolean isInstalled = false;
        try {
            // Package names are read once into the shared StartActivity.tagList and reused while
            // it is non-empty, so later installs or removals go unseen until that list is emptied.
            // Any exception gives false.
            if (StartActivity.tagList == null || StartActivity.tagList.size() == 0) {
                StartActivity.tagList = new ArrayList<String>();
                PackageManager pm = context.getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                if (packages != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo pi = packages.get(i);
                        String tmpName = pi.packageName;
                        StartActivity.tagList.add(tmpName);
                    }
                }
            }
            isInstalled = StartActivity.tagList.contains(packName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    public static boolean ensureDirectory(String path) {
        // path is appended as is, so it needs its own leading "/". Returns true if anything
        // already exists there, otherwise the result of mkdirs.
        File filepath = new File(DeviceInfo.getExternalPath() + path);
        if (!filepath.exists()) {
            return filepath.mkdirs();
        } else {
            return true;
        }
    }

    public static String md5(String src) {
        String result = null;
        try {
            // src must not be null; md5Safe handles that case. Bytes below 0x10 get a leading "0",
            // so the result is 32 lowercase hex characters. The result is null if MD5 or UTF-8 is
            // unavailable.
            byte[] hash = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            result = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    public static String fileMd5(String path) {
        String value = null;
        try {
            InputStream in = new FileInputStream(path); // 以字节流方式读取数据
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int len = 0;
            // The file is digested in 1 KB chunks and is never held whole in memory; the result is
            // null if it cannot be opened or read.
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len); // 计算md5值
            }
            in.close(); // 关闭文件
            value = bytesToHex(md5.digest());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return value;
    }

    public static String formatRelativeTime(String dateString) {
        String result = null;
        try {
            // Returns null when the text does not parse as yyyy-MM-dd HH:mm:ss.
            Date d = DATE_FORMAT.parse(dateString);
            if (d == null) {
                result = "Unknown";
            } else {
                result = "";
                Calendar now = Calendar.getInstance(); // 生成一个Calendar对象
                if (DATE_FORMAT_DAY.get().format(now.getTime()).equals(DATE_FORMAT_DAY.get().format(d))) {
                    // On the same local day the label counts whole hours: 12:10 seen at 14:30 is
                    // 2h20m, so "2小时前". Under an hour shows minutes, at least 1, so a time
                    // slightly ahead also shows "1分钟前".
                    int hour = (int) ((now.getTimeInMillis() - d.getTime()) / 3600000);
                    if (hour == 0) {
                        long min = (now.getTimeInMillis() - d.getTime()) / 60000;
                        min = Math.max(min, 1);// 最短显示1分钟
                        result = min + "分钟前";
                    } else {
                        result = hour + "小时前";
                    }
                } else {
                    long milliSeconds = d.getTime();
                    // These day numbers count from epoch milliseconds, so they are UTC days. In
                    // UTC+8, 23:00 local the day before, seen at 07:00, shares a UTC day, giving
                    // delta 0 and "8小时前".
                    long oldDay = milliSeconds / (24 * 3600 * 1000);
                    long currentDay = now.getTimeInMillis() / (24 * 3600 * 1000);
                    int delta = (int) (currentDay - oldDay);
                    if (delta == 0) {
                        int hour = (int) ((now.getTimeInMillis() - d.getTime()) / 3600000);
                        if (hour == 0) {
                            long min = (now.getTimeInMillis() - d.getTime()) / 60000;
                            min = Math.max(min, 1);// 最短显示1分钟
                            result = min + "分钟前";
                        } else {
                            result = hour + "小时前";
                        }
                    } else if (delta == 1) {
                        result = "昨天";
                    } else if (delta == 2) {
                        result = "前天";
                    } else {
                        // A gap of more than two days, or a later day giving a negative delta,
                        // prints the date alone.
                        result = DATE_FORMAT_DAY.get().format(d);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text as "MM月dd日 HH:mm", dropping year and seconds;
     * unparseable input is returned unchanged.
     */
    public static String formatChineseDate(String timeMillis) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = df.parse(timeMillis);

            df = new SimpleDateFormat("MM月dd日 HH:mm");
            timeMillis = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

}
