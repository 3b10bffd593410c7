/*
 * Hosts the category tabs in a ViewPager and the switch between the 9.9 and 19.9 lists. onCreate
 * stores the screen width and initialises the shared ImageLoader before any view exists. Picking a
 * type stores it in type and flips which button is enabled. It then removes every existing tab
 * fragment and notifies MainPagerAdapter, so the pager builds its pages again.
 */
package com.example.nineproject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yijia.nineproject.util.Categories;
import com.yijia.nineproject.util.ScreenUtil;

public final class MainActivity extends FragmentActivity implements OnClickListener {
	// 1: the 9.9 lists, 2: the 19.9 lists.
	int type = 1;

	MainPagerAdapter pagerAdapter;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtil.screenWidth = getResources().getDisplayMetrics().widthPixels;
		// This must happen before any adapter calls displayImage, which happens once the tabs
		// load.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		setContentView(R.layout.activity_main);

		// Kept in a field so that onClick can notify it.
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		((ViewPager) findViewById(R.id.pager)).setAdapter(pagerAdapter);
		findViewById(R.id.type_99).setOnClickListener(this);
		findViewById(R.id.type_199).setOnClickListener(this);
		// The chosen type's button is disabled.
		findViewById(R.id.type_99).setEnabled(false);
		findViewById(R.id.more).setOnClickListener(new MoreClickListener(this));
	}

	/** "9.9包邮" or "19.9包邮": every tab is made anew with the chosen type. */
	@Override
	public final void onClick(View v) {
		// Any view other than type_199 selects type 1.
		type = v.getId() == R.id.type_199 ? 2 : 1;
		findViewById(R.id.type_99).setEnabled(type != 1);
		findViewById(R.id.type_199).setEnabled(type != 2);

		// FragmentPagerAdapter would re-attach the old tab found under a page's tag.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// There is one pager position per category title, and each is looked up under the tag
		// FragmentPagerAdapter gives that position.
		for (int i = 0; i < Categories.titles.length; i++) {
			Fragment old = manager.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			if (old != null) {
				transaction.remove(old);
			}
		}
		transaction.commit();
		// commit() only schedules the removal. Running it now ensures the old fragments are gone
		// before notifyDataSetChanged makes the pager look pages up again.
		manager.executePendingTransactions();
		pagerAdapter.notifyDataSetChanged();
	}
}
