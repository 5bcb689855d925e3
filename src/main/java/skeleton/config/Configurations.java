package skeleton.config;

/**
 * The endpoint can be replaced at runtime; the auth token is read-only here.
 */
public interface Configurations
{
	void setEndpoint(String endpoint);

	String getEndpoint();

	String getAuthToken();
}
