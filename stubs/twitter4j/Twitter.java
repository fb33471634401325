// Stand-in for twitter4j (Twitter's OAuth sign-in), not served here: it signs nobody in,
// unless a test's own call setSignedInAccount(name) set the account.
package twitter4j;

public class Twitter {

	private static String signedInAccount;

	public static void setSignedInAccount(String screenName) {
		signedInAccount = screenName;
	}

	public void setOAuthConsumer(String consumerKey, String consumerSecret) {
	}

	public String getScreenName() throws TwitterException {
		if (signedInAccount == null)
			throw new TwitterException("Twitter: not signed in");
		return signedInAccount;
	}
}
