/*
 * Drives the whole app inside Robolectric with native graphics. A CatalogueServer listens on the
 * port from baseURL, and the activity is set up. The run idles until the container has content,
 * then two more seconds, and the decor view is both printed and rendered. The server is stopped in
 * finally even when a step fails.
 */
package com.garrato;

import static com.garrato.TestCatalogue.baseURL;
import static com.garrato.TestCatalogue.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrato.activity.MainActivity;
import com.garrato.stub.CatalogueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app for a person (not a test; surefire's default run skips it): the catalogue server
 * stand-in serves -Dcatalogue (stubs/catalogue.json by default), MainActivity runs until the home
 * data shows, then the screen is printed as a view tree and drawn to target/app.png.
 * Run: mvn -q test -Dtest=AppRun [-Dcatalogue=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

	@Test
	public void run() throws Exception {
		CatalogueServer server = new CatalogueServer(Uri.parse(baseURL()).getPort(), new File(System.getProperty("catalogue", "stubs/catalogue.json")));
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			ViewGroup rows = (ViewGroup) activity.findViewById(com.slots777.mobapp.R.id.container);
			idleUntil(() -> rows.getChildCount() > 0);
			// The wait is time-based: two seconds of idling after the container fills, so image
			// loads can finish before drawing.
			long imagesDue = System.currentTimeMillis() + 2000;
			idleUntil(() -> System.currentTimeMillis() > imagesDue);
			View screen = activity.getWindow().getDecorView();
			print(screen, "");
			// The bitmap matches the decor view's laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// target must already exist, as it does under Maven.
			try (FileOutputStream out = new FileOutputStream("target/app.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/app.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Prints one line per view, depth-first, with children indented two spaces: class name, id,
	 * quoted text for TextViews, on-screen bounds, and gone or invisible when not visible.
	 */
	private static void print(View view, String indent) {
		// Ids below 0x01000000 are set by code (a row's position), not resource names.
		String id = view.getId() == View.NO_ID ? "" : (view.getId() >>> 24) == 0 ? " id=" + view.getId()
				: " id/" + view.getResources().getResourceEntryName(view.getId());
		Rect bounds = new Rect();
		// Bounds are the visible part in window coordinates; an off-screen view keeps an empty
		// rect.
		view.getGlobalVisibleRect(bounds);
		System.out.println(indent + view.getClass().getSimpleName() + id
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
				+ " " + bounds.toShortString() + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
