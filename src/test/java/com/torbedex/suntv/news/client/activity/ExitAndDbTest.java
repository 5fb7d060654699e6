/*
 * Robolectric tests of MainActivity's Back handling and DBManager's schema upgrade, run against
 * the stub server that AppHost starts. The load_Title preference in the TVMINING file is the
 * shared signal: launchMain waits for startup to clear it, and the tests check whether exiting or
 * an upgrade sets it back to true. AppState.reset runs before each test and again before a
 * relaunch, because static fragment and view fields outlive an activity within one JVM.
 */
package com.torbedex.suntv.news.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.db.DBManager;
import com.torbedex.suntv.news.client.fragment.HeadLineFragment;
import com.torbedex.suntv.news.client.xutils.SharePrefUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

/** Exit with MainActivity's Back rules, and the DB upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ExitAndDbTest {

	/**
	 * The application context, so preference and database calls use the same files as the activity
	 * under test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		AppHost.startServer();
	}

	private boolean loadTitle() {
		// The default of true means a missing key reads as categories still to load.
		return SharePrefUtil.getBoolean(ctx, "load_Title", true);
	}

	/** 启动主界面，等栏目加载完（load_Title 清为 false） */
	private MainActivity launchMain() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		// Fails the test if categories have not loaded within 10000 ms of looper time.
		assertTrue(AppHost.runUntil(() -> !loadTitle(), 10000));
		return m;
	}

	private static void press(MainActivity m, int code) {
		// Sends both down and up, so handlers acting on either one see the press.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void backTwiceQuitsAndNextLaunchReloadsTabs() throws Exception {
		MainActivity m = launchMain();
		// The first Back only arms exit and shows the toast; the second finishes the activity and
		// sets load_Title, so the next start reloads the tabs.
		press(m, KeyEvent.KEYCODE_BACK);
		assertFalse(m.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		press(m, KeyEvent.KEYCODE_BACK);
		assertTrue(m.isFinishing());
		assertTrue(loadTitle());

		// The relaunch checks that the reset flag leads to a fresh category load that clears it
		// again.
		AppState.reset();
		launchMain();
	}

	@Test
	public void backInFullScreenTogglesRelatedPanelAndOtherKeyDisarmsExit() {
		MainActivity m = launchMain();
		HeadLineFragment f = HeadLineFragment.getInstance();
		View panel = f.getView().findViewById(R.id.conn_rel);
		// With setScreen true, each Back toggles the related panel and screenTag instead of
		// counting toward exit.
		f.setScreen = true;
		press(m, KeyEvent.KEYCODE_BACK);
		assertTrue(f.screenTag);
		assertEquals(View.VISIBLE, panel.getVisibility());
		press(m, KeyEvent.KEYCODE_BACK);
		assertFalse(f.screenTag);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(m.isFinishing());

		f.setScreen = false;
		press(m, KeyEvent.KEYCODE_BACK);
		// A key other than Back between two Back presses disarms exit, so the following Back only
		// arms it again.
		press(m, KeyEvent.KEYCODE_DPAD_DOWN);
		press(m, KeyEvent.KEYCODE_BACK);
		assertFalse(m.isFinishing());
		assertFalse(loadTitle());
	}

	@Test
	public void dbVersionBumpDropsTitlesAndSetsLoadTitle() throws Exception {
		// 旧版（1）的库里存着栏目
		LoadTitleBean.MsgEntity title = new com.google.gson.Gson().fromJson("{\"id\":\"201\",\"title\":\"国内\"}",
				LoadTitleBean.MsgEntity.class);
		// Creating the database at version 1 makes DBManager's own open see an older version and
		// run its upgrade.
		DbUtils.create(ctx, DBManager.DATABASE_NAME + ".db", 1, null).saveAll(Collections.singletonList(title));
		SharePrefUtil.saveBoolean(ctx, "load_Title", false);

		// The upgrade drops the stored titles and sets load_Title back to true after the test had
		// cleared it.
		assertTrue(DBManager.getInstance().getPopTitleData().isEmpty());
		assertTrue(loadTitle());
	}
}
