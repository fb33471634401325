/*
 * Shows a full-screen camera scanner and hands the first decoded code back to the caller. The view
 * is built once in onCreate, the camera runs only between onResume and onPause, and handleResult
 * ends the activity.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** Scans a gift card's QR/bar code with the camera; returns RESULT_OK with extra "code". */
public class ScannerActivity extends Activity implements ZBarScannerView.ResultHandler {

	private ZBarScannerView mScannerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZBarScannerView(this);
		setContentView(mScannerView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is attached before the camera starts, so a decoded frame always has a
		// receiver.
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result result) {
		setResult(RESULT_OK, new Intent().putExtra("code", result.getContents()));
		finish();
	}
}
