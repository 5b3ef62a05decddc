/*
 * Downloads each slide's image on a background thread and stacks them into a single looping-frame
 * AnimationDrawable, then hands it to the listener on the UI thread. The constructor creates the
 * empty animation, doInBackground fills it in list order, and onPostExecute delivers it.
 */
package com.garrato.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.garrato.model.SliderModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BannerAsync extends AsyncTask<String, Void, AnimationDrawable> {

    private AnimationDrawable mAnimationDrawable;
    private OnBannerComplite listener;
    private List<SliderModel.SliderData> data;
    private Activity context;

    public BannerAsync(Activity context, OnBannerComplite listener, List<SliderModel.SliderData> data) {
        this.listener = listener;
        this.data = data;
        this.context = context;
        mAnimationDrawable = new AnimationDrawable();
    }

    @Override
    protected AnimationDrawable doInBackground(String... params) {

        try {
            Bitmap mBitmap;
            Drawable mDrawable;

            // Any IOException or OutOfMemoryError ends the whole loop; the frames already added
            // are kept and the partial animation is still returned.
            for (int i = 0; i < data.size(); i++) {
                try (InputStream in = new URL(
                        data.get(i).sliderImg).openConnection()
                        .getInputStream()) {
                    mBitmap = BitmapFactory.decodeStream(in);
                }
                // The Activity is used only for its Resources here, so the bitmap is scaled for
                // the screen density.
                mDrawable = new BitmapDrawable(context.getResources(), mBitmap);
                // Each frame shows for 2000 ms, so three slides give a six-second cycle.
                mAnimationDrawable.addFrame(mDrawable, 2000);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return mAnimationDrawable;
    }

    @Override
    protected void onPostExecute(AnimationDrawable result) {
        super.onPostExecute(result);
        // doInBackground always returns the animation field, so the listener is called even when
        // no frame was added, for example with an empty list.
        if (result != null) {
            listener.onComplited(result);
        }
    }
}
