/*
 * Shows game icons in an adapter view and narrows them with a text search. The constructor copies
 * the incoming games twice: gameList is what the rows show, and sortData keeps the full set so
 * filterData can rebuild gameList from it on each call. Each row stores its position as the id of
 * its main layout, and the click handler uses that id to pass the game's gameUrl to the
 * GameClickListner. After filtering, the adapter also scrolls the given StickyScrollView back to
 * the top.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.slots777.mobapp.R;
import com.squareup.picasso.Picasso;
import com.garrato.fragments.AppFragment;
import com.garrato.model.HomeDetailsModel;
import com.garrato.util.MyPreference;
import com.garrato.util.RoundedTransformation;
import com.garrato.util.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

public class AppGameAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<String> mTagId;
	private ViewHolder holder;
	private String path;
	private int recordsCount;
	private GameClickListner gameListner;
	private MyPreference mPrefs;
	private ArrayList<String> listDownload;
	private AppFragment.onApplicationClick onApplicationClick;
	private List<HomeDetailsModel.HomeData.GameList> sortData;
	int targetHeight;
	private StickyScrollView scroll;

	List<HomeDetailsModel.HomeData.GameList> gameList;

	public AppGameAdapter(Context c, GameClickListner gameLister, int record, List<HomeDetailsModel.HomeData.GameList> gameData, StickyScrollView scrollview) {
		super();
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTagId = new ArrayList<String>();
		// Icon edge length in pixels, used for both width and height when Picasso resizes the
		// icons.
		targetHeight = (int) mContext.getResources().getDimension(R.dimen.pub_detail_logo_height);
		this.scroll = scrollview;
		this.gameList = new ArrayList<HomeDetailsModel.HomeData.GameList>();
		this.gameList.addAll(gameData);

		this.sortData = new ArrayList<HomeDetailsModel.HomeData.GameList>();
		this.sortData.addAll(gameData);

		gameListner = gameLister;
		recordsCount = record;
		mPrefs = new MyPreference(c);

		if (listDownload == null) {
			listDownload = new ArrayList<String>();
		}

	}

	/**
	 * Matching is a case-insensitive substring search on gameName after the query is trimmed, so "
	 * Slot " becomes "slot" and keeps "Mega Slots". An empty or blank query restores every game.
	 * The query, and for a non-blank query each gameName, must be non-null.
	 */
	public void filterData(String query) {

		query = query.toLowerCase().trim();
		gameList.clear();
		Log.d("Tag", "query " + query);
		if (query.length() == 0) {
			gameList.addAll(sortData);
		} else {
			for (HomeDetailsModel.HomeData.GameList g : sortData) {
				Log.d("TAG", "game name:" + g.gameName +"query " +query);
				if (g.gameName.toLowerCase().contains(query)) {
					Log.d("TAG", "GAME : " + g.gameName);
					gameList.add(g);
				}
			}
		}
		notifyDataSetChanged();
		// Puts the scroll view back at its start so filtered results are seen from the first row.
		scroll.smoothScrollTo(0, 0);
	}

	@Override
	public int getCount() {
		return gameList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<String> getSelectedId() {
		return mTagId;
	}

	/**
	 * Returns the position as text, so 3 gives "3".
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (gameList.get(position).iconImage != null && !gameList.get(position).iconImage.equals("")) {
			Picasso.with(mContext).load(gameList.get(position).iconImage).resize(targetHeight, targetHeight).transform(new RoundedTransformation(8, 1)).into(holder.imageview);
		}

		// Set on every bind, so a recycled row always maps to its current position when clicked.
		holder.llMain.setId(position);
		holder.llMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gameListner.onGameClick(gameList.get(v.getId()).gameUrl);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		ImageView imageview, ivMenu;
		RatingBar rbRating;
		public Bitmap bmap;
		public LinearLayout llMain;
	}

	public interface GameClickListner {
		public void onGameClick(String gameUrl);
	}

}
