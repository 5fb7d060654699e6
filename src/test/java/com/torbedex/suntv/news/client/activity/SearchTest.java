/*
 * Drives the search screen and the search player under Robolectric, with a stub server answering
 * the app's requests. setUp swaps in a default ProxySelector that logs the query of each request
 * whose path ends in /search/feed into searches, then hands the URI to the selector it replaced;
 * tearDown puts that selector back. The tests move focus with remote keys, wait through
 * AppHost.runUntil for the result count text, and then compare the logged queries in order. The
 * player test sets the duration and calls the ShadowVideoView's prepared and completion listeners
 * itself.
 */
package com.torbedex.suntv.news.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.view.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.AppHost;

/** Search and search playback, then the search screen's paging by 20 and result count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchTest {

	/** Query strings of the search requests the app sends, in order. */
	private final List<String> searches = new CopyOnWriteArrayList<String>();
	/**
	 * The selector that was the default before setUp; the recording selector delegates to it, and
	 * tearDown restores it so later tests keep the usual routing.
	 */
	private ProxySelector proxies;
	/**
	 * Each search test must assign this first, because the remote, count, text and press helpers
	 * all read it.
	 */
	private SearchActivity a;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		AppHost.startServer();
		// Saved before the swap so select can delegate to it; calling ProxySelector.getDefault
		// inside select would find the wrapper itself and recurse.
		proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Only feed searches are logged, with the raw query as sent, e.g.
				// startPage=1&count=20&q=b.
				if (uri.getPath().endsWith("/search/feed")) {
					searches.add(uri.getRawQuery());
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
	}

	@After
	public void tearDown() {
		ProxySelector.setDefault(proxies);
	}

	@Test
	public void searchesOnEachKeyAndOpensResult() {
		a = Robolectric.buildActivity(SearchActivity.class).setup().visible().windowFocusChanged(true).get();
		// By remote from the first focus (A): B on its right, H below it, then 删除 five rows down
		remote(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_CENTER);
		// Each typed key starts a search, so B then H send q=b and then q=bh; the count shows the
		// last one, which has no results.
		assertTrue(AppHost.runUntil(() -> count().equals("搜索结果 (0)"), 5000));
		assertEquals("BH", text(R.id.news_search_input));
		remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(R.id.key_input_delete, a.getWindow().getDecorView().findFocus().getId());
		// Deleting the H leaves B, and searching b again gives six results.
		remote(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(AppHost.runUntil(() -> count().equals("搜索结果 (6)"), 5000));
		assertEquals("B", text(R.id.news_search_input));
		// The query goes out lowercased, and each change of text asks for page 1 with count 20.
		assertEquals(List.of("startPage=1&count=20&q=b", "startPage=1&count=20&q=bh", "startPage=1&count=20&q=b"),
				searches);
		// Down from the bottom row of keys enters the grid; Right, then Enter opens item 1
		remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER);
		// Right from the grid's first cell selects item 1, the second result; its bean travels as
		// a Serializable extra under the key bean.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchVideoActivity.class.getName(), next.getComponent().getClassName());
		ConnectContentBean bean = (ConnectContentBean) next.getSerializableExtra("bean");
		assertEquals("国足备战世预赛", bean.getTitle());
		assertEquals("http://video.newsapp.example/v/5.mp4", bean.getMediaUrl());
		// Up from the grid's top row goes back to the keys (A), where OK types on
		remote(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		// A fourth request shows that OK typed a letter after focus came back from the grid.
		assertTrue(AppHost.runUntil(() -> searches.size() == 4, 5000));
		assertEquals("BA", text(R.id.news_search_input));
		assertEquals("startPage=1&count=20&q=ba", searches.get(3));
	}

	@Test
	public void pagesByTwentyAndCountsResults() {
		// Built without windowFocusChanged, unlike the first test; clickKey and requestFocus set
		// the focus instead.
		a = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		clickKey("A");
		assertTrue(AppHost.runUntil(() -> count().equals("搜索结果 (0)"), 5000));
		assertEquals(View.VISIBLE, a.findViewById(R.id.news_search_data).getVisibility());
		// deleting the last letter searches the empty key: 30 matches, 20 a page
		a.findViewById(R.id.key_input_delete).requestFocus();
		// Deleting the only letter leaves an empty query, which still searches: the stub has 30
		// matches and the first page of 20 shows.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(AppHost.runUntil(() -> count().equals("搜索结果 (20)"), 5000));
		GridView grid = a.findViewById(R.id.news_search_grid);
		// Down from the keys enters the grid, six more reach its last row and so page 2
		for (int i = 0; i < 7; i++) {
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		// Page 2 brings the other 10, so the adapter grows from 20 to 30 and item 20 is page 2's
		// first entry.
		assertTrue(AppHost.runUntil(() -> count().equals("搜索结果 (30)"), 5000));
		assertEquals(30, grid.getAdapter().getCount());
		assertEquals("外贸进出口稳中有进", ((ConnectContentBean) grid.getAdapter().getItem(20)).getTitle());
		// 30 is not a full page: the bottom asks for no third page
		for (int i = 0; i < 3; i++) {
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		}
		// The condition never holds, so this only lets 500 ms pass, long enough for any stray page
		// request to reach searches before the list is checked.
		AppHost.runUntil(() -> false, 500);
		// Exactly three requests: a, the empty query, then page 2 of it; a third page would show
		// up here as startPage=3.
		assertEquals(List.of("startPage=1&count=20&q=a", "startPage=1&count=20&q=", "startPage=2&count=20&q="),
				searches);
	}

	@Test
	public void playsResultWithProgressPauseAndFinish() {
		ConnectContentBean bean = new ConnectContentBean();
		bean.setTitle("火箭发射任务圆满成功");
		bean.setMediaUrl("http://video.newsapp.example/v/4.mp4");
		Intent intent = new Intent().putExtra("bean", bean);
		SearchVideoActivity v = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup().visible().get();
		VideoView video = v.findViewById(R.id.activity_search_videoview);
		ShadowVideoView player = shadowOf(video);
		assertEquals("http://video.newsapp.example/v/4.mp4", player.getVideoURIString());
		assertEquals("火箭发射任务圆满成功", ((TextView) v.findViewById(R.id.activity_search_top_title)).getText().toString());
		// The shadow plays no real media, so the test sets the duration and fires onPrepared
		// itself; 125000 ms becomes the SeekBar's max.
		player.setDuration(125000);
		player.getOnPreparedListener().onPrepared(null);
		assertTrue(AppHost.runUntil(video::isPlaying, 3000));
		SeekBar seek = v.findViewById(R.id.sk_two_cursor);
		assertEquals(125000, seek.getMax());
		video.seekTo(5000);
		TextView time = v.findViewById(R.id.news_time);
		// 5000 ms formats as 00:05 and 125000 ms as 02:05 (2 min 5 s); the SeekBar progress
		// follows the same position.
		assertTrue(AppHost.runUntil(() -> time.getText().toString().equals("00:05/02:05"), 3000));
		assertEquals(5000, seek.getProgress());
		View pause = v.findViewById(R.id.search_news_pause);
		// Center toggles pause: the first press pauses and shows the pause mark, the second
		// resumes and hides it.
		key(v, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, pause.getVisibility());
		key(v, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, pause.getVisibility());
		// Reaching the end of the video finishes the activity.
		player.getOnCompletionListener().onCompletion(null);
		assertTrue(v.isFinishing());

		// leaving within the second after prepared starts nothing
		ActivityController<SearchVideoActivity> left = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup();
		VideoView video2 = left.get().findViewById(R.id.activity_search_videoview);
		shadowOf(video2).getOnPreparedListener().onPrepared(null);
		// Torn down right after prepared; the 1500 ms wait then shows that no start fires later on
		// the destroyed activity.
		left.pause().stop().destroy();
		AppHost.runUntil(() -> false, 1500);
		assertFalse(video2.isPlaying());
	}

	private void remote(int... codes) {
		// Sends the codes through AppHost to the window's root view, unlike press, which goes
		// through the activity's dispatchKeyEvent.
		AppHost.remote(a.getWindow().getDecorView(), codes);
	}

	private String count() {
		return text(R.id.search_result);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Focuses the on-screen key with this label and presses Center on it. */
	private void clickKey(String label) {
		// AppHost.keyButton picks the key with this label out of the key pad view.
		AppHost.keyButton(a.findViewById(R.id.search_key_input), label).requestFocus();
		press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	private void press(int code) {
		key(a, code);
	}

	private static void key(Activity act, int code) {
		// Down then up, as a remote sends them; idling the main looper afterwards runs any work
		// the keys posted before the caller asserts.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
