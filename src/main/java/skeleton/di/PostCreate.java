package skeleton.di;

/**
 * After creation this method gets called when the module has finished with the initialisation.
 */
public interface PostCreate {
	/**
	 * Called when the module has performed the initial settings in the app creation process.
	 */
	void onPostCreate();
}
