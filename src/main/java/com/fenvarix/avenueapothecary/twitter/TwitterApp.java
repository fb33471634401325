/*
 * Builds a twitter4j client from the consumer key and secret. authorize() then asks it for the
 * screen name off the main thread, and onPostExecute, back on the main thread, stores the name and
 * calls the listener. setListener has to come before authorize, because the listener is called
 * with no null check.
 */
package com.fenvarix.avenueapothecary.twitter;

import android.app.Activity;
import android.os.AsyncTask;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;

/** Twitter sign-in: authorize() reports the signed-in account's screen name to the listener. */
public class TwitterApp {

	private Twitter mTwitter;
	private TwDialogListener mListener;
	private String mScreenName;

	public TwitterApp(Activity context, String consumerKey, String secretKey) {
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, secretKey);
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public void authorize() {
		new AsyncTask<Void, Void, String>() {
			String error;

			@Override
			protected String doInBackground(Void... params) {
				try {
					return mTwitter.getScreenName();
				} catch (TwitterException e) {
					error = e.getMessage();
					// A null result is how onPostExecute tells failure from success, and the
					// message saved above goes to onError.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String name) {
				mScreenName = name;
				if (name != null)
					mListener.onComplete(name);
				else
					mListener.onError(error);
			}
		}.execute();
	}

	public void resetAccessToken() {
		mScreenName = null;
	}

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}
}
