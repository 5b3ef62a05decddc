/*
 * Only nests four View.OnClickListener classes; they are inner classes, so each needs an enclosing
 * instance, made as new HomeFragment().new onTopAppClick(), which is how HomeAppAdapter receives
 * one.
 */
package com.garrato.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Holds the click handlers that HomeAppAdapter takes, one for each home list.
 */
public class HomeFragment extends Fragment {

	public class onAppHomeClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	public class onTopAppClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	public class onAppGameClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	public class onEditorChoiseClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}
}
