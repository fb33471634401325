// Stand-in for twitter4j (Twitter's OAuth sign-in), not served here: its failure.
package twitter4j;

public class TwitterException extends Exception {

	public TwitterException(String message) {
		super(message);
	}
}
