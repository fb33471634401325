/*
 * A TextView that, once inflated from XML, replaces its typeface with the OpenSans-Regular font
 * loaded from the app's assets. The font is applied only when the view already has a typeface, and
 * a font that cannot be loaded leaves the current typeface unchanged.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SalonTextView extends TextView{

	public SalonTextView(Context context) {
		super(context);
	}
	public SalonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);


	}
	public SalonTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
    
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Typeface tf;
		try {
			// getTypeface() can return null when no typeface is set, so this call throws into the
			// catch below and the asset font is skipped in that case.
			getTypeface().getStyle();
			tf=getTypeFaceFrom("OpenSans-Regular.ttf");
			if (null != tf)
			{
				setTypeface(tf);
			}
		} 
		catch (NullPointerException e)
		{
			System.out.println("null pointer exception");
		}
      
    }


	/**
	 * Returns null instead of throwing when the asset cannot be read, which is why the caller
	 * checks for null before applying it.
	 */
	public Typeface getTypeFaceFrom (String type) 
	{
		try
		{
			return Typeface.createFromAsset(getResources().getAssets(),type);
		}
		catch (Exception e) {
			return null;
		}

	}

}
