/*
 * Saves a bitmap as a JPEG under the public DCIM/SharedImages folder and asks the media scanner to
 * index it so that it shows in the gallery. The single shared instance comes from a holder class.
 * The ImageView form takes the bitmap out of the view's drawable and delegates to the Bitmap form.
 * That form writes the file, closes both streams on every path, and posts a success or failure
 * toast through ShareUtil.executeMainThread unless silent is set.
 */
package com.snail.android.lucky.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.PublicResources;
import com.snail.android.lucky.base.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlbumManager {

	private AlbumManager() {

	}

	/**
	 * The holder class is loaded, and the instance built, on the first call here; JVM class
	 * initialization makes that thread-safe.
	 */
	public static AlbumManager instance() {
		return AlbumManagerInstance.instance;
	}

	private static final class AlbumManagerInstance {
		public static final AlbumManager instance = new AlbumManager();
	}

	public boolean saveBitmap2Gallery(Context context, ImageView iv, boolean silent) {
		Drawable drawable = iv.getDrawable();
		// Only a BitmapDrawable yields a bitmap; any other drawable, or none, passes null on,
		// which the Bitmap form reports as a failure, so this returns false.
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		return saveBitmap2Gallery(context, bitmap, silent) != null;
	}

	/**
	 * Same as the ImageView form for a bitmap; returns the saved file's path, or null when nothing
	 * was written (a null bitmap included).
	 */
	public String saveBitmap2Gallery(Context context, Bitmap bitmap, boolean silent) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileOutputStream output = null;
		File file;
		try {
			// Quality 100 is the highest JPEG setting, and the whole image is encoded into memory
			// before any file is opened; a null bitmap throws here and lands in the Throwable
			// handler.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			
			byte[] bt = out.toByteArray();
			file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/SharedImages");
			if (!file.exists()) {
				file.mkdir();
			}
			// The name is the current time in milliseconds, so a clock value of 123 gives
			// 123.jpeg; a file already holding that name is deleted and replaced.
			file = new File(file, System.currentTimeMillis() + ".jpeg");
			if(file.exists()){
				file.delete();
			}
			output = new FileOutputStream(file);
			output.write(bt);
			output.flush();
			// The scan broadcast is sent only after the bytes are written and flushed, so the
			// media scanner sees the complete file.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(file));
			context.sendBroadcast(intent);

		} catch (FileNotFoundException e) {
			if (!silent) {
				ShareUtil.executeMainThread(new Runnable() {
					@Override
					public void run() {
						AUToast.makeToast(context, PublicResources.Toast_False, context.getString(R.string.image_save_fail), 0).show();
					}
				});
			}
			return null;
		} catch (IOException e) {
			if (!silent) {
				ShareUtil.executeMainThread(new Runnable() {
					@Override
					public void run() {
						AUToast.makeToast(context, PublicResources.Toast_False, context.getString(R.string.image_save_fail), 0).show();
					}
				});
			}
			return null;
		} catch (Throwable e) {
			if (!silent) {
				ShareUtil.executeMainThread(new Runnable() {
					@Override
					public void run() {
						AUToast.makeToast(context, PublicResources.Toast_False, context.getString(R.string.image_save_fail), 0).show();
					}
				});
			}
			return null;
		} finally {
			// This runs on success and on every early return; output is still null when the
			// failure happened before the file was opened.
			ShareUtil.close(output);
			ShareUtil.close(out);
		}
		
		// Reached only when no exception occurred, so file is set by this point.
		if (!silent) {
			ShareUtil.executeMainThread(new Runnable() {
				@Override
				public void run() {
					AUToast.makeToast(context, PublicResources.Toast_OK, context.getString(R.string.image_save_success), 0).show();
				}
			});
		}
		
		return file.getAbsolutePath();
	}

}
