/*
 * Supplies one TabFragment per category title to a ViewPager, each built with the activity's
 * current type.
 */
package com.example.nineproject;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.yijia.nineproject.util.Categories;

public final class MainPagerAdapter extends FragmentPagerAdapter {
   
	final MainActivity activity;
	
	public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged
		// and instantiate them again.
		return POSITION_NONE;
	}
	
    @Override
    public Fragment getItem(int pos) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position, so activity.type is read at that moment.
        return TabFragment.newInstance(pos, activity.type);
    }

    @Override
    public int getCount() {
        return Categories.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Categories.titles[position];
    }
    
    public Object instantiateItem(ViewGroup container,int position) {    
    	return super.instantiateItem(container, position);
    }
}
