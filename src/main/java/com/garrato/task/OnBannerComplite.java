/*
 * Callback that receives the finished animation built from the downloaded slide images.
 */
package com.garrato.task;

import android.graphics.drawable.AnimationDrawable;

public interface OnBannerComplite {

    public void onComplited(AnimationDrawable mAnimation);
}
