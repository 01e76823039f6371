/*
 * Builds the order-status tab as a ViewPager with a PagerSlidingTabStrip, where each page is a
 * StateAllFragment given one numeric state code. On each onCreateView, titleList and fragmentList
 * are cleared and then refilled together by the init method that matches UserCache.UserRole. This
 * keeps position i in both lists describing the same page. MyAdapter reads those two shared lists
 * directly, and onDestroyView detaches the children of the inflated view's parent.
 */
package com.wj.mckn.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wj.mckn.app.MyApplication;
import com.wj.mckn.controls.widget.PagerSlidingTabStrip;
import com.wj.mckn.services.UserCache;
import com.zj.footcitycourie.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateFragment extends Fragment {
	/**
	 * Page fragments, in the same order as titleList; getItem returns them by position.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	private ViewPager viewPager;

	DisplayMetrics dm;
	PagerSlidingTabStrip tabs;

	private View v = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.layout_fragment_state, container, false);
		// Both lists are fields and onCreateView can run again on the same instance, so without
		// clearing a second set of pages would be appended.
		titleList.clear();
		fragmentList.clear();
		// If the role matches none of the three, no init method runs and the pager is left without
		// an adapter.
		if(UserCache.UserRole.equals(MyApplication.getInstance().DZRole))
		{
			initDZViewPager(v);
		}
		else if(UserCache.UserRole.equals(MyApplication.getInstance().DGRole))
		{
			initDGViewPager(v);
		}
		else if(UserCache.UserRole.equals(MyApplication.getInstance().XGRole))
		{
			initXGViewPager(v);
		}
		
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(v != null)
		{
			// Removes every child of the former parent, not only v.
			ViewGroup parentViewGroup = (ViewGroup) v.getParent();
			if(parentViewGroup != null)
				parentViewGroup.removeAllViews();
		}
	}
	
	/**
	 * Tab titles, index-aligned with fragmentList; titleMap is not read anywhere in this class.
	 */
	List<String> titleList = new ArrayList<String>();
	Map<String, String> titleMap = new HashMap<String,String>();
	
	private void initDZViewPager(View v)
	{
		dm = getResources().getDisplayMetrics();
		
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip)v.findViewById(R.id.tabs);
		titleList.add("全部");
		titleList.add("待指派");
		titleList.add("待分配");
		titleList.add("待接单");
		titleList.add("待发货");
		titleList.add("配送中");
		titleList.add("待结算");
		titleList.add("已完成");
		
		// Call order must match the titles above: the first title gets code 31, the second gets
		// 38, and so on through 37 for the last tab.
		openOrderList(31);openOrderList(38);openOrderList(32);openOrderList(33);openOrderList(34);openOrderList(35);openOrderList(36);openOrderList(37);
		
		// The adapter is given the activity's fragment manager, not this fragment's child fragment
		// manager.
		viewPager.setAdapter(new MyAdapter(getActivity().getSupportFragmentManager(), titleList));
		tabs.setViewPager(viewPager);
	}
	
	private void initDGViewPager(View v)
	{
		dm = getResources().getDisplayMetrics();
		
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip)v.findViewById(R.id.tabs);
		titleList.add("全部");
		titleList.add("待接单");
		titleList.add("待发货");
		titleList.add("配送中");
		titleList.add("待结算");
		titleList.add("已完成");
		
		// Same codes as the DZRole pager without 38 and 32, keeping six titles paired with six
		// fragments.
		openOrderList(31);openOrderList(33);openOrderList(34);openOrderList(35);openOrderList(36);openOrderList(37);
		
		viewPager.setAdapter(new MyAdapter(getActivity().getSupportFragmentManager(), titleList));
		tabs.setViewPager(viewPager);
	}
	
	private void initXGViewPager(View v)
	{
		dm = getResources().getDisplayMetrics();
		
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		tabs = (PagerSlidingTabStrip)v.findViewById(R.id.tabs);
		titleList.add("全部");
		titleList.add("待发货");
		titleList.add("配送中");
		titleList.add("已完成");

		
		// Four codes for four titles; changing one list without the other breaks the position
		// pairing.
		openOrderList(31);openOrderList(34);openOrderList(35);openOrderList(37);
		
		viewPager.setAdapter(new MyAdapter(getActivity().getSupportFragmentManager(), titleList));
		tabs.setViewPager(viewPager);
	}
	
	
	public class MyAdapter extends FragmentPagerAdapter {
		/**
		 * The titleList argument is not stored. Page titles and the page count come from the
		 * enclosing fragment's field of the same name.
		 */
		public MyAdapter(FragmentManager fm, List<String> titleList) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public Fragment getItem(int position) {

			return fragmentList.get(position);
		}

		/**
		 * Left empty without calling super, so pages that scroll out of range are not removed by
		 * the adapter.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return super.isViewFromObject(view, object);
		}
	}

	/**
	 * Stores the code as a string under the "state" argument key and appends the new
	 * StateAllFragment to fragmentList.
	 */
	private void openOrderList(int queryType){
		StateAllFragment allFragment = new StateAllFragment();
		Bundle bundle = new Bundle();
		bundle.putString("state", String.valueOf(queryType));
		allFragment.setArguments(bundle);

		fragmentList.add(allFragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
