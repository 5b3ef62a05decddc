/*
 * Single-method callback that receives a true or false visibility flag whenever a change is
 * reported.
 */
package com.garrato.interfaces;

public interface OnKeyboardVisibilityListener {

    void onVisibilityChanged(boolean visible);
}
