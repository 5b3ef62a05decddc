/*
 * Supplies a fixed ten rows of the app_display layout, each reused through a ViewHolder stored as
 * the row tag. The four constructors differ in which HomeFragment callback they keep. The first
 * three also set the context, a MyPreference and the download list, while the one taking
 * onAppHomeClick sets only the inflater and that callback. getView inflates or recycles the row
 * and attaches a click handler to its menu icon; no item data is bound.
 */
package com.garrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.slots777.mobapp.R;
import com.garrato.fragments.HomeFragment;
import com.garrato.util.MyPreference;

import java.util.ArrayList;

public class HomeAppAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<String> mTagId;
	private ViewHolder holder;
	private String path;
	private MyPreference mPrefs;
	private ArrayList<String> listDownload;
	private HomeFragment.onAppHomeClick onApplicationHomeClick;
	private HomeFragment.onTopAppClick onTopAppClick;private HomeFragment.onAppGameClick onGameClick;
	private HomeFragment.onEditorChoiseClick onEditorChoiseClick;

	public HomeAppAdapter(Context c, HomeFragment.onTopAppClick onTopAppClick) {
		super();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTagId = new ArrayList<String>();
		this.onTopAppClick=onTopAppClick;
		mContext = c;
		mPrefs = new MyPreference(c);

		if (listDownload == null) {
			listDownload = new ArrayList<String>();
		}
		// The list returned by the preferences replaces the empty list made just above.
		listDownload = mPrefs.getDownloadList();
	}
	
	public HomeAppAdapter(Context c, HomeFragment.onEditorChoiseClick editorChoiseClick) {
super();
mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
mTagId = new ArrayList<String>();
onEditorChoiseClick=editorChoiseClick;
mContext = c;
mPrefs = new MyPreference(c);

if (listDownload == null) {
listDownload = new ArrayList<String>();
}
listDownload = mPrefs.getDownloadList();
}
	
	public HomeAppAdapter(Context c, HomeFragment.onAppGameClick appNewGameClick) {
		super();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTagId = new ArrayList<String>();
		onGameClick=appNewGameClick;
		mContext = c;
		mPrefs = new MyPreference(c);

		if (listDownload == null) {
			listDownload = new ArrayList<String>();
		}
		listDownload = mPrefs.getDownloadList();
	}

	public HomeAppAdapter(Context c, HomeFragment.onAppHomeClick appHomeClick) {
		super();
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this constructor, mContext, mPrefs, mTagId and listDownload stay null, so
		// getSelectedId returns null.
		onApplicationHomeClick = appHomeClick;

	}

	@Override
	public int getCount() {
		// The row count does not depend on any data the adapter holds.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the list created by the constructor; nothing in this class adds to it.
	 */
	public ArrayList<String> getSelectedId() {
		return mTagId;
	}

	/**
	 * Gives the position as a string, so 7 becomes "7".
	 */
	public String getItemRowId(int position) {
		return "" + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.app_display, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.app_inflator_iv_image);
			holder.llMain = (LinearLayout) convertView.findViewById(R.id.app_inflator_ll_main);
			holder.ivMenu = (ImageView) convertView.findViewById(R.id.app_inflator_iv_menu);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener is set on every bind, replacing the one a recycled row carried.
		holder.ivMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		return convertView;
	}

	public class ViewHolder {
		int id;
		ImageView imageview, ivMenu;
		RatingBar rbRating;
		LinearLayout llMain;
	}
}
