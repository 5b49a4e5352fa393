/*
 * Eagerly created singleton with no fields or behaviour of its own.
 */
package helpers;

public class PrefsManager {

	private static final PrefsManager instance = new PrefsManager();

	public static PrefsManager getInstance() { return instance; }
}
