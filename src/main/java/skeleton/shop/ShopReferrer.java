package skeleton.shop;

/**
 * Receives a referrer string through a single callback.
 */
public interface ShopReferrer {
	void onReferrerReceived(String referrer);
}
