/*
 * Shows game categories and, once one is opened, that single category with paged loading. The
 * overview (isSub false) draws a row per category from the static homeDetailsModel through the
 * list-based showAppList. Tapping a row's llShow, or creating the fragment with isSub true, sends
 * request code 0, and onResponseComplete redraws through the single-category showAppList. Reaching
 * the end of the scroll view while isSub is set asks for the next page with code 1, which is
 * appended to mainGames. Search text filters either appAdapter or the overview model, chosen by
 * isResponse, and every back path resets counter and isSub and reruns onActivityCreated.
 */
package com.garrato.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.slots777.mobapp.R;
import com.garrato.activity.MainActivity;
import com.garrato.activity.PlayGameActivity;
import com.garrato.adapter.AppGameAdapter;
import com.garrato.model.HomeDetailsModel;
import com.garrato.util.StickyScrollView;
import com.nornelio.volly.GetLibResponse;
import com.nornelio.volly.LibListner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AppFragment extends Fragment implements AppGameAdapter.GameClickListner,LibListner,StickyScrollView.ScrollViewListener, MainActivity.OnBackListner{

	private View view;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private LinearLayout llContainerMain;
	private Context context;
	private int inflatorHeight;
	private int columns;
	onApplicationClick onApplicationClick=new onApplicationClick();
	private GetLibResponse task;
	private Activity activity;
	/**
	 * Static, so the model set by the four-argument constructor outlives this instance and is read
	 * by the no-argument constructor and by every overview redraw; filterData clears and refills
	 * this same list in place.
	 */
	private static HomeDetailsModel homeDetailsModel;
	public AppGameAdapter appAdapter;
	protected String categoryName;
	private boolean isSub=false;
	protected boolean loadingMore=false;
	/**
	 * Page offset for the next load, shared by all instances: set to 0 when a view starts or back
	 * is taken, and raised by 10 for each accepted reply, so the first load-more asks page=10 and
	 * the next page=20.
	 */
	private static int counter = 0;
	/**
	 * Static category id used in every fetchGame.php URL, set by the constructor or by tapping a
	 * row.
	 */
	private static String catID;
	private StickyScrollView scroll;
	/**
	 * True while the overview is drawn and false in the single-category view; onQueryTextChange
	 * uses it to decide whether to rebuild the category list.
	 */
	private boolean isResponse=false;
	private SearchView searchView;
	private EditText searchPlate;
	AllGameModel mainGames; 
	/**
	 * Unfiltered copy of the categories taken at construction; filterData rebuilds from it, so
	 * clearing the model's list loses nothing.
	 */
	List<HomeDetailsModel.HomeData> sortData=new ArrayList<HomeDetailsModel.HomeData>();
	private String catName;

	/**
	 * Used when the system re-creates the fragment; the other constructor's arguments are not kept
	 * across that.
	 */
	public AppFragment(){
		// Re-created by the system: the categories are the static model's.
		if(homeDetailsModel!=null)sortData.addAll(homeDetailsModel.data);
	}
	
	public AppFragment(HomeDetailsModel homeDetailsModel,boolean isSub,String catName, String cateID ) {	
		AppFragment.homeDetailsModel=homeDetailsModel;
		sortData.addAll(homeDetailsModel.data);
		this.catName=catName;
		catID=cateID;
		this.isSub=isSub;
	}
	
	public MainActivity.OnBackListner getListner() {
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_app, container, false);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initCards must run first: it looks up llContainerMain, mInflater and the scroll view
		// that both showAppList variants draw into.
		initCards();

		Log.d("TAG", "Activity Created");
		counter=0;
		// The overview is drawn straight from the model. The sub view starts with request code 0,
		// whose response replaces the whole list.
		// In a new process the static model is gone: the fragment stays empty until the activity
		// replaces it.
		if(!isSub){
		if(homeDetailsModel!=null)showAppList(homeDetailsModel.data,false);
		}else{
			// in case direct Fragment call
			task = new GetLibResponse(this, new AllGameModel(), getActivity(),getActivity().getString(R.string.baseURL)+ "fetchGame.php?catId="+ catID,0,true,0);
			// The code-0 reply uses categoryName as the header title of the single-category view.
			categoryName=catName;
		}
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Built from the action bar's themed context so the field matches the bar's styling.
		searchView = new SearchView(getActivity().getActionBar().getThemedContext());
        searchView.setQueryHint("Search");
        // The item is always shown and its action view collapses, so the search field opens from
        // the icon.
        menu.add(Menu.NONE, 1, 1, "Search").setIcon(R.drawable.ic_search_white)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // setSearchTextColour must run before setSearchIcons, because the close button's handler
        // writes to the searchPlate found here.
        setSearchTextColour(searchView);
        setSearchIcons(searchView);
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      		
      		@Override
      		public boolean onQueryTextSubmit(String query) {
      			// Hides the keyboard; returning false lets SearchView carry on with its own submit
      			// handling.
      			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
      				      Context.INPUT_METHOD_SERVICE);
      				imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
      				return false;
      		}
      		
      		@Override
      		public boolean onQueryTextChange(String newText) {
      			// appAdapter is non-null only after the single-category view has drawn, since the
      			// overview builds its adapters as locals.
      			if(appAdapter!=null){
      				appAdapter.filterData(newText);
      			}
      			if(isResponse){ 
      				// Rebuilds the static model's list from sortData with only matching games and
      				// redraws the overview.
      				filterData(newText,homeDetailsModel.data);
      			}
      			return false;
    		}
    	});
	}
	
	private void setSearchIcons(SearchView searchView) {
		try {
            // Reads SearchView's private close button by reflection; if the field is missing or
            // inaccessible the exception is ignored and the default button stays.
            Field searchField = SearchView.class.getDeclaredField("mCloseButton");
            searchField.setAccessible(true);
            ImageView closeBtn = (ImageView) searchField.get(searchView);
            closeBtn.setImageResource(R.drawable.ic_menu_cancel);	
            closeBtn.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				// Emptying the query fires onQueryTextChange with empty text, which restores
    				// the unfiltered list.
    				searchPlate.setText("");
    			}
    		});
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
	}

	private void setSearchTextColour(SearchView searchView) {
		// Finds the platform's own query field by resource name, because SearchView exposes no
		// getter for it.
		int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchPlate = (EditText) searchView.findViewById(searchPlateId);
        searchPlate.setTextColor(getResources().getColor(
                android.R.color.white));
        searchPlate.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}

	private void initCards() {
		// Three games per grid row; the single-category view also uses this to work out its row
		// count.
		columns = 3;
		mInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Height of one grid row in pixels: the whole grid height in the overview and the per-row
		// height in the category view.
		inflatorHeight = (int) getActivity().getResources().getDimension(R.dimen.pub_detail_img_map_height);
		context = getActivity();
		llContainerMain = (LinearLayout) getActivity().findViewById(R.id.fragment_application_main_container);
		scroll = (StickyScrollView) view.findViewById(R.id.scroll);
		scroll.setScrollViewListener(this);
	}

	
	private void gameUrl() {

	}

	/**
	 * Example: query " Slot " becomes "slot"; a category holding "Slots Gold" and "Poker" is
	 * copied with only "Slots Gold", and a category with no match is still added with an empty
	 * gameList, which the overview then skips. totGames is copied unchanged, so the counter keeps
	 * the full total. An empty query just restores every category from sortData.
	 */
	public void filterData(String query,List<HomeDetailsModel.HomeData> data ){
		query = query.toLowerCase().trim();		 
		data.clear();
		
		if (query.length() == 0) {
			data.addAll(sortData);
		} else {
			for (HomeDetailsModel.HomeData category : sortData) {

				List<HomeDetailsModel.HomeData.GameList> gameList=new ArrayList<HomeDetailsModel.HomeData.GameList>();
				// HomeData and GameList are inner classes, so each copy needs an enclosing
				// instance, which a new HomeDetailsModel supplies.
				HomeDetailsModel.HomeData singledata = new HomeDetailsModel().new HomeData(category.catId, category.categoryName, category.totGames, gameList);
				for  (int gameIndex=0;gameIndex<category.gameList.size();gameIndex++) {
					if (category.gameList.get(gameIndex).gameName.toLowerCase().contains(query)) {
						gameList.add(new HomeDetailsModel().new HomeData().new GameList(category.gameList.get(gameIndex).gameName, category.gameList.get(gameIndex).iconImage,category.gameList.get(gameIndex).gameUrl));
						singledata.setGameList(gameList);
					}					
				}
				data.add(singledata);
			}	
		}
		// Redrawn with isSub false, so the rows' back arrows stay hidden.
		showAppList(data,false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling also drops a pending page, whose reply would have hidden the progress.
		if(task!=null)task.cancelRequest();
		((MainActivity)getActivity()).hideProgress();
	}
	
	public class onApplicationClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			default:
				break;
			}
		}
	}
	/**
	 * Clears the container and adds one freshly inflated row per category, each with its own
	 * ViewHolder, so the holder field ends up pointing at the last row.
	 */
	public void showAppList(List<HomeDetailsModel.HomeData> data,boolean isSub){
		isResponse=true;
		llContainerMain.removeAllViews();
		for(int recordCount=0;recordCount<data.size();recordCount++){
			View convertView = null;

			// convertView was just set to null, so a new row is inflated for every category and
			// none is recycled.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.application_inflator,null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.fragment_application_title_1);
				holder.tvCounter=(TextView)convertView.findViewById(R.id.app_tvCounter);
				holder.ivBack=(ImageView)convertView.findViewById(R.id.back);
				holder.llBack=(LinearLayout)convertView.findViewById(R.id.inflater_app_llBack);
				holder.ivBack.setVisibility(View.GONE);
				holder.grdView1 = (GridView) convertView.findViewById(R.id.fragment_application_grd_1);
				holder.grdView1.setVisibility(View.VISIBLE);
				holder.frmHeader=(FrameLayout)convertView.findViewById(R.id.inf_appHeaderCounterFrm);
				holder.frmHeader.setVisibility(View.VISIBLE);
				holder.llShow=(FrameLayout)convertView.findViewById(R.id.inflater_app_llShowAll);
				holder.grdView1.setNumColumns(columns);
				convertView.setTag(holder);

			}
			if (isSub) {
				holder.ivBack.setVisibility(View.VISIBLE);
			}else{
				holder.ivBack.setVisibility(View.GONE);
			}
			holder.tvTitle.setText(data.get(recordCount).categoryName.toUpperCase());
			
			// totGames must be a decimal integer string: "150" shows as 99 with a superscript
			// plus, "42" shows as is.
			if(Integer.parseInt(data.get(recordCount).totGames)>99){
				holder.tvCounter.setText(Html.fromHtml("99<sup>+</sup>"));
			}else{
				holder.tvCounter.setText(data.get(recordCount).totGames);
			}
			
			// This local adapter shadows the appAdapter field, so search filtering never reaches
			// the overview rows.
			AppGameAdapter appAdapter=null;
			if(data.get(recordCount).gameList!=null){
				// recordCount tells the adapter which category row it belongs to.
				appAdapter = new AppGameAdapter(context, this, recordCount,data.get(recordCount).gameList,scroll);
				}else{
				
				List<HomeDetailsModel.HomeData.GameList> gamelist=new ArrayList<HomeDetailsModel.HomeData.GameList>();
				new AppGameAdapter(context, this, recordCount,gamelist,scroll);
			}

			holder.llBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					counter=0;
					onActivityCreated(null);
				}
			});
			
			// The row index is stored as the view id so the shared handler can read
			// data.get(v.getId()) for the tapped row.
			holder.llShow.setId(recordCount);
			holder.llShow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Setting isSub makes later scroll-end loads go through onLoadMore, and
						// loadingMore blocks them until this request's reply or error clears it.
						AppFragment.this.isSub=true;
						loadingMore=true;
						catID=data.get(v.getId()).catId;
						task = new GetLibResponse(AppFragment.this, new AllGameModel(), getActivity(),getActivity().getString(R.string.baseURL)+ "fetchGame.php?catId="+ data.get(v.getId()).catId,0,true,0);
						catID = data.get(v.getId()).catId;
						categoryName=data.get(v.getId()).categoryName;
					}
				});
			
			// A row with a game list is added only if it holds games; a row whose list is null is
			// still added.
			if(data.get(recordCount).gameList!=null){
				// Overview grids are fixed at one row's height instead of being sized to their
				// game count.
				holder.grdView1.getLayoutParams().height = inflatorHeight;
				
				holder.grdView1.setAdapter(appAdapter);
				if(data.get(recordCount).gameList.size()>0){
					llContainerMain.addView(convertView);
				}
			}else{
				holder.grdView1.getLayoutParams().height = inflatorHeight;
				holder.grdView1.setAdapter(appAdapter);
				llContainerMain.addView(convertView);
			}
		}
	}
	
	public class ViewHolder {
		public GridView grdView1;
		private TextView tvTitle;
		private TextView tvCounter;
		private ImageView ivBack;
		private LinearLayout llBack;
		private FrameLayout frmHeader;
		private FrameLayout llShow;
	}

	@Override
	public void onGameClick(String url) {
		Log.d("TAG", url);
		getActivity().startActivity(new Intent(getActivity(), PlayGameActivity.class).putExtra("url", url));
	}

	/**
	 * Both codes accept only a reply whose status is "0"; anything else leaves the view and
	 * counter as they were. hideProgress goes through the activity kept by onAttach.
	 */
	@Override
	public void onResponseComplete(Object clsGson, int requestCode) {
		Log.d("TAG", "Response  complete Fragment Search");
		 loadingMore=false;
		((MainActivity)activity).hideProgress();
		if(requestCode==0){
			
			AllGameModel games = (AllGameModel) clsGson;
			if (games != null) {
				if (games.status.equalsIgnoreCase("0")) {
					counter=counter+10;
					mainGames=games;
					 Log.d("TAG","Response  complete Fragment Search");
					// Code 0 replaces mainGames, so a new category starts its list afresh.
					showAppList(mainGames.data,categoryName);
				}
			}
		}else if(requestCode==1){
			Log.d("TAG","More Game Loaded");
			AllGameModel game = (AllGameModel) clsGson;
			if (game != null) {
				if (game.status.equalsIgnoreCase("0")) {
					counter=counter+10;
					// Code 1 needs an earlier code-0 reply, since the new page is appended to
					// mainGames; after 10 and 10 games the view is redrawn with all 20 in 7 rows.
					mainGames.data.addAll(game.data);
					showAppList(mainGames.data,categoryName);
					Log.d("TAG","Game size : "+mainGames.data.size() );
				}
			}
		}
	
	}
	
	/**
	 * Draws the single-category view. isResponse is cleared here so search text goes only to
	 * appAdapter.
	 */
	private void showAppList(List<HomeDetailsModel.HomeData.GameList> data,String catName) {
		isResponse=false;
			llContainerMain.removeAllViews();
			View convertView = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.application_inflator,null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.fragment_application_title_1);
				holder.tvCounter=(TextView)convertView.findViewById(R.id.app_tvCounter);
				holder.ivBack=(ImageView)convertView.findViewById(R.id.back);
				holder.llBack=(LinearLayout)convertView.findViewById(R.id.inflater_app_llBack);
				holder.grdView1 = (GridView) convertView.findViewById(R.id.fragment_application_grd_1);
				holder.frmHeader=(FrameLayout)convertView.findViewById(R.id.inf_appHeaderCounterFrm);
				holder.frmHeader.setVisibility(View.VISIBLE);
				holder.llShow=(FrameLayout)convertView.findViewById(R.id.inflater_app_llShowAll);
				holder.grdView1.setNumColumns(columns);
				convertView.setTag(holder);
			}
			// The open link is hidden because this view already shows the whole category.
			holder.llShow.setVisibility(View.GONE);
			holder.tvTitle.setText(catName.toUpperCase());				
				// The field is set afresh here, and left null when there is no data, so
				// onQueryTextChange filters only the adapter now on screen.
				appAdapter=null;
			if(data!=null){
				appAdapter = new AppGameAdapter(context, this, 1,data,scroll);
			}
			// isSub is cleared before onActivityCreated so it takes the overview path instead of
			// fetching the category again.
			holder.llBack.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							counter=0;
							isSub=false;
							onActivityCreated(null);
						}
					});
			if(data!=null){
				int row=0;
				// Rows are rounded up: 10 games in 3 columns give 4 rows. The height is then
				// inflatorHeight*4+20, so every row is laid out inside the scroll view.
				if(data.size()%columns>0){
					row=data.size()/columns+1;
				}else{
					row=data.size()/columns;
				}
				
				holder.grdView1.getLayoutParams().height = (inflatorHeight * row)+20;
				holder.grdView1.setAdapter(null);
				holder.grdView1.setAdapter(appAdapter);
				// The first page of up to 10 games scrolls back to the top; once more pages have
				// been appended the position is kept so reading goes on from where it was.
				if(holder.grdView1.getCount()<=10){
					scroll.smoothScrollTo(0, 0);
				}
				if(data.size()>0){
					llContainerMain.addView(convertView);
				}
		}
	}

	/**
	 * counter is not raised on error, so the next scroll end asks for the same page again.
	 */
	@Override
	public void onResponseError(String errorMessage, int requestCode) {
		((MainActivity)getActivity()).hideProgress();
		 loadingMore=false;
	}
	
	/**
	 * The activity is kept here for onResponseComplete.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onScrollEnded(StickyScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// loadingMore stops a second request from starting while one is still pending.
		if (!loadingMore) {
		
			onLoadMore(counter + "");
		}
	
	}
	
	private void onResponceError() {
		
	}

	private void onLoadMore(String counter) {
		// Only the single-category view pages; in the overview, scrolling to the end does nothing.
		if (isSub) {
			Log.d("TAG", "Load More " + counter);
			loadingMore = true;
			((MainActivity) getActivity()).showProgress();
			// Request code 1 sends the reply down onResponseComplete's append branch; e.g. with
			// counter 10 the URL ends in catId=<catID>&page=10.
			new GetLibResponse(AppFragment.this,new AllGameModel(), getActivity(),getActivity().getString(R.string.baseURL)+"fetchGame.php?catId="+ catID+"&page="+counter,1,false);
			Log.d("TAG","URL : " +getActivity().getString(R.string.baseURL)+"fetchGame.php?catId="+ catID+"&page="+counter);
			}
	}

	/**
	 * Returns false after switching from the category view back to the overview, and true when the
	 * overview is already showing.
	 */
	@Override
	public boolean onBack() {
		if(isSub){
			Log.d("TAG", "Back");
			counter = 0;
			isSub = false;
			onActivityCreated(null);
			return false;
		}
		return true;
	}
}
