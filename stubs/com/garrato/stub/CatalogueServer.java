package com.garrato.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's catalogue backend, which can't be had here: a small HTTP server on
 * 127.0.0.1 that reads a catalogue data file (categories with their games, slides, ads; see
 * stubs/catalogue.json) and computes the reply of each endpoint the app calls from it, all values
 * strings. Image and game paths in the data are relative to the server: img/... answers with
 * stubs/placeholder.png, play/... with a plain page.
 */
public class CatalogueServer {

	private static final int HOME_GAMES = 3, PAGE_SIZE = 10;
	private final HttpServer server;
	private final JsonObject catalogue;
	private final String base;
	private final byte[] placeholder = Files.readAllBytes(new File("stubs/placeholder.png").toPath());

	public CatalogueServer(int port, File data) throws IOException {
		catalogue = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		base = "http://127.0.0.1:" + port + "/";
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String type = "application/json; charset=utf-8";
		int status = 200;
		byte[] body;
		if (path.equals("fetchHome.php")) {
			body = home();
		} else if (path.equals("fetchGame.php")) {
			body = games(query.get("catId"), query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0);
		} else if (path.equals("fetchSlider.php")) {
			body = reply(absolute(catalogue.getAsJsonArray("slides")));
		} else if (path.equals("fetchAds.php")) {
			body = reply(absolute(catalogue.getAsJsonArray("ads")));
		} else if (path.startsWith("img/")) {
			type = "image/png";
			body = placeholder;
		} else if (path.startsWith("play/")) {
			type = "text/html; charset=utf-8";
			body = ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
		} else {
			status = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** Every category with its game count and its first games. */
	private byte[] home() {
		JsonArray data = new JsonArray();
		for (JsonElement element : catalogue.getAsJsonArray("categories")) {
			JsonObject category = element.getAsJsonObject();
			JsonArray games = category.getAsJsonArray("games");
			JsonObject row = new JsonObject();
			row.addProperty("catId", category.get("catId").getAsString());
			row.addProperty("categoryName", category.get("categoryName").getAsString());
			row.addProperty("totGames", String.valueOf(games.size()));
			row.add("gameList", absolute(slice(games, 0, HOME_GAMES)));
			data.add(row);
		}
		return reply(data);
	}

	/** One page of a category's games from offset; status "1" when there are none. */
	private byte[] games(String catId, int offset) {
		for (JsonElement element : catalogue.getAsJsonArray("categories")) {
			JsonObject category = element.getAsJsonObject();
			if (category.get("catId").getAsString().equals(catId)) {
				JsonArray page = slice(category.getAsJsonArray("games"), offset, PAGE_SIZE);
				if (page.size() > 0) {
					return reply(absolute(page));
				}
			}
		}
		JsonObject none = new JsonObject();
		none.addProperty("status", "1");
		none.addProperty("message", "No games found");
		return none.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JsonArray slice(JsonArray items, int from, int count) {
		JsonArray part = new JsonArray();
		for (int i = from; i < Math.min(items.size(), from + count); i++) {
			part.add(items.get(i));
		}
		return part;
	}

	/** Copies of the items with their image and page paths made into URLs on this server. */
	private JsonArray absolute(JsonArray items) {
		JsonArray copies = new JsonArray();
		for (JsonElement element : items) {
			JsonObject copy = element.getAsJsonObject().deepCopy();
			for (String key : element.getAsJsonObject().keySet()) {
				String value = copy.get(key).getAsString();
				if ((key.endsWith("Img") || key.endsWith("Image") || key.endsWith("Url")) && !value.startsWith("http")) {
					copy.addProperty(key, base + value);
				}
			}
			copies.add(copy);
		}
		return copies;
	}

	private static byte[] reply(JsonArray data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("status", "0");
		reply.add("data", data);
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}
}
