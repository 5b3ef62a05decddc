/*
 * Each construction shows an optional progress dialog and at once queues a GsonRequest (GET unless
 * a method is given) on LibApp's queue, typed by cls's runtime class. Whichever of the two Volley
 * listeners fires dismisses the dialog first and then calls the LibListner with the request code
 * given at construction. Callers therefore tell parallel requests apart only by that code.
 */
package com.nornelio.volly;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornelio.app.LibApp;

/**
 * Issues a request as soon as it is constructed and converts the reply to cls's class; a failed
 * request reaches the listener's onResponseError.
 */
public class GetLibResponse {

	private LibListner listener;
	private int requestCode;
	private String TAG;
	private ProgressDialog dialog;

	public GetLibResponse(LibListner listener, Object cls, Context context, String URL,
			int requestCode, boolean isProgress) {
		this(listener, cls, context, URL, requestCode, isProgress, Request.Method.GET);
	}

	public GetLibResponse(LibListner listener, Object cls, Context context, String URL,
			int requestCode, boolean isProgress, int method) {
		this.listener = listener;
		this.requestCode = requestCode;
		// As in GetLibArrayResponse, every request for the same class shares the tag.
		this.TAG = cls.getClass().getName();
		if (isProgress) {
			// The dialog needs an Activity context; it stays up until the request succeeds, fails
			// or is cancelled.
			dialog = new ProgressDialog(context);
			dialog.setMessage("Please wait");
			dialog.show();
		}
		startRequest(method, URL, cls);
	}

	@SuppressWarnings("unchecked")
	private void startRequest(int method, String URL, Object cls) {
		// cls serves only for its runtime class; Gson builds a new instance, so the object passed
		// in is never filled here.
		GsonRequest<Object> jsObjRequest = new GsonRequest<Object>(method, URL,
				(Class<Object>) cls.getClass(), null, createSuccessListener(),
				createErrorListener());
		LibApp.getInstance().addToRequestQueue(jsObjRequest, TAG);
	}

	private Response.Listener<Object> createSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				dismissDialog();
				listener.onResponseComplete(response, requestCode);
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				// The listener gets only the VolleyError's toString text, not the error object.
				listener.onResponseError(error.toString(), requestCode);
			}
		};
	}

	private void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Cancels every request with this tag; a cancelled request reaches neither callback.
	 */
	public void cancelRequest() {
		dismissDialog();
		LibApp.getInstance().getRequestQueue().cancelAll(TAG);
	}
}
