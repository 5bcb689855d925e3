package extension.shop

import skeleton.shop.ShopAuthorization
import skeleton.system.TokenSafe
import skeleton.system.TokenSafe.TokenKey

/**
 * The shop's HTTP auth credentials from the token safe: the user name as token, the password as
 * account id.
 */
class ShopTokenStore(private val tokenSafe: TokenSafe) : ShopAuthorization {

    override fun getToken(): String? = tokenSafe.getTokenByKey(TokenKey.SHOP_AUTH_USER_NAME)

    override fun getAccountId(): String? = tokenSafe.getTokenByKey(TokenKey.SHOP_AUTH_PASSWORD)

    override fun getHeaders(): Map<String, String> = emptyMap()
}
