/*
 * Builds the face list screen. It initialises AppPrefs, makes sure FAVORITE_ID_LIST exists, and
 * walks the WatchFaceItem objects obtained for "GTS3_WatchFaces". It keeps those that shows
 * accepts, sorts them and displays one text row per face. A tap saves the tapped item under
 * WATCH_FACE and starts WatchFaceActivity with a bare intent, so the face travels through
 * preferences rather than extras. Subclasses narrow the list by overriding shows.
 */
package dev.galrolor.gts4_watchface;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.firestore.FirebaseFirestore;

import androidx.appcompat.app.AppCompatActivity;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.WatchFaceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The catalog: every face of the collection in WatchFaceItem's own order. A tap opens the face in
 * WatchFaceActivity; the button opens UserAddActivity.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This must run before any getInstance call below, because until then getInstance returns
		// null.
		AppPrefs.init(getApplicationContext());
		// WatchFaceActivity reads the favourites, so an empty list is saved when none is.
		if (AppPrefs.getInstance().getObject("FAVORITE_ID_LIST", LinkedList.class) == null) {
			AppPrefs.getInstance().saveObject("FAVORITE_ID_LIST", new LinkedList<String>());
		}
		List<WatchFaceItem> faces = new ArrayList<>();
		for (WatchFaceItem face : FirebaseFirestore.b().a("GTS3_WatchFaces").b(WatchFaceItem.class)) {
			if (shows(face)) {
				faces.add(face);
			}
		}
		// Orders the list by WatchFaceItem's own Comparable rule, before the rows are built.
		Collections.sort(faces);
		List<String> rows = new ArrayList<>();
		for (WatchFaceItem face : faces) {
			// A row reads id, author and count joined by " · ", for example "wf101 · author · 57".
			// The tests take the id as the text before the first space.
			rows.add(face.getId() + " · " + face.getAuthor() + " · " + face.getCount());
		}
		ListView faceList = findViewById(R.id.faceList);
		faceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		faceList.setOnItemClickListener((parent, view, position, id) -> {
			// rows and faces were filled in the same order, so the clicked position indexes the
			// matching WatchFaceItem.
			AppPrefs.getInstance().saveObject("WATCH_FACE", faces.get(position));
			startActivity(new Intent(this, WatchFaceActivity.class));
		});
		findViewById(R.id.userAddBtn).setOnClickListener(
				v -> startActivity(new Intent(this, UserAddActivity.class)));
	}

	/**
	 * Whether the list shows this face; the catalog shows them all.
	 */
	protected boolean shows(WatchFaceItem face) {
		// Called once per face while onCreate builds the list. Returning true keeps every face.
		return true;
	}
}
