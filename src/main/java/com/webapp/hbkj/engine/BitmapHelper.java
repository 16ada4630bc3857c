/*
 * Turns an image picked or captured by another app into a file path, then shrinks it to a size
 * limit. getPathFromIntent either resolves a content URI through MediaStore, or saves a camera
 * thumbnail from the intent extras to a fixed file. loadImage hands that path to an ImageLoadTask
 * on a new thread. That task reports back through ImageCallback, whose runnables pass an empty
 * message and the result path. calculateInSampleSize, compressToFile and readExifRotation provide
 * the decode scaling, quality stepping and orientation steps. A shared static BitmapUtils is
 * configured once when the class loads.
 */
package com.webapp.hbkj.engine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.Utils.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class BitmapHelper extends ContextHolder {
	Bitmap bitmap;
	private ImageCallback callback;

	public BitmapHelper(Context context) {
		super(context);
	}

	private static BitmapUtils bitmapUtils = new BitmapUtils(MyApplication.getContext());
	static {
		bitmapUtils.configDefaultImageLoadAnimation(null);
		bitmapUtils.configMemoryCacheEnabled(true);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
		bitmapUtils.configDefaultShowOriginal(true);
	}

	public String getPathFromIntent(Intent intent) {
		// A null intent gives "", while a failure to open the output file gives null; callers must
		// treat both as no image.
		if (intent == null) {
			return "";
		}
		String url = null;
		Uri uri = intent.getData();
		// A data URI means a picked image, resolved through MediaStore's file-path column.
		if (uri != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			ContentResolver resolver = MyApplication.getContext().getContentResolver();
			Cursor c = resolver.query(uri, proj, null, null, null);
			boolean found = c.moveToFirst();
			int columnIndex = c.getColumnIndex(proj[0]);
			// An empty cursor, or a document with no file behind it, gives no path.
			url = found && columnIndex >= 0 ? c.getString(columnIndex) : null;
			c.close();
		} else {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// With no URI, the captured bitmap is read from the "data" extra.
				Bitmap bitmap = (Bitmap) extras.get("data");
				if (bitmap != null) {
					File f = new File(StoragePaths.IMAGE_DIR);
					if(!f.exists()){
						f.mkdirs();
					}
					// A fixed name is used, so each capture replaces the previous Camera.jpg.
					f = new File(f, "Camera.jpg");
					if (f.exists()) {
						f.delete();
					}
					OutputStream outputStream = null;
					try {
						outputStream = new BufferedOutputStream(new FileOutputStream(f.getAbsolutePath()));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return null;
					}
					// Quality 100 keeps the saved thumbnail as close to the source as JPEG allows;
					// shrinking to the size limit happens later, in compressToFile.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					url = f.getAbsolutePath();
				}
			}
		}
		return url;
	}

	/**
	 * 加载图片
	 *
	 * @param path 图片路径
	 * @param maxSize 最大文件大小KB
	 * @param callback   回调
	 */
	public void loadImage(String path, int maxSize, ImageCallback callback) {
		LogUtils.e("图片地址：" + path);
		// An empty path with a callback is answered at once with a message and a null path, and no
		// thread is started.
		if (TextUtils.isEmpty(path) && callback != null) {
			callback.onResult("未获取到照片", null);
			return;
		}
		this.callback = callback;

		// The work runs on a new thread, so this method returns before any result is delivered.
		new Thread(new ImageLoadTask(this, path, callback,maxSize)).start();
	}

	static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 4000x3000 image with a requested 800x600 halves to 2000 and 1500. Step 1
		// passes (2000>800 and 1500>600), so the size becomes 2. Step 2 passes (1000>800 and
		// 750>600), so it becomes 4. Step 3 fails at 500>800, leaving 4, which decodes to
		// 1000x750.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			// Largest power of two that keeps both half dimensions above the requested size
			while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 读取并压缩
	 * 
	 * @param path
	 *            读取地址
	 * @param maxSize
	 *            最大文件大小KB
	 */
	public String compressToFile(String path, Bitmap bitmap, int maxSize) {
		if (bitmap == null) {
			return null;
		}
		// The source file only has to exist and supply the output name; the pixels come from the
		// bitmap argument.
		File oldFile = new File(path);
		if (!oldFile.exists())
			return null;
		// The output goes in the app's external files directory under the source's file name, and
		// any earlier output there is deleted first.
		String cacheFilePath = getCacheFilePath(oldFile.getName());
		File f = new File(cacheFilePath);
		if (f.exists())
			f.delete();

		int per = 100;

		// Quality falls 80, 60, 40, 30, 20, 15, 10, 8, 6, 4, 2, 0, so there are at most twelve
		// passes and the first attempt is already below 100.
		while (true) {
			if(per<=10){
				per -= 2;
			}else if (per<=20){
				per -= 5;
			}else if (per<=50){
				per -= 10;
			}else{
				per -= 20;
			}
			LogUtils.d("图片压缩率当前为=" + per);
			net.bither.util.a.a(bitmap, per, cacheFilePath);
			File file = new File(cacheFilePath);
			// Whole kilobytes are truncated, so with a maxSize of 80, an 82,000-byte file counts
			// as 80 KB and is accepted.
			int length = (int) (file.length() / 1024);
			LogUtils.d("图片文件当前大小为=" + length + "kb,length=" + file.length());
			// The loop also ends once quality reaches 0, so the returned file may still be larger
			// than maxSize.
			if (length <= maxSize || per <= 0) {
				// 最后通知图库更新
				MyApplication.getContext().sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getParent())));
				LogUtils.e("bitmap-path=" + cacheFilePath);
				break;
			}
		}
		return cacheFilePath;
	}

	public static String getCacheFilePath(String fileName) {
		return MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/" + fileName;
	}

	final int readExifRotation(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			final int degree;
			// A missing tag reads as -1 and falls to the default of 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				// A 270-degree clockwise orientation is returned as -90, the same turn counted the
				// other way.
				degree = -90;
				break;
			default:
				degree = 0;
			}
			return degree;
		}
		// An unreadable file is treated as unrotated.
		return 0;
	}

	public interface ImageCallback {
		/**
		 * result carries a message, empty on success; path is null or empty when no image was
		 * produced.
		 */
		void onResult(String result, String path);
	}
}
