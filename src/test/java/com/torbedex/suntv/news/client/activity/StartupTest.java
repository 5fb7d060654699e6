/*
 * Starts WelcomeActivity against the stub server and checks where it leads: the guide
 * (LeadActivity) on the first start, MainActivity on later ones, and an update dialog when the
 * installed version name is below the server's. One test puts its own HttpServer in front of the
 * app to read the upgrade query and to answer with an error page. The last test steps the guide
 * pager by keys. The next and newDialog helpers poll through AppHost.runUntil, with a 10 s limit,
 * for the started activity or the dialog.
 */
package com.torbedex.suntv.news.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.bean.ImageGalleryData;
import com.torbedex.suntv.news.client.db.DBManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppHost;

/** Start-up with its upgrade decision, and the guide pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartupTest {

	/**
	 * The application context, used for strings, the package manager shadow and shared
	 * preferences.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		AppHost.startServer();
	}

	private static Intent next(Activity a) {
		// A one-slot array lets the lambda store the intent, since a lambda captures only
		// effectively final locals; getNextStartedActivity hands each intent out once, so the one
		// seen must be kept.
		final Intent[] next = new Intent[1];
		AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10000);
		assertNotNull("nothing started", next[0]);
		return next[0];
	}

	private static Dialog newDialog(Dialog old) {
		// Waits for a dialog other than old: null waits for the first dialog, the previous dialog
		// waits for the next launch's.
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != old, 10000);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != old && d.isShowing());
		return d;
	}

	/**
	 * Unlike the press helpers of the other tests, this does not idle the main looper after the
	 * keys.
	 */
	private static void press(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void firstStartOpensGuideLaterStartsMain() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The package's version name, prefixed with V.
		assertEquals("V1.0.0", ((TextView) w.findViewById(R.id.version_name)).getText().toString());
		assertEquals(LeadActivity.class.getName(), next(w).getComponent().getClassName());
		assertTrue(w.isFinishing());
		// 同一版本：不提示升级
		assertNull(ShadowDialog.getLatestDialog());
		// Each start raises the stored start count; 1 marks the first start, the one that opens
		// the guide.
		assertEquals(1, DBManager.getInstance().getAppInfo().startCount);

		WelcomeActivity w2 = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Same test, same database: the second start counts 2 and skips the guide.
		assertEquals(MainActivity.class.getName(), next(w2).getComponent().getClassName());
		assertEquals(2, DBManager.getInstance().getAppInfo().startCount);
	}

	@Test
	public void newerVersionAsksConfirmUpdatesCancelGoesOn() {
		// 服务器的版本是 1.0，本机报 0.9
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "0.9";
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog d = newDialog(null);
		assertEquals(ctx.getString(R.string.system_update),
				((TextView) d.findViewById(R.id.confirm_dialog_title)).getText().toString());
		// OK starts the updater with the APK URL from the server's reply, finishes the welcome
		// screen and dismisses the dialog.
		d.findViewById(R.id.confirm_dialog_ok).performClick();
		Intent update = shadowOf(w).getNextStartedActivity();
		assertEquals(UpdataApkActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("http://dl.newsapp.example/apk/suntv-news-1.1.apk", update.getStringExtra("apkurl"));
		assertTrue(w.isFinishing());
		assertFalse(d.isShowing());

		// The lowered version name still holds, so this launch asks again; Cancel goes on to
		// MainActivity, as this is the second start.
		WelcomeActivity w2 = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		newDialog(d).findViewById(R.id.confirm_dialog_cancel).performClick();
		assertEquals(MainActivity.class.getName(), next(w2).getComponent().getClassName());
	}

	@Test
	public void upgradeServerErrorOrNonJsonReplyGoesOnWithSnAndVersionSent() throws Exception {
		final String[] query = new String[1];
		final int[] status = { 500 };
		// Port 0 takes any free loopback port; the handler stores each request's raw query and
		// replies with a small HTML page under the current status.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			query[0] = ex.getRequestURI().getRawQuery();
			byte[] page = "<html>error</html>".getBytes();
			ex.sendResponseHeaders(status[0], page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		s.start();
		// With the HTTP proxy port set to this server, the app's upgrade request reaches this
		// handler instead of the stub server.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		// The stored serial AA:BB:CC goes out with its colons removed, as sn=AABBCC.
		ctx.getSharedPreferences("TVMINING", Context.MODE_PRIVATE).edit().putString("app_sn", "AA:BB:CC").commit();
		try {
			WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			// A 500 reply does not stop the start-up; being the first start, it goes to the guide.
			assertEquals(LeadActivity.class.getName(), next(w).getComponent().getClassName());
			assertTrue(query[0], query[0].contains("sn=AABBCC") && query[0].contains("software_version=1.0.0"));
			// an error page sent as 200 goes on the same way
			status[0] = 200;
			WelcomeActivity w2 = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			assertEquals(MainActivity.class.getName(), next(w2).getComponent().getClassName());
		} finally {
			// Stops this server and starts the stub server again for the tests that follow.
			s.stop(0);
			AppHost.startServer();
		}
	}

	@Test
	public void guidePagesWithDpadAndEnterOpensMain() {
		LeadActivity a = Robolectric.buildActivity(LeadActivity.class).setup().visible().get();
		ViewPager pager = a.findViewById(R.id.imagepage_viewpager);
		LinearLayout dots = a.findViewById(R.id.imagepage_downindexlayout);
		// Three guide pages, with one dot for each.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// Three Rights from page 0 stop at the last page, index 2, and do not go past it.
		for (int i = 0; i < 3; i++) {
			press(a, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(2, pager.getCurrentItem());
		press(a, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, pager.getCurrentItem());
		// Drawables loaded from one resource share a ConstantState, so an identity comparison
		// tells which dot shows the selected image; after the Left only dot 1 should match.
		Object selected = a.getResources().getDrawable(R.drawable.imgindex_selected).getConstantState();
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 1, ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState() == selected);
		}
		// cleare takes the pages out of the pager; a page added after it is the only one shown
		a.imgPagerView.cleare();
		a.imgPagerView.addImageData(new ImageGalleryData(null, null, null, R.drawable.lead_tpage));
		assertEquals(1, pager.getChildCount());
		// Center on a guide page opens MainActivity and finishes the guide.
		press(a, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
