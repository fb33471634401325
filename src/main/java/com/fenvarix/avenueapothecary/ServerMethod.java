/*
 * Wraps the app's server calls as short methods that build POST form fields and pass them to
 * LibServerMethod, or forward to a library method of the same purpose. Most methods are static,
 * but IrisLogin, IrisRegister and the appointment calls from getSlcAppts through cancelAppt are
 * instance methods, so callers need a ServerMethod object for those. Alllatlongs is the only
 * asynchronous call: it fetches on a background thread and reports on the UI thread through a
 * ServiceResponseListener.
 */
package com.fenvarix.avenueapothecary;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.LibServerMethod;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The app's HTTP calls. Those of LibServerMethod are used as they are; every call returns the reply body,
 * or "" on failure. (It cannot extend LibServerMethod: the app's addEditAppt returns the reply text where
 * the library's returns a boolean.)
 */
public class ServerMethod {

	public static String getSourceCode(String url) {
		return LibServerMethod.getSourceCode(url);
	}

	public static String getUdid() {
		return LibServerMethod.getUdid();
	}

	public static String postNewsLetter(Context context, String url, String email) {
		return LibServerMethod.postNewsLetter(context, url, email);
	}

	public static String getPassword(Context context, String url, String email) {
		return LibServerMethod.getPassword(context, url, email);
	}

	/**
	 * Forwards all thirteen arguments to the library method of the same name, in the same order.
	 */
	public static String doMillRegister(String url, String firstname,
			String lastname, String gender, String mobile, String homephone,
			String email, String birthday, String password,
			String emailconfirm, String textconfirm, String special,
			String callme) {
		return LibServerMethod.doMillRegister(url, firstname, lastname, gender, mobile, homephone,
				email, birthday, password, emailconfirm, textconfirm, special, callme);
	}

	/**
	 * The caller builds the field list. postParams and bookAppt differ only in name, and both post
	 * the list as given.
	 */
	public static String postParams(String url, List<NameValuePair> nameValuePairs) {
		return LibServerMethod.postData(url, nameValuePairs);
	}

	public static String bookAppt(String url, List<NameValuePair> nameValuePairs) {
		return LibServerMethod.postData(url, nameValuePairs);
	}

	/**
	 * Posts an empty field list, so the request carries no form fields and the url alone selects
	 * the data.
	 */
	public static String postGetAvailableAppts(String url) {
		return LibServerMethod.postData(url, new ArrayList<NameValuePair>());
	}

	public static String contactForm(String url, String name, String email,
			String phone, String subject, String message) {
		return post(url,
				"name", name,
				"email", email,
				"phone", phone,
				"subject", subject,
				"message", message);
	}

	public static String postAddAppt(String url, String name, String phone, String email) {
		return post(url,
				"name", name,
				"phone", phone,
				"email", email);
	}

	public static String getServices(String url, String categoryId) {
		return post(url, "category_id", categoryId);
	}

	public static String getProviders(String url, String serviceId) {
		return post(url, "service_id", serviceId);
	}

	public static String getServiceType(String url, String clientId, String salonId) {
		return post(url,
				"client_id", clientId,
				"salon_id", salonId);
	}

	public static String getServicesub(String url, String slcId, String categoryId, String clientId) {
		return post(url,
				"slc_id", slcId,
				"category_id", categoryId,
				"client_id", clientId);
	}

	public static String getServiceProviders(String url, String serviceIds) {
		return post(url, "service_ids", serviceIds);
	}

	public static String getbookingTimings(String url, String employeeIds, String serviceIds,
			String fromDate, String toDate, String dateType, String timeType,
			String startTime, String endTime, String clientId) {
		return post(url,
				"EmployeeIds", employeeIds,
				"ServiceIds", serviceIds,
				"FromDate", fromDate,
				"ToDate", toDate,
				"DateType", dateType,
				"TimeType", timeType,
				"StartTime", startTime,
				"EndTime", endTime,
				"ClientId", clientId);
	}

	/**
	 * The fields go as salon_id then slc_id, the reverse of the parameter order.
	 */
	public static String getMyProfile(String url, String slcId, String salonId) {
		return post(url,
				"salon_id", salonId,
				"slc_id", slcId);
	}

	/** Saves the profile; the picture (if any) goes as a Base64 JPEG in "image". */
	public static String putMyProfile(String url, String clientId, String slcId, String salonId,
			String firstname, String lastname, String email, String phone, Bitmap image) {
		// Fields are added in a fixed order, and image, when present, is always the last field.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("client_id", clientId));
		nameValuePairs.add(new BasicNameValuePair("slc_id", slcId));
		nameValuePairs.add(new BasicNameValuePair("salon_id", salonId));
		nameValuePairs.add(new BasicNameValuePair("firstname", firstname));
		nameValuePairs.add(new BasicNameValuePair("lastname", lastname));
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("phone", phone));
		if (image != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Compresses the bitmap to JPEG at quality 90 in memory. Base64.DEFAULT wraps the
			// encoded text with line breaks, and these are sent as part of the value.
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			nameValuePairs.add(new BasicNameValuePair("image",
					Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)));
		}
		return LibServerMethod.postData(url, nameValuePairs);
	}

	/** GETs the url in the background and hands the body ("" on failure) to the listener. */
	public static void Alllatlongs(Context context, final String url, Map<String, String> params,
			final ServiceResponseListener listener) {
		// doInBackground runs getSourceCode off the UI thread, and onPostExecute then hands the
		// body to the listener on the UI thread, so the listener may touch views. As with any
		// AsyncTask, execute must be called from the UI thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				return getSourceCode(url);
			}

			@Override
			protected void onPostExecute(String result) {
				listener.onServiceResponse(result);
			}
		}.execute();
	}

	public String IrisLogin(int type, String loginEmail, String loginPassword,
			String loginFb, String loginGoogle, String loginTwitter) {
		// type goes as its decimal text, so 3 becomes "3". token is getUdid's value, read again on
		// every call.
		return post(Globals.INTEGRATION_USERLOGIN,
				"type", "" + type,
				"login_email", loginEmail,
				"login_password", loginPassword,
				"login_fb", loginFb,
				"login_google", loginGoogle,
				"login_twitter", loginTwitter,
				"token", getUdid());
	}

	public String IrisRegister(String email, String zipcode, int type,
			String loginEmail, String loginPassword, String loginFb,
			String loginGoogle, String loginTwitter) {
		// Delegates to the library's instance method with the arguments in the same order.
		return new LibServerMethod().IrisRegister(email, zipcode, type, loginEmail, loginPassword,
				loginFb, loginGoogle, loginTwitter);
	}

	public String getSlcAppts(String url, String slcId) {
		return post(url, "slc_id", slcId);
	}

	public String getSlcNewAppts(String url, String clientId, String slcId) {
		return post(url,
				"client_id", clientId,
				"slc_id", slcId);
	}

	public String getAppointmentsList(String url) {
		// The salon id comes from Globals rather than a parameter, and udid is getUdid's value.
		return post(url,
				"salonId", "" + Globals.SALON_ID,
				"udid", getUdid());
	}

	/** Adds or edits an appointment: the reply text. */
	public String addEditAppt(String url, List<NameValuePair> nameValuePairs) {
		// The caller has to interpret the reply text itself.
		return LibServerMethod.postData(url, nameValuePairs);
	}

	public String cancelAppt(String url, List<NameValuePair> nameValuePairs) {
		return new LibServerMethod().cancelAppt(url, nameValuePairs);
	}

	/** POSTs the fields, given as name, value, name, value... */
	private static String post(String url, String... fields) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < fields.length; i += 2) {
			nameValuePairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		return LibServerMethod.postData(url, nameValuePairs);
	}
}
