/*
 * Sends the app's requests to a web service over Apache HttpClient and returns the replies as
 * strings or flags. Each request method builds a new DefaultHttpClient and encodes its arguments
 * as UTF-8 form fields. It posts them (getSourceCode uses a GET instead) and reads the whole reply
 * body into a String, mostly through Utils.generateString. Every request method catches any
 * Exception and answers "" or false, so a caller cannot tell a failed call from an empty reply.
 * Several requests read shared values from LibGlobals, such as the salon id, the Is_Category flag
 * and RegistrationId, so those must be set before the call. getUdid supplies a device identity
 * that the registration and appointment calls attach.
 */
package com.fenvarix.wacclientlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.wacclientlib.application.MyApplication;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.interfaces.WsPlusInformationResponseListener;
import com.fenvarix.wacclientlib.pojos.WsPlusInformationResponseVo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * Declares no fields, so every method works only from its arguments, LibGlobals and the
 * application context. The instance methods can be called on any freshly made LibServerMethod.
 */
public class LibServerMethod{

	/**
	 * Fetches the url with a GET and returns the body with its line breaks removed. It returns ""
	 * if the request or the read throws.
	 */
	public static String getSourceCode(String url) {
		String resultString = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		// Logs the url before the request, so the log shows it even when execute then fails.
		Log.d("EX", url);
		try {
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();

			InputStream instream = entity.getContent();
			// No charset is given, so the reader decodes the body with the platform default
			// charset rather than one named by the response.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					instream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line terminators and the lines are appended with no separator, so a
			// body of "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			instream.close();
			// resultString changes only after the whole body is read, so an exception part way
			// through still yields "".
			resultString = sb.toString();
			// Passes null as the parameter list because a GET carries no form fields here.
			Utils.logWsDetails(url, null, sb.toString());
		} catch (Exception ex) {
			Log.d("EX", "" + ex.getMessage());
		}

		return resultString;
	}

	/**
	 * Posts the twelve registration fields as given, plus a token field from getUdid. It returns
	 * the raw reply, or "" on any exception.
	 */
	public static String doMillRegister(String url, String firstname,
			String lastname, String gender, String mobile, String homephone,
			String email, String birthday, String password,
			String emailconfirm, String textconfirm, String special,
			String callme) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			// The 1 is only an initial capacity; the ArrayList grows as pairs are added, so the
			// thirteen fields below fit.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("firstname", firstname));
			nameValuePairs.add(new BasicNameValuePair("lastname", lastname));
			nameValuePairs.add(new BasicNameValuePair("gender", gender));
			nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
			nameValuePairs.add(new BasicNameValuePair("homephone", homephone));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("birthday", birthday));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			nameValuePairs.add(new BasicNameValuePair("emailconfirm",
					emailconfirm));
			nameValuePairs.add(new BasicNameValuePair("textconfirm",
					textconfirm));
			nameValuePairs.add(new BasicNameValuePair("special", special));
			nameValuePairs.add(new BasicNameValuePair("callme", callme));
			// Unlike the fields above, the token comes from getUdid rather than the caller, so it
			// depends on LibGlobals.RegistrationId or the device identity fallback.
			nameValuePairs.add(new BasicNameValuePair("token", getUdid()));

			// Encoding as UTF-8 keeps non-ASCII names and passwords intact once they are
			// percent-encoded into the body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
            // Records the url, the full pair list and the reply through Utils.logWsDetails after
            // the reply has been read.
            Utils.logWsDetails(url, nameValuePairs, returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";
		}
	}

    /**
     * Instance entry point that delegates to the static getSourceCode, so both return the same
     * joined body.
     */
    public String methodGetSourceCode(String url) {
        return getSourceCode(url);
    }

    /**
     * Posts a single email field to the given url and returns the raw reply, or "" on failure.
     */
    public static String postFB(Context context, String url, String email) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", email));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Sends the coupon text under the form key coupon and returns the server's reply unparsed.
	 */
	public static String applyCoupon(String url, String applyCoupon) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("coupon", applyCoupon));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Posts the two ids under the keys SlcId and ClientId. This casing differs from the slc_id key
	 * that getOrders and other methods use, so each key must match what its endpoint expects.
	 */
	public static String getClientRefInfo(Context context, String url,
			String slc_id, String clientId ) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("SlcId", slc_id));
			nameValuePairs.add(new BasicNameValuePair("ClientId", clientId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Posts the caller's pair list unchanged and returns the reply. An empty list sends an empty
	 * form body.
	 */
	public static String sendOrder(String url, List<NameValuePair> pair) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			httppost.setEntity(new UrlEncodedFormEntity(pair, HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Same request as sendOrder: the caller's pairs are posted as they are and the raw reply is
	 * returned.
	 */
	public static String saveOrder(Context context, String url,
			List<NameValuePair> pair) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			httppost.setEntity(new UrlEncodedFormEntity(pair, HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Logs in against the fixed LibGlobals.URL_PRODUCTS_USER_LOGIN rather than a caller-given url.
	 */
	public static String prodLogin(String loginEmail, String loginPassword) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(LibGlobals.URL_PRODUCTS_USER_LOGIN);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", loginEmail));
			nameValuePairs.add(new BasicNameValuePair("password",
					loginPassword));
			// The "" + concatenation turns whatever getSalonId returns into its string form.
			nameValuePairs.add(new BasicNameValuePair("salon_id", ""
					+ LibGlobals.getSalonId()));
			// user_mac is read straight from LibGlobals.RegistrationId, with none of the fallbacks
			// that getUdid applies.
			nameValuePairs.add(new BasicNameValuePair("user_mac",
					LibGlobals.RegistrationId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			// Logs only the number of pairs sent, which is four here, not the reply body.
			Log.v("ProdLogin", "name value pairs " + nameValuePairs.size());
			return returnBody;

		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Posts the slc_id together with the salon id taken from LibGlobals.
	 */
	public static String getOrders(Context context, String url,
			String slc_id) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("slc_id", slc_id));
			nameValuePairs.add(new BasicNameValuePair("salon_id", ""
					+ LibGlobals.getSalonId()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * LibGlobals.Is_Category decides which id is sent. When it is true, category_id carries
	 * categoryId and manufacturerId is ignored; when false, only manufacturer_id is sent. Either
	 * way sale_id is fixed at "true".
	 */
	public static String OnSale(String url, String categoryId, String manufacturerId) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		Log.d("Server response", url + "  " + categoryId);
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			if (LibGlobals.Is_Category) {
				nameValuePairs.add(new BasicNameValuePair("category_id", categoryId));
				nameValuePairs.add(new BasicNameValuePair("sale_id", "true"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("manufacturer_id", manufacturerId));
				nameValuePairs.add(new BasicNameValuePair("sale_id", "true"));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Same branching as OnSale, but sale_id comes from b, so the caller can also send "false".
	 */
	public static String OnSale2(String url, String categoryId, String manufacturerId,
			boolean b) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		Log.d("Server response", url + "  " + categoryId);
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			if (LibGlobals.Is_Category) {
				nameValuePairs.add(new BasicNameValuePair("category_id", categoryId));
				// b + "" renders the boolean as "true" or "false".
				nameValuePairs.add(new BasicNameValuePair("sale_id", b + ""));
			} else {
				nameValuePairs.add(new BasicNameValuePair("manufacturer_id", manufacturerId));
				nameValuePairs.add(new BasicNameValuePair("sale_id", b + ""));
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Posts one email field to the newsletter url and returns the raw reply.
	 */
	public static String postNewsLetter(Context context, String url,
			String email) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", email));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Registers against the fixed LibGlobals.PROD_REGISTER. user_mac comes from RegistrationId
	 * directly, with no getUdid fallback.
	 */
	public static String prodRegister(String firstname, String lastname,
			String salon_name, String account_code, String telephone,
			String email, String password) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(LibGlobals.PROD_REGISTER);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("firstname", firstname));
			nameValuePairs.add(new BasicNameValuePair("lastname", lastname));
			nameValuePairs
					.add(new BasicNameValuePair("salon_name", salon_name));
			// The account code is sent under the key current_account, not account_code.
			nameValuePairs.add(new BasicNameValuePair("current_account",
					account_code));
			nameValuePairs
					.add(new BasicNameValuePair("telephone", telephone));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			nameValuePairs.add(new BasicNameValuePair("user_mac",
					LibGlobals.RegistrationId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Posts the slc id, the product id and the datetime string exactly as the caller formatted it;
	 * no date handling happens here.
	 */
	public static String pickProd(String url, String slc_id, String product_id,
			String datetime) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("slc_id", slc_id));
			nameValuePairs.add(new BasicNameValuePair("product_id", product_id));
			nameValuePairs.add(new BasicNameValuePair("datetime", datetime));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Posts only slc_id and returns the raw reply.
	 */
	public static String postMembership(String url, String slc_id) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("slc_id", slc_id));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Like pickProd but without a product_id, so the request names only the slc id and the
	 * datetime.
	 */
	public static String pickAllProds(String url, String slc_id,
			String datetime) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("slc_id", slc_id));
			nameValuePairs.add(new BasicNameValuePair("datetime", datetime));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Sends the address under login_email, the key this endpoint reads, rather than email.
	 */
	public static String getPassword(Context context, String url,
			String forgotEmail) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("login_email",
					forgotEmail));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Posts the slc id under slc_id and returns the reply, or "" on failure.
	 */
	public static String getStylist(Context context, String url, String slcId) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("slc_id", slcId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Adds an appointment through LibGlobals.APPT_ADD. It returns true only when the reply body
	 * contains "Inserted"; any other reply or any exception leaves it false.
	 */
	public boolean postData(String receivedName, String receivedEmail,
			String receivedNumber, String optionsSelected,
			String receivedDate, String receivedFeedback,
			String serviceProviderSelected) {
		boolean messageSent = false;
		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(LibGlobals.APPT_ADD);

		Log.d("Trying to send", "Trying to send data");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// The fixed action value Add and the user_device_type value Android are sent with
			// every call, whatever the arguments.
			nameValuePairs.add(new BasicNameValuePair("action", "Add"));
			nameValuePairs.add(new BasicNameValuePair("name", receivedName));
			nameValuePairs.add(new BasicNameValuePair("email", receivedEmail));
			nameValuePairs.add(new BasicNameValuePair("phone", receivedNumber));
			nameValuePairs
					.add(new BasicNameValuePair("service", optionsSelected));
			nameValuePairs.add(new BasicNameValuePair("appdate", receivedDate));
			nameValuePairs.add(new BasicNameValuePair("info", receivedFeedback));
			nameValuePairs.add(new BasicNameValuePair("user_device_type",
					"Android"));

			nameValuePairs.add(new BasicNameValuePair("service_providers",
					serviceProviderSelected));
            nameValuePairs.add(new BasicNameValuePair("udid", getUdid()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			// contains is case-sensitive, so a reply of "Record Inserted" gives true while "record
			// inserted" gives false.
			if (returnBody.contains("Inserted")) {
				messageSent = true;
			}

		} catch (Exception e) {
		}

		return messageSent;
	}

	/**
	 * Posts to LibGlobals.INTEGRATION_APPT_LIST with the caller's token. IrisRegister instead
	 * fills its token from getUdid.
	 */
	public String postLogin(String email, String zipcode, String token) {

		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(LibGlobals.INTEGRATION_APPT_LIST);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("zipcode", zipcode));
			nameValuePairs.add(new BasicNameValuePair("token", token));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Registers against LibGlobals.INTEGRATION_REGISTRATION, sending email, zipcode and type
	 * first.
	 */
	public String IrisRegister(String email, String zipcode, int type,
			String loginEmail, String loginPassword, String loginFb,
			String loginGoogle, String loginTwitter) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(
				LibGlobals.INTEGRATION_REGISTRATION);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("zipcode", zipcode));
			nameValuePairs.add(new BasicNameValuePair("type", "" + type));

			// type picks exactly one credential. 1 adds login_email and login_password, 2 adds
			// login_fb, 3 adds login_google and 4 adds login_twitter. Any other value, such as 0,
			// sends no credential field, only email, zipcode, type and token.
			if (type == 1) {
				nameValuePairs
						.add(new BasicNameValuePair("login_email", loginEmail));
				nameValuePairs.add(new BasicNameValuePair("login_password",
						loginPassword));

			} else if (type == 2) {
				nameValuePairs.add(new BasicNameValuePair("login_fb", loginFb));

			} else if (type == 3) {
				nameValuePairs.add(new BasicNameValuePair("login_google",
						loginGoogle));

			} else if (type == 4) {
				nameValuePairs.add(new BasicNameValuePair("login_twitter",
						loginTwitter));

			}
			nameValuePairs.add(new BasicNameValuePair("token", getUdid()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}
	}

	/**
	 * Lists appointments for the salon id in LibGlobals and returns the raw body. It returns "" if
	 * anything throws.
	 */
	public String getAppointmentsList() {
		String returnBody = "";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(LibGlobals.APPT_LIST);
		Log.d("Trying to send", "Trying to send data");
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// This endpoint takes the key salonId in camel case, unlike the salon_id used by
			// prodLogin and getOrders.
			nameValuePairs.add(new BasicNameValuePair("salonId",
					"" + LibGlobals.getSalonId()));
            nameValuePairs.add(new BasicNameValuePair("udid", getUdid()));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);
			InputStream is = response.getEntity().getContent();
			returnBody = Utils.generateString(is);

		} catch (Exception e) {
		}
		return returnBody;

	}

    /**
     * Posts the major and minor values and returns the body, which is also written out through
     * Utils.logWsDetails. It returns "" if the request fails.
     */
    public static String getBeaconInfo(String url, String major, String minor) {
        String returnBody = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("major", major));
            nameValuePairs.add(new BasicNameValuePair("minor", minor));

            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(post);
            InputStream is = response.getEntity().getContent();
            returnBody = Utils.generateString(is);
            Utils.logWsDetails(url, nameValuePairs, returnBody);
        } catch (Exception e) {

        }
        return returnBody;
        
    }

	/**
	 * Posts the caller's pairs, parses the reply as JSON and reports success from its msg string.
	 * A non-JSON reply or a missing msg key throws inside the try and gives false.
	 */
	public boolean addEditAppt(String url, List<NameValuePair> nameValuePairs) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		boolean isSuccess = false;
		try {
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			JSONObject jsonObject = new JSONObject(returnBody);
			String msg = jsonObject.getString("msg");

            // Either word counts as success, so the same method serves both adding and editing. A
            // msg of "Updated" gives true, and "Error" gives false.
            if (msg.contains("Inserted") || msg.contains("Updated")) {
                isSuccess = true;
            }
        } catch (Exception e) {

        }
        return isSuccess;

	}

	/**
	 * Static overload of postData that takes a url and ready-made pairs. It returns the raw reply
	 * without logging it, or "" on failure.
	 */
	public static String postData(String url,
			List<NameValuePair> nameValuePairs) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Posts the caller's payment pairs as they are and returns the raw reply, or "" on failure.
	 */
	public static String doPayment(String url, List<NameValuePair> pairs) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {

			httppost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

			HttpResponse response = httpClient.execute(httppost);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {
			return "";

		}

	}

	/**
	 * Edits an appointment and returns the msg value of the JSON reply. It returns "" if the
	 * request fails, the body is not JSON or msg is absent.
	 */
	public String editAppt(String appointmentId, String name, String email,
			String phone, String serviceOpted, String date, String info,
			String statusReservation, String serviceProviderNames) {

		HttpClient httpclient = new DefaultHttpClient();
		// The target url is built from SERVER_URL, a fixed path and the current salon id, so
		// SERVER_URL must end with the path separator the concatenation relies on.
		HttpPost post = new HttpPost(
				LibGlobals.SERVER_URL + "wsappoinments/wsAppoinmentSaveEdit/"
						+ LibGlobals.getSalonId());

        try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("action", "Edit"));
			// The appointment id travels under the key userid, which is what this edit request
			// uses to name the record.
			nameValuePairs
					.add(new BasicNameValuePair("userid", appointmentId));
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("phone", phone));
			nameValuePairs.add(new BasicNameValuePair("service", serviceOpted));
			nameValuePairs.add(new BasicNameValuePair("appdate", date));
			nameValuePairs.add(new BasicNameValuePair("info", info));

			nameValuePairs.add(new BasicNameValuePair("service_providers",
					serviceProviderNames));

            nameValuePairs.add(new BasicNameValuePair("udid", getUdid()));

			nameValuePairs.add(new BasicNameValuePair("status_reservation",
					statusReservation));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);

			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("EditAppt", returnBody);
			JSONObject jsonObject = new JSONObject(returnBody);
			return jsonObject.getString("msg");

		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Appends a currentDate pair to the caller's own list before posting. Calling it twice with
	 * the same list therefore sends two currentDate fields. A list that cannot grow throws inside
	 * the try, and the method returns "".
	 */
	public String cancelAppt(String url, List<NameValuePair> nameValuePairs) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);

		try {

			// get current date time with Calendar()
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			// The parts are not zero-padded. Month 3, day 5, hour 9 and minute 7 render as "-3-5
			// 9:7" after the year, not "-03-05 09:07".
			String currentDate = year + "-" + month + "-" + day + " " + hour
					+ ":" + min;
			nameValuePairs
					.add(new BasicNameValuePair("currentDate", currentDate));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(post);
			InputStream is = response.getEntity().getContent();
			String returnBody = Utils.generateString(is);
			Log.d("Server response", returnBody);
			return returnBody;

		} catch (Exception e) {

			return "";
		}

	}

	/**
	 * Returns a non-empty LibGlobals.RegistrationId when one is set; otherwise it falls back to a
	 * device identifier. The fallback reads MyApplication.getAppContext, so the application
	 * context must be available by then.
	 */
	public static String getUdid() {

		// Both null and an empty id fall through to the device identifiers, so an empty string is
		// never returned from this branch.
		if (LibGlobals.RegistrationId != null
                && LibGlobals.RegistrationId.length() > 0) {
			return LibGlobals.RegistrationId;
		}

		// Without a registration id, the ANDROID_ID identifies the device from Android 6 on,
		// where every device answers the same placeholder for its Wi-Fi MAC address
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		// Before it, the Wi-Fi MAC address identifies the device
		WifiManager manager = (WifiManager) MyApplication.getAppContext()
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo info = manager.getConnectionInfo();

		return info.getMacAddress();
	}

	/**
	 * Asks the PackageManager whether the device declares the GPS location feature. This reports
	 * whether the hardware is present, not whether location is turned on.
	 */
	public static boolean isGpsAvailable(Context ctx) {
		PackageManager manager = ctx.getPackageManager();
		boolean hasGps = manager
				.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

		if (hasGps) {
			return true;
		}
		return false;
	}

	/**
	 * Requests LibGlobals.WSPLUS_INFORMATION through Utils.makeServiceCall with no parameters. The
	 * reply text is converted by Utils.getSpecificVo into a WsPlusInformationResponseVo and handed
	 * to the listener. The listener is declared final so the anonymous callback can capture it.
	 */
	public static void makeWsInformationServiceCall(Activity activity,
			final WsPlusInformationResponseListener wsPlusInformationResponseListener) {
		Utils.makeServiceCall(activity, LibGlobals.WSPLUS_INFORMATION,
				null, new ServiceResponseListener() {

					@Override
					public void onServiceResponse(String response) {
						WsPlusInformationResponseVo wsPlusInformationResponseVo = Utils
								.getSpecificVo(response,
										WsPlusInformationResponseVo.class);
						wsPlusInformationResponseListener
								.onWsPlusInformationResponse(wsPlusInformationResponseVo);
					}
				});
	}

}
