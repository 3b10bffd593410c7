/*
 * One pager tab showing a pull-to-refresh product list for a category, chosen by the position and
 * type in its arguments. onCreateView builds the list, starts a ProductLoadTask on the URL from
 * buildUrl, and attaches the listener classes, which all reach back into this fragment's
 * package-private fields. Type 1 tabs also get a banner gallery header that auto-advances from a
 * Timer: BannerTimerTask posts to handler every 3 seconds and GalleryHandler steps the gallery on
 * the handler's thread. onDestroy cancels that timer.
 */
package com.example.nineproject;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yijia.nineproject.util.Categories;
import com.yijia.nineproject.util.ScreenUtil;
import com.yijia.nineproject.view.PageIndicatorView;
import com.yijia.nineproject.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class TabFragment extends Fragment {
	private int position;
	private int type;

	/**
	 * Values go through the Bundle so they survive fragment re-creation. position is the tab index
	 * into Categories.ids.
	 */
	public static TabFragment newInstance(int position, int type) {
		TabFragment f = new TabFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("type", type);
		f.setArguments(args);

		return f;
	}

	/**
	 * Shared with the adapters and listeners; ProductAdapter reads products, and the banner
	 * listeners use the size of banners to wrap positions.
	 */
	List products = new ArrayList();
	List banners = new ArrayList();

	// 广告滚动定时器task
	private TimerTask bannerTask;

	private Timer bannerTimer;

	PullToRefreshListView listView;
	
	ProductAdapter productAdapter;

	/**
	 * RefreshListener replaces this with a fresh task on each pull, so it holds the latest load.
	 */
	ProductLoadTask productTask = null;

	Gallery gallery;

	BannerAdapter bannerAdapter;

	PageIndicatorView pageIndicator;

	// 回到顶部按钮
	ImageView backTopButton;

	ProgressBar progressBar;

	/**
	 * Types 1 and 2 use different endpoints. A category id of -1 selects the ranking endpoint with
	 * a per-type lei value, and any other id is passed as cid. Any other type returns an empty
	 * string, and position must be a valid index into Categories.ids.
	 */
	final String buildUrl()
	{
		String url = "";
		System.out.println("type:" + type);
		if (type == 1) {
			// 9.9包邮
			if (Categories.ids[position].equals("-1")) {
				url = "http://zhekou.deals.example/lws/model/paiming.php?app_id=YOUR_APP_ID&" +
					  "sche=miaosha&app_channel=Android&lei=jkj";
			} else {
				url = "http://jkjby.shop.example/jkjby/view/list_api.php?app_id=YOUR_APP_ID&" +
					  "sche=miaosha&app_channel=Android&cid="+ Categories.ids[position];
			}
		}else if(type == 2){
			if (Categories.ids[position].equals("-1")) {
				url = "http://zhekou.deals.example/lws/model/paiming.php?app_id=YOUR_APP_ID&" +
					  "sche=miaosha&app_channel=Android&lei=sui";
			} else {
				url = "http://jkjby.shop.example/jkjby/view/tmzk19_9_api.php?app_id=YOUR_APP_ID&" +
					  "sche=miaosha&app_channel=Android&cid="+ Categories.ids[position];
			}
		}
		
		return url;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		position = getArguments().getInt("position");
		type = getArguments().getInt("type");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.main_fragment, null);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		
		progressBar = (ProgressBar) view.findViewById(R.id.loading_bar);

		backTopButton = (ImageView) view.findViewById(R.id.back_top);
		backTopButton.setOnClickListener(new BackToTopListener(this));

		if (type == 1) {
			// The timer is created once per fragment instance, so rebuilding the view does not
			// start a second one; it fires at once, then every 3000 ms.
			if (bannerTask == null) {
				bannerTask = new BannerTimerTask(this);
				bannerTimer = new Timer();
				bannerTimer.schedule(bannerTask, 0, 3000);
			}

			View headView = getActivity().getLayoutInflater().inflate(R.layout.lunbo_view,	null);
			bannerAdapter = new BannerAdapter(this, getActivity());

			pageIndicator = (PageIndicatorView) headView.findViewById(R.id.pointer);
			gallery = (Gallery) headView.findViewById(R.id.focus_gallery);

			gallery.setSoundEffectsEnabled(false);

			// Scales a 120 px height for a 640 px wide screen, e.g. width 1080 gives 202.5, used
			// as 202.
			float galleryHeight = 120.0f * (ScreenUtil.screenWidth / 640.0f);

			ViewGroup.LayoutParams headParams = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) galleryHeight);
			ViewGroup.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, (int) galleryHeight);

			RelativeLayout galleryViewRl = (RelativeLayout) headView.findViewById(R.id.gallery_parent);
			galleryViewRl.setLayoutParams(headParams);
			gallery.setLayoutParams(galleryParams);

			RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) galleryHeight);
			// Places the indicator in the banner's bottom 30 px, e.g. a top margin of 172 for a
			// 202 px banner.
			indicatorParams.setMargins(0, (int) galleryHeight - 30, 0, 0);
			pageIndicator.setLayoutParams(indicatorParams);

			gallery.setAdapter(bannerAdapter);
			gallery.setOnItemSelectedListener(new BannerSelectListener(this));
			gallery.setOnItemClickListener(new BannerClickListener(this));

			BannerLoadTask bannerLoadTask = new BannerLoadTask(this);
			bannerLoadTask.execute(new String[]{"http://cloud.dealsapp.example/yunying/spzt.php?id=9&app_id=YOUR_APP_ID&sche=miaosha&app_channel=Android"});
			
			listView.refreshableView.addHeaderView(headView);
		}

		productAdapter = new ProductAdapter(this);

		productTask = new ProductLoadTask(this);
		// Later loads are started by RefreshListener on pull-to-refresh.
		productTask.execute(new String[]{buildUrl()});
		listView.setVisibility(View.VISIBLE);
		
		listView.setAdapter(productAdapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new GoodsClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
		
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// bannerTimer exists only for type 1 tabs, hence the null check; cancelling stops further
		// messages to handler.
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, which is
	 * where GalleryHandler's gallery calls then run.
	 */
	Handler handler = new GalleryHandler(this);
}
