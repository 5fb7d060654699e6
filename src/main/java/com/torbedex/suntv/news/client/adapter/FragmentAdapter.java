/*
 * Serves a fixed list of fragments to a view pager by position. A parallel flag array marks pages
 * whose cached fragment must be swapped. When a flagged page is instantiated and the fragment
 * manager hands back an older instance, that instance is removed and the list's fragment is added
 * under the same tag. The flag is then cleared, so each swap happens once.
 */
package com.torbedex.suntv.news.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.torbedex.suntv.news.client.base.BaseFragment;

import java.util.ArrayList;

/**
 * 主界面 ViewPager 的 Fragment 适配器；标记为需要更新的页面在下次创建时换成列表中的实例
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private ArrayList<BaseFragment> fragments;
	/** 与 fragments 一一对应的更新标记 **/
	private boolean[] fragmentsUpdateFlag;

	public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments,
			boolean[] fragmentsUpdateFlag) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
		this.fragmentsUpdateFlag = fragmentsUpdateFlag;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages rather than failing.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// 已有的 Fragment 被标记更新时，移除旧的，以同一个 tag 加入列表中的实例
		if (fragmentsUpdateFlag != null && position < fragmentsUpdateFlag.length
				&& fragmentsUpdateFlag[position] && fragment != fragments.get(position)) {
			// Reusing the old tag lets the pager find the new fragment on its next lookup for this
			// position.
			String tag = fragment.getTag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			fragment = fragments.get(position);
			ft.add(container.getId(), fragment, tag);
			ft.commit();
			fragmentsUpdateFlag[position] = false;
		}
		return fragment;
	}
}
