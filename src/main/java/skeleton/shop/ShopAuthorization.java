package skeleton.shop;

import java.util.Map;

/**
 * Supplies an auth token, extra headers and an account id for shop calls.
 */
public interface ShopAuthorization {
	String getToken();

	Map<String, String> getHeaders();

	String getAccountId();
}
