package skeleton.config;

/**
 * The config URL can be replaced at runtime by a custom one; the file name is read-only here.
 */
public interface Configurations
{
	void setCustomConfigUrl(String url);

	String getConfigFileName();

	String getConfigUrl();
}
