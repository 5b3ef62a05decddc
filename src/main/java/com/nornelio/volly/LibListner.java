/*
 * Each uncancelled request ends in exactly one of these two calls, carrying the request code the
 * caller chose.
 */
package com.nornelio.volly;

/**
 * Receives the result of a GetLibResponse or GetLibArrayResponse, with the request code it was
 * started with.
 */
public interface LibListner {

	public void onResponseComplete(Object clsGson, int requestCode);

	public void onResponseError(String errorMessage, int requestCode);
}
