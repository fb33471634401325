/*
 * A dialog built on the ios_alert_custom_dialog layout and configured by chaining title, message,
 * positiveButton, negativeButton and input, each returning the same dialog. Every constructor runs
 * init, which sets the content view, so the findViewById lookups in the chained methods find their
 * views. Passing empty or null text to one of these methods hides its view, letting one layout
 * serve alerts with or without a title, message or second button.
 */
package com.fenvarix.avenueapothecary.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        init();
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Drops the title bar and stretches the window to full width over a transparent background;
     * setCancelable(false) stops the back key from closing it, leaving the buttons as the user's
     * way out.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ios_alert_custom_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    /**
     * @param text the title text to use
     */
    public CustomDialog title(String text) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(text);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * @param text the message to use
     */
    public CustomDialog message(String text) {
        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setText(text);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * @param text the positive button text to use
     */
    public CustomDialog positiveButton(String text, final OnPositiveButtonClick onPositiveButtonClick) {
        TextView tvPositive = (TextView) findViewById(R.id.tv_ok);
        tvPositive.setText(text);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, and a null listener just closes it;
                // the callback still receives this dialog, so it can read the input text.
                dismiss();
                if (onPositiveButtonClick != null) {
                    onPositiveButtonClick.positiveButtonClick(CustomDialog.this);
                }
            }
        });
        tvPositive.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }   /**
     * @param text the negative button text to use
     */
    public CustomDialog negativeButton(String text, final OnNegativeButtonClick onNegativeButtonClick) {
        TextView tvNegative = (TextView) findViewById(R.id.tv_cancel);
        tvNegative.setText(text);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onNegativeButtonClick != null) {
                    onNegativeButtonClick.negativeButtonClick(CustomDialog.this);
                }
            }
        });
        // The divider is shown or hidden together with the negative button, so a one-button dialog
        // shows no divider.
        View viewDivider = findViewById(R.id.view_divider);
        viewDivider.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvNegative.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }
    /**
     * @param hintText the hint text to use
     */
    public CustomDialog input(String hintText) {
        final EditText etInput = (EditText) findViewById(R.id.et_input);
        // An empty hint leaves the layout's own hint in place; the field is made visible either
        // way.
        if (!TextUtils.isEmpty(hintText)) {
            etInput.setHint(hintText);
        }
        etInput.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Reads the field's current text; the field comes from the layout set in init, so the lookup
     * works whether or not input was called.
     */
    public String getInputFieldText() {
        return ((EditText) findViewById(R.id.et_input)).getText().toString();
    }

    public EditText getInput() {
        return (EditText) findViewById(R.id.et_input);
    }

    public interface OnPositiveButtonClick {
        void positiveButtonClick(CustomDialog dialog);
    }

    public interface OnNegativeButtonClick {
        void negativeButtonClick(CustomDialog dialog);
    }
}
