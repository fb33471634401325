package com.fenvarix.avenueapothecary.galzoom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ScaleImageViewActivity extends Activity {

	PhotoViewAttacher mAttacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_image);
		String image = getIntent().getStringExtra("image");
		if (!image.startsWith("http"))
			image = Globals.IMAGE_UPLOAD + image;
		ImageView imageView = (ImageView) findViewById(R.id.zoom_image);
		mAttacher = new PhotoViewAttacher(imageView);
		Picasso.get().load(image).into(imageView, new Callback() {
			@Override
			public void onSuccess() {
				mAttacher.update();
			}

			@Override
			public void onError(Exception e) {
			}
		});
	}

}
