/*
 * Reuses the whole catalog screen and overrides only its filter. A face stays when its author
 * equals the AUTHOR_NAME preference. equals is called on the preference, so a face with a null
 * author is left out.
 */
package dev.galrolor.gts4_watchface;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.WatchFaceItem;

/**
 * The catalog's list, with only the faces of the author saved as AUTHOR_NAME.
 */
public class SearchAuthorActivity extends MainActivity {

	@Override
	protected boolean shows(WatchFaceItem face) {
		return AppPrefs.getInstance().getString("AUTHOR_NAME", "").equals(face.getAuthor());
	}
}
