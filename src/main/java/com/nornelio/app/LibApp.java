/*
 * Keeps a static reference to itself, set in onCreate, and creates one Volley RequestQueue on
 * first use; request wrappers add tagged requests through getInstance() so they can later be
 * cancelled by tag.
 */
package com.nornelio.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the one Volley queue that every request of the app goes through.
 */
public class LibApp extends Application {

	private static LibApp mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until the system has run this onCreate.
		mInstance = this;
	}

	public static synchronized LibApp getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		req.setTag(tag);
		getRequestQueue().add(req);
	}
}
