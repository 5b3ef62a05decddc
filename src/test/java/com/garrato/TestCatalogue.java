/*
 * Builds the catalogue as Gson JSON, writes it to a temporary file and starts a CatalogueServer on
 * baseURL's port. As a JUnit rule it starts one before each test and stops it after. Tests also
 * call the static start() to bring a fresh server back after stopping one, and idleUntil to pump
 * the main looper while network replies arrive on other threads.
 */
package com.garrato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.garrato.stub.CatalogueServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.slots777.mobapp.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The catalogue server stand-in on R.string.baseURL's port, serving a catalogue made here: Top
 * Games (12 games "Top 1".."Top 12"), Slots (101 games "Slot 1"..), Jackpots (none), two slides
 * and an ad. As a rule it runs for each test.
 */
public final class TestCatalogue extends ExternalResource {

	/**
	 * Public and mutable so a test can stop it and put a new one in its place; after() stops
	 * whichever server is current.
	 */
	public CatalogueServer server;

	@Override
	protected void before() throws IOException {
		server = start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public static String baseURL() {
		return RuntimeEnvironment.getApplication().getString(R.string.baseURL);
	}

	public static CatalogueServer start() throws IOException {
		JsonObject catalogue = new JsonObject();
		JsonArray categories = new JsonArray();
		categories.add(category("1", "Top Games", "Top", 12));
		// 101 games make the overview counter show 99+ and leave more than one page; Jackpots has
		// no games, so the overview gives it no row.
		categories.add(category("2", "Slots", "Slot", 101));
		categories.add(category("3", "Jackpots", "Jackpot", 0));
		catalogue.add("categories", categories);
		catalogue.add("slides", items(2, "slideId", "sliderImg", "slideUrl", "slide"));
		catalogue.add("ads", items(1, "advtId", "advtImg", "advtUrl", "ad"));
		// The file is deleted when the JVM exits, not in after().
		File file = File.createTempFile("catalogue", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
		return new CatalogueServer(Uri.parse(baseURL()).getPort(), file);
	}

	private static JsonObject category(String catId, String categoryName, String game, int count) {
		JsonObject category = new JsonObject();
		category.addProperty("catId", catId);
		category.addProperty("categoryName", categoryName);
		category.add("games", items(count, "gameName", "iconImage", "gameUrl", game));
		return category;
	}

	/** count items named "name 1".., each with an image img/name1.png and a page play/name1. */
	private static JsonArray items(int count, String nameKey, String imageKey, String urlKey, String name) {
		JsonArray items = new JsonArray();
		for (int i = 1; i <= count; i++) {
			JsonObject item = new JsonObject();
			item.addProperty(nameKey, name + " " + i);
			item.addProperty(imageKey, "img/" + name + i + ".png");
			item.addProperty(urlKey, "play/" + name + i);
			items.add(item);
		}
		return items;
	}

	/**
	 * Runs the main looper until done holds, for ten seconds at most. Views that aren't there
	 * yet (a null) count as not done.
	 */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!holds(done)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// idleFor advances the main looper's clock so posted work runs; the real sleep gives
			// Volley's threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static boolean holds(BooleanSupplier done) {
		try {
			return done.getAsBoolean();
		} catch (NullPointerException notYet) {
			return false;
		}
	}
}
