/*
 * Opens a link with a VIEW intent, optionally through a system chooser that shows the given title.
 */
package helpers;

import android.content.*;
import android.net.Uri;

public class LinkOpener {

	public static void open(Context context, String link, String title, boolean chooser) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		context.startActivity(chooser ? Intent.createChooser(intent, title) : intent);
	}
}
