/*
 * Takes the image file given in "image-path", cuts out the largest centred rectangle with the
 * ratio aspectX:aspectY, and overwrites the same file with it as a JPEG. It returns the path on
 * success and RESULT_CANCELED when the file cannot be decoded or written.
 */
package com.fenvarix.avenueapothecary.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at extra "image-path" to aspectX:aspectY (the centre of the picture), writes it back
 * to the same file and returns RESULT_OK with "image-path".
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		int aspectX = getIntent().getIntExtra("aspectX", 1);
		int aspectY = getIntent().getIntExtra("aspectY", 1);

		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int width = bmp.getWidth();
		// Tries full width first; for example 4000x3000 at 1:1 gives height 4000, which is too
		// tall, so the branch below makes it 3000x3000.
		int height = width * aspectY / aspectX;
		if (height > bmp.getHeight()) {
			height = bmp.getHeight();
			width = height * aspectX / aspectY;
		}
		// Centres the cut; in the 3000x3000 example the left offset is (4000-3000)/2 = 500 and the
		// top offset is 0.
		Bitmap cropped = Bitmap.createBitmap(bmp, (bmp.getWidth() - width) / 2, (bmp.getHeight() - height) / 2, width, height);
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Quality 90; the original file is replaced even if its format was PNG.
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("image-path", path));
		finish();
	}
}
