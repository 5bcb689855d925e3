/*
 * Callback for listeners that must react when configurations change or are reset.
 */
package skeleton.config;

public interface ConfigurationsChange
{
	void onConfigurationsChanged();

	void onConfigurationsReset();
}
