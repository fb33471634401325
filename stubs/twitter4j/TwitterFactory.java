// Stand-in for twitter4j (Twitter's OAuth sign-in), not served here: hands out the sign-in stand-in.
package twitter4j;

public class TwitterFactory {

	public Twitter getInstance() {
		return new Twitter();
	}
}
