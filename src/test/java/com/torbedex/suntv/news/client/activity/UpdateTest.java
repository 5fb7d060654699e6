/*
 * Exercises the app-update screen end to end under Robolectric. Each test starts UpdataApkActivity
 * with an "apkurl" extra and lets the looper run through AppHost.runUntil until a condition holds
 * or a time limit passes. The first test expects a full download to launch the package installer
 * and Back to finish the activity and exit the process. The second test swaps in its own local
 * HTTP server to serve bad replies and expects a failure toast and no installer.
 */
package com.torbedex.suntv.news.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.view.RoundProgressBar;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppHost;

/** App update: download with progress, installer, short-body failure, Back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UpdateTest {

	private static final String APK = "http://dl.newsapp.example/apk/suntv-news-1.1.apk";

	@Before
	public void setUp() throws Exception {
		// Resets the shared app state before the stub server starts, so no test sees another's
		// state.
		AppState.reset();
		AppHost.startServer();
	}

	private static UpdataApkActivity start() {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), UpdataApkActivity.class).putExtra("apkurl", APK);
		return Robolectric.buildActivity(UpdataApkActivity.class, it).setup().get();
	}

	@Test
	@SuppressWarnings("removal")
	public void downloadsWithProgressThenInstallsAndBackExits() throws Exception {
		UpdataApkActivity a = start();
		final Intent[] next = new Intent[1];
		// Polls for up to 15000 ms; the array lets the lambda hand the started Intent out.
		AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 15000);
		assertEquals(Intent.ACTION_VIEW, next[0].getAction());
		assertEquals("application/vnd.android.package-archive", next[0].getType());
		// The saved file must be exactly 65536 bytes long.
		assertEquals(65536, new File(next[0].getData().getPath()).length());
		// Reads the bar's private progress field by reflection; it must read 100 once the download
		// is done.
		Field progress = RoundProgressBar.class.getDeclaredField("progress");
		progress.setAccessible(true);
		assertEquals(100, progress.get(a.findViewById(R.id.roundProgressBar)));

		// Back 结束界面并退出进程：拦下 System.exit
		final int[] exit = { -1 };
		// checkPermission allows everything, including the later setSecurityManager(null);
		// checkExit records the status and throws, so the JVM keeps running.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(a.isFinishing());
		assertEquals(0, exit[0]);
	}

	@Test
	public void shortBodyOrErrorPageToastsFailureAndInstallsNothing() throws Exception {
		// a 10-byte body, then a 404 error page of 500 bytes
		final int[][] replies = { { 200, 10 }, { 404, 500 } };
		final int[] n = { 0 };
		// Port 0 lets the system pick a free loopback port.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			// One reply per request in order; a third request would run past the array.
			int[] reply = replies[n[0]++];
			ex.sendResponseHeaders(reply[0], reply[1]);
			ex.getResponseBody().write(new byte[reply[1]]);
			ex.close();
		});
		s.start();
		// Sets the standard JVM HTTP proxy port to this server's port, so the activity's request
		// for APK is answered here.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		try {
			for (int i = 0; i < replies.length; i++) {
				ShadowToast.reset();
				UpdataApkActivity a = start();
				assertTrue(AppHost.runUntil(() -> ShadowToast.getLatestToast() != null, 10000));
				assertEquals("下载文件失败！", ShadowToast.getTextOfLatestToast());
				// Only runs the looper for 500 ms, giving any late installer launch time to
				// appear.
				AppHost.runUntil(() -> false, 500);
				assertNull(shadowOf(a).getNextStartedActivity());
			}
		} finally {
			s.stop(0);
			// Runs the setUp call again so later tests get the shared stub server.
			AppHost.startServer();
		}
	}
}
