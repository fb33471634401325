/*
 * A ProgressDialog that both constructors make non-cancelable, so the user cannot close it; the
 * code that shows it must dismiss it.
 */
package com.fenvarix.avenueapothecary.customviews;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog
{

    public CustomProgressDialog(Context context)
    {
        super(context);
        initialize();
    }

    private void initialize()
    {
        setCancelable(false);
    }

    public CustomProgressDialog(Context context, int theme)
    {
        super(context, theme);
        initialize();
    }
}
