/*
 * A scratch-off surface: an image scaled to the display size is painted onto an offscreen bitmap,
 * and finger strokes erase it with a CLEAR transfer mode so whatever lies beneath the view shows
 * through. onTouch grows one Path, sets isTouched and invalidates. onDraw repaints the cover and
 * the whole path into the offscreen bitmap only while isTouched, then draws that bitmap to the
 * screen. An optional listener is told once, on the first touch event after it is set.
 */
package com.fenvarix.avenueapothecary.lottery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.fenvarix.avenueapothecary.R;

public class PaintView extends View implements View.OnTouchListener{
	Paint paint;
	Paint tempPaint;
	Path path;
	Bitmap transparent;
	private Bitmap scratchOffBitmap;
	Canvas canvasOnTop;
	private float startX = 0;
	private float startY = 0;
	private FirstTouchListener firstTouchListner = null;
	/**
	 * Volatile because ScratchOff reads it to learn whether the user already scratched before its
	 * own flag allowed a request.
	 */
	volatile boolean calledFirstTouch = false;
	
	/**
	 * Starts true so the first onDraw paints the cover into the offscreen bitmap.
	 */
	boolean isTouched = true;

	public PaintView(Context context) {
		super(context);
		initView(context);
	}

	public PaintView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	public PaintView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.setOnTouchListener(this);

		paint = new Paint();
		tempPaint = new Paint();
		path = new Path();

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// Sized to the display's pixels rather than the view's; the alpha channel is what lets
		// CLEAR strokes leave transparent holes.
		transparent = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		scratchOffBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.scratch_image);
		scratchOffBitmap = Bitmap.createScaledBitmap(scratchOffBitmap, width,
				height, true);
		canvasOnTop = new Canvas();
		canvasOnTop.setBitmap(transparent);
		canvasOnTop.drawBitmap(scratchOffBitmap, 0, 0, tempPaint);
		
		// CLEAR sets the pixels under each stroke to fully transparent; the stroke is 120 px wide
		// with round caps and joins, so each touch point erases a disc.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		paint.setAntiAlias(true);
		paint.setStrokeWidth(120);// change brush size here
		paint.setAlpha(0);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isTouched){
			// The cover is redrawn and then the whole accumulated path is cleared, so the result
			// always equals every stroke since the view was created.
			canvasOnTop.drawBitmap(scratchOffBitmap, 0, 0, null);
			canvasOnTop.drawPath(path, paint);
		}
		isTouched = false;
		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The flag is set only when a listener exists, so a listener attached after earlier
		// touches still gets one call on the next touch.
		if(!calledFirstTouch && this.firstTouchListner!=null){
			this.firstTouchListner.firstTouched();
			calledFirstTouch = true;
		}
		
		float eventX = event.getX();
		float eventY = event.getY();

		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				startX = eventX;
				startY = eventY;
				// DOWN starts a new subpath at the finger and MOVE adds a segment; other actions
				// add nothing but still trigger a redraw.
				path.moveTo(startX, startY);
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(eventX, eventY);
				startX = eventX;
				startY = eventY;
				break;
		}
		isTouched = true;
		invalidate();
		// Returning true claims the gesture so the following MOVE events keep arriving.
		return true;
	}
	
	public interface FirstTouchListener{
		public void firstTouched();
	}
	
	public void setOnFirstTouchListener(FirstTouchListener onFirstTouch){
		this.firstTouchListner = onFirstTouch;
	}
}
