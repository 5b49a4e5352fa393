/*
 * Static wrappers passing tag and message to Android's Log at verbose and debug levels.
 */
package logging;

import android.util.Log;

public class Logger {

	public static void v(String tag, String message) { Log.v(tag, message); }

	public static void d(String tag, String message) { Log.d(tag, message); }
}
