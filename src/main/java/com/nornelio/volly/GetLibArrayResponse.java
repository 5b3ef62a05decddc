/*
 * Sends a GET through the app's shared Volley queue as soon as it is constructed, and turns the
 * reply into an array of the same runtime type as the array passed in. The reply is first read as
 * a generic Object, written back to JSON with Gson, then read into that array class and passed to
 * the listener with the caller's request code. The longer constructors add an optional progress
 * dialog, which both callbacks dismiss, and a flag that drops the URL's cache entry after either
 * outcome. onDestroy cancels requests by tag and empties the whole cache.
 */
package com.nornelio.volly;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.nornelio.app.LibApp;

import java.lang.reflect.Type;

public class GetLibArrayResponse {

	@SuppressWarnings("rawtypes")
	private LibListner listener;
	private int requestCode;
	private String url, TAG;
	private Context context;
	private ProgressDialog dialog;
	/**
	 * Only the runtime class of this array is used, as the target type when parsing the reply.
	 */
	private Object[] object;
	private boolean isProgress = false;
	private boolean isCacheClear = true;

	@SuppressWarnings("rawtypes")
	public GetLibArrayResponse(LibListner listener, Object[] cls,
			Context context, String URL, int requestCode) {
		this.listener = listener;
		this.requestCode = requestCode;
		this.url = URL;
		this.context = context;
		// The tag is the array's class name, e.g. "[Lcom.example.Foo;" for a Foo[], so every
		// instance using the same element type shares it.
		this.TAG = cls.getClass().getName();
		this.object = cls;
		// The request is queued before the longer constructors set the dialog, isProgress and
		// isCacheClear.
		startRequest();
	}

	@SuppressWarnings("rawtypes")
	public GetLibArrayResponse(LibListner listener, Object[] cls,
			Context context, String URL, int requestCode, boolean isProgress) {
		this(listener, cls, context, URL, requestCode);
		this.isProgress = isProgress;
		dialog = new ProgressDialog(context);
		dialog.setMessage("Please wait");
		if (isProgress)
			dialog.show();
	}

	@SuppressWarnings("rawtypes")
	public GetLibArrayResponse(LibListner listener, Object[] cls,
			Context context, String URL, int requestCode, boolean isProgress,
			boolean isCacheClear) {
		this(listener, cls, context, URL, requestCode, isProgress);
		this.isCacheClear = isCacheClear;
	}

	private void startRequest() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		GsonRequest<Object>jsObjRequest = new GsonRequest<Object>(Request.Method.GET, url,
				Object.class, null, createSuccessListener(),
				createErrorListener());
		LibApp.getInstance().addToRequestQueue(jsObjRequest, TAG);
	}

	private com.android.volley.Response.Listener<Object> createSuccessListener() {
		return new com.android.volley.Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The five-argument constructor never creates a dialog, so dialog is null there.
				if (isProgress && dialog != null)
					dialog.dismiss();
				// The callbacks read isCacheClear when the reply arrives, so the value set by the
				// longest constructor after queuing still applies.
				if (isCacheClear)
					LibApp.getInstance().getRequestQueue().getCache().remove(url);
				Gson gson = new Gson();
				String json = gson.toJson(response);
				
				// For a Foo[] passed in, a JSON array reply becomes a new Foo[].
				Object[] newObject = gson.fromJson(json,
						object.getClass());
				listener.onResponseComplete(newObject, requestCode);
			}
		};
	}

	public class MessageAdapter implements JsonSerializer<Object> {
		@Override
		public JsonElement serialize(Object message, Type type,
				JsonSerializationContext jsc) {
			JsonObject jsonObject = new JsonObject();
			return jsonObject;
		}
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isProgress && dialog != null)
					dialog.dismiss();
				if (isCacheClear)
					LibApp.getInstance().getRequestQueue().getCache().remove(url);
				// Only the error's text is passed on, together with the request code.
				listener.onResponseError(error.toString(), requestCode);
			}
		};
	}

	public void onDestroy() {
		// Cancels every queued request tagged with this array's class name, including those
		// started by other instances using the same type.
		LibApp.getInstance().getRequestQueue().cancelAll(TAG);
		// Empties the entire shared cache, not only this URL's entry.
		LibApp.getInstance().getRequestQueue().getCache().clear();
	}

}
