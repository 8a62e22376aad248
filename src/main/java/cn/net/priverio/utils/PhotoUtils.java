/*
 * Singleton that manages JPEG files in one external-storage folder. createImageFile hands out file
 * Uris in that folder. scal shrinks a saved photo in place by reading a power-of-two sample. The
 * remaining helpers rotate, copy and save bitmaps and empty the folder. IO errors are logged and
 * do not propagate.
 */
package cn.net.priverio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 合同照片文件：创建、压缩、旋转、复制与清理（SD卡 CpzsHandset/photo 目录）
 */
public class PhotoUtils {
	/** 压缩后的最长边 */
	private static final int MAX_SIZE = 1280;
	/**
	 * Lazily created by getInstance; all callers share photoDir.
	 */
	private static PhotoUtils photoUtils;
	private File photoDir;

	private PhotoUtils() {
		photoDir = new File(Environment.getExternalStorageDirectory(), "CpzsHandset/photo");
		photoDir.mkdirs();
	}

	public static synchronized PhotoUtils getInstance() {
		if (photoUtils == null) {
			photoUtils = new PhotoUtils();
		}
		return photoUtils;
	}

	/** 照片文件的 Uri（name.jpg） */
	public Uri createImageFile(String name) {
		// Recreates the folder in case clearFiles or the user removed it after the constructor
		// ran.
		photoDir.mkdirs();
		return Uri.fromFile(new File(photoDir, name + ".jpg"));
	}

	/**
	 * 压缩图片：未裁剪的按最长边 MAX_SIZE 缩小并写回原文件；裁剪过的已限制大小，原样返回
	 */
	public File scal(Uri uri, boolean isCrop) {
		// uri.getPath is used as a file path, so only file: Uris, such as those from
		// createImageFile, work here.
		File file = new File(uri.getPath());
		if (isCrop) {
			return file;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// The sample doubles until the longest side fits in MAX_SIZE. For 4000x3000: 4000 and 2000
		// are too large, 1000 fits, so sample is 4 and the result is about 1000x750. An
		// undecodable file reports -1 sizes, leaving sample at 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap != null) {
			// A null bitmap (undecodable file) leaves the original untouched; otherwise the file
			// is overwritten as a JPEG.
			saveBitmap(bitmap, file.getPath());
		}
		return file;
	}

	/**
	 * Copies src to dst, replacing dst. A failure is only logged, so the caller cannot tell the
	 * copy failed.
	 */
	public void nioTransferCopy(String src, String dst) {
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(src).getChannel();
			out = new FileOutputStream(dst).getChannel();
			in.transferTo(0, in.size(), out);
		} catch (IOException e) {
			Log.e("PhotoUtils", "copy " + src, e);
		} finally {
			close(in);
			close(out);
		}
	}

	public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The matrix rotates around the origin, and createBitmap sizes the result to the rotated
		// bounds, so 90 degrees turns 1280x960 into 960x1280. The last argument enables filtering.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			// Quality 90 is lossy, so each save recompresses the image.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			Log.e("PhotoUtils", "save " + path, e);
		} finally {
			close(fos);
		}
	}

	/** 删除所有照片文件 */
	public void clearFiles() {
		// Only direct entries of the folder are deleted; listFiles returns null when the folder is
		// missing.
		File[] files = photoDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	/**
	 * Close errors are swallowed so that cleanup in the finally blocks never throws.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
