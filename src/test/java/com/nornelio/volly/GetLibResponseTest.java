/*
 * Runs GetLibResponse and GetLibArrayResponse over real HTTP, with the test itself as the
 * LibListner that records what each request delivers. The first test parses fetchHome.php from the
 * catalogue server into a HomeDetailsModel, then asks again after the server has stopped and
 * expects the error callback. The second test serves a JSON array from a local HttpServer. It
 * checks the typed array result, that the URL has no cache entry afterwards, that two requests in
 * flight both finish, and that onDestroy keeps a reply from arriving.
 */
package com.nornelio.volly;

import static com.garrato.TestCatalogue.baseURL;
import static com.garrato.TestCatalogue.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.garrato.TestCatalogue;
import com.garrato.model.HomeDetailsModel;
import com.garrato.stub.CatalogueServer;
import com.nornelio.app.LibApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetLibResponseTest implements LibListner {

	/**
	 * Last object handed to onResponseComplete, which the tests poll until it is non-null.
	 */
	private Object result;
	private String error;
	private int requestCode = -1;
	/**
	 * Success codes in order of arrival, so that concurrent requests can be told apart; errors are
	 * not added here.
	 */
	private final List<Integer> codes = new ArrayList<>();

	@Override
	public void onResponseComplete(Object clsGson, int requestCode) {
		this.result = clsGson;
		this.requestCode = requestCode;
		codes.add(requestCode);
	}

	@Override
	public void onResponseError(String errorMessage, int requestCode) {
		this.error = errorMessage;
		this.requestCode = requestCode;
	}

	@Test
	public void aReplyArrivesAsTheModelClassAndAMissingServerAsAnError() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CatalogueServer server = TestCatalogue.start();
		try {
			// Code 7 comes back with the reply, which separates this request from the later one
			// that uses 8.
			new GetLibResponse(this, new HomeDetailsModel(), activity, baseURL() + "fetchHome.php", 7, true);
			idleUntil(() -> result != null);
		} finally {
			server.stop();
		}
		assertEquals(7, requestCode);
		HomeDetailsModel home = (HomeDetailsModel) result;
		assertEquals("Top Games", home.data.get(0).categoryName);
		assertEquals("101", home.data.get(1).totGames);

		// The server was stopped in the finally block, so nothing answers at baseURL() and only
		// onResponseError can fire, carrying code 8.
		new GetLibResponse(this, new HomeDetailsModel(), activity, baseURL() + "fetchHome.php", 8, false);
		idleUntil(() -> error != null);
		assertEquals(8, requestCode);
	}

	@Test
	public void aJsonArrayArrivesAsTheArrayTypeAndTheCacheIsCleared() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "[\"Slots\",\"Roulette\"]".getBytes(StandardCharsets.UTF_8);
			// max-age=600 makes the reply cacheable, so the null cache entry checked below shows
			// the entry was cleared, not that it was never eligible.
			exchange.getResponseHeaders().set("Cache-Control", "max-age=600");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/names";
		try {
			new GetLibArrayResponse(this, new String[0], Robolectric.setupActivity(Activity.class), url, 3);
			idleUntil(() -> result != null);
			assertEquals(3, requestCode);
			assertArrayEquals(new String[] { "Slots", "Roulette" }, (String[]) result);
			assertNull(LibApp.getInstance().getRequestQueue().getCache().get(url));

			Activity activity = Robolectric.setupActivity(Activity.class);
			new GetLibArrayResponse(this, new String[0], activity, url, 5);
			// Same activity with two URLs in flight at once; the wait below passes only when both
			// codes 5 and 6 have reached the listener.
			new GetLibArrayResponse(this, new String[0], activity, url + "?page=2", 6);
			idleUntil(() -> codes.contains(5) && codes.contains(6));

			result = null;
			// onDestroy is called straight after the request is made. After a 500 ms wait, result
			// must still be null, showing that no reply for code 4 was delivered.
			new GetLibArrayResponse(this, new String[0], Robolectric.setupActivity(Activity.class), url, 4).onDestroy();
			long end = System.currentTimeMillis() + 500;
			idleUntil(() -> System.currentTimeMillis() > end);
			assertNull(result);
		} finally {
			server.stop(0);
		}
	}
}
