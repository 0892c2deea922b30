/*
 * Loads local image files into ImageViews through one loader shared by the whole process.
 * loadImage tags the view with the path and answers from the LRU cache when it can; otherwise it
 * queues a decode task and pairs it with one pool job that takes a task from the shared list in
 * FIFO or LIFO order. A worker decodes a sampled bitmap, caches it and posts it to the main
 * thread. There it is applied only if the view's tag still names that path.
 */
package com.sy.syvip.post.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files into ImageViews on a small thread pool. Bitmaps are sampled down to the
 * view size and kept in a memory cache; a view that was given another path meanwhile keeps it.
 */
public class ImageLoader {
	private static ImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool;
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final LoadOrder order;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threads, LoadOrder order) {
		this.order = order;
		pool = Executors.newFixedThreadPool(threads);
		// The budget is one eighth of the maximum heap in bytes, and sizeOf counts bitmap bytes,
		// so both use the same unit.
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * threads and order only matter on the first call; later calls return the existing loader
	 * unchanged.
	 */
	public static synchronized ImageLoader getInstance(int threads, LoadOrder order) {
		if (instance == null) {
			instance = new ImageLoader(threads, order);
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView view) {
		// Tagging first means that an earlier pending load for a recycled view finds a different
		// tag and is dropped.
		view.setTag(path);
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		// Before layout the view size is 0, so a third of the screen is requested instead, e.g.
		// 360 px on a 1080 px wide screen.
		final int reqWidth = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels / 3;
		final int reqHeight = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels / 3;
		synchronized (tasks) {
			tasks.add(new Runnable() {
				@Override
				public void run() {
					final Bitmap bm = decode(path, reqWidth, reqHeight);
					if (bm == null) {
						// A failed decode caches nothing and leaves the view as it is.
						return;
					}
					cache.put(path, bm);
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							if (path.equals(view.getTag())) {
								view.setImageBitmap(bm);
							}
						}
					});
				}
			});
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable task;
				synchronized (tasks) {
					// Each job removes exactly one task, so the list never runs dry. With LIFO a
					// job takes the most recent task, which need not be the one queued along with
					// it.
					task = order == LoadOrder.LIFO ? tasks.removeLast() : tasks.removeFirst();
				}
				task.run();
			}
		});
	}

	private static Bitmap decode(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeStream(path, options);
		int sample = 1;
		// Doubles the sample while the halved image still covers the request. Example: a 4000x3000
		// image with a 360x640 request goes to 2 (2000x1500), then to 4 (1000x750), and stops
		// before 8 because 3000/8 = 375 < 640, so the bitmap decodes at 1000x750.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decodeStream(path, options);
	}

	private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
