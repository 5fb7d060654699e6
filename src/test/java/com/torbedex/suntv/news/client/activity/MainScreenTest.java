package com.torbedex.suntv.news.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.adapter.RelatedNewsAdapter;
import com.torbedex.suntv.news.client.bean.ConnectContentBean;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.db.DBManager;
import com.torbedex.suntv.news.client.view.LoadTitleLinearLayoutView;
import com.torbedex.suntv.news.client.view.TitleSelectWindow;
import com.torbedex.suntv.news.client.view.VideoViewPackage;

import com.google.zxing.BinaryBitmap;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (MainActivity with HeadLineFragment) against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainScreenTest {

	/**
	 * The headline title expected while the top story plays.
	 */
	static final String TOP = "本台年终特别报道：奋进中的中国";

	ActivityController<MainActivity> controller;
	MainActivity main;
	ViewGroup tabs;

	@Before
	public void setUp() throws Exception {
		// Each test starts from fresh statics and a running stub server.
		AppState.reset();
		AppHost.startServer();
	}

	/** Starts the main screen and waits for its tabs, headline grid and the top story playing. */
	void launch() {
		// The window gets focus so that requestFocus and D-pad keys act as on a focused screen.
		controller = Robolectric.buildActivity(MainActivity.class).setup().visible().windowFocusChanged(true);
		main = controller.get();
		HorizontalScrollView row = view(R.id.hsv_add_titles);
		// Launch counts as done only when the tabs exist, the headline grid has items and the top
		// story plays.
		until(() -> row.getChildCount() > 0 && count(R.id.head_line_grid) > 0 && player().isPlaying());
		tabs = (ViewGroup) row.getChildAt(0);
	}

	<T extends View> T view(int id) {
		return main.findViewById(id);
	}

	VideoViewPackage player() {
		return view(R.id.news_play);
	}

	int count(int gridId) {
		return ((AdapterView<?>) view(gridId)).getAdapter().getCount();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	String tab(int i) {
		return ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_title_name)).getText().toString();
	}

	static void until(BooleanSupplier condition) {
		assertTrue(AppHost.runUntil(condition, 20000));
	}

	/** Runs the looper one step, so that layouts and posted work happen. */
	static void step() {
		AppHost.runUntil(() -> true, 0);
	}

	/** Presses a key as the remote does: down and up through the main window's input queue. */
	void key(int code) {
		AppHost.remote(main.getWindow().getDecorView(), code);
	}

	/** Clicks the picker item showing the title. */
	static void click(AdapterView<?> grid, String title) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			View item = grid.getChildAt(i);
			if (title.equals(((TextView) item.findViewById(R.id.tv_drawer_content_item)).getText().toString())) {
				// Position and id are the child index. That matches the adapter position only
				// while the grid shows its first item at the top.
				grid.performItemClick(item, i, i);
				return;
			}
		}
		// If no visible item has the title, the test fails and names the title.
		throw new AssertionError(title);
	}

	// First launch loads, stores and marks eight categories; tabs switch the content; a later
	// launch shows what the database holds.
	@Test
	public void categoryTabs() throws Exception {
		launch();
		// Nine tabs: 头条 plus the eight categories marked selected on first load.
		assertEquals(9, tabs.getChildCount());
		assertEquals("头条", tab(0));
		assertEquals("国内", tab(1));
		assertEquals("社会", tab(8));
		List<LoadTitleBean.MsgEntity> stored = DBManager.getInstance().getPopTitleData();
		// All ten categories are stored, and eight of them are selected.
		assertEquals(10, stored.size());
		assertEquals(8, DBManager.getInstance().getTitleSelectData().size());

		tabs.getChildAt(0).requestFocus();
		// Right from 头条 focuses 国内, whose page has five items.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(tabs.getChildAt(1).isFocused());
		until(() -> count(R.id.other_news_grid) == 5 && view(R.id.other_news_grid).getVisibility() == View.VISIBLE);
		assertEquals("国内", text(R.id.tv_news_type));
		assertEquals(View.GONE, view(R.id.head_line_grid).getVisibility());

		tabs.getChildAt(1).requestFocus();
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		until(() -> view(R.id.head_line_grid).getVisibility() == View.VISIBLE);
		assertEquals("头条", text(R.id.tv_news_type));
		// Back on 头条, the headline grid shows its first page of 20.
		assertEquals(20, count(R.id.head_line_grid));

		// 下次启动：读数据库里的选择
		for (LoadTitleBean.MsgEntity e : stored) {
			if (e.getTitle().equals("国内")) {
				// Only the database is changed. The running screen is not told about it.
				e.setSelected(0);
				DBManager.getInstance().updatePopTitleData(e);
			}
		}
		// Destroying and resetting makes the next launch read its tabs from the database, not from
		// statics.
		controller.pause().stop().destroy();
		AppState.reset();
		launch();
		// Eight tabs remain: 国内 is gone, so 国际 moves to position 1.
		assertEquals(8, tabs.getChildCount());
		assertEquals("国际", tab(1));
	}

	// The picker toggles categories, saves each toggle, and the tab row shows the saved
	// selection when it closes.
	@Test
	public void categoryPicker() throws Exception {
		launch();
		tabs.getChildAt(0).requestFocus();
		// Up from a tab opens the category picker.
		key(KeyEvent.KEYCODE_DPAD_UP);
		TitleSelectWindow picker = TitleSelectWindow.getInstance(main);
		assertTrue(picker.isShowing());
		AdapterView<?> grid = picker.getContentView().findViewById(R.id.drawer_content_grid);
		until(() -> grid.getChildCount() == 10);
		click(grid, "健康"); // 选上
		click(grid, "国内"); // 取消
		List<LoadTitleBean.MsgEntity> selected = DBManager.getInstance().getTitleSelectData();
		// The count stays at eight. 健康 comes last because it was switched on after the others.
		assertEquals(8, selected.size());
		assertEquals("健康", selected.get(7).getTitle());
		picker.getContentView().findViewById(R.id.bt_close).performClick();
		assertFalse(picker.isShowing());
		// Closing the picker rebuilds the row: 头条 plus eight tabs.
		assertEquals(9, tabs.getChildCount());
		assertEquals("国际", tab(1));
		assertEquals("健康", tab(8));
	}

	// The top story plays, progress and time tick, D-pad leaves the grid for the player, the
	// grid pages on scroll, a clicked item plays, and the next item plays at completion.
	@Test
	public void headlinePage() throws Exception {
		launch();
		assertEquals(TOP, text(R.id.head_line_title));
		// "00:02/01:35" means 2 s played of 95000 ms.
		until(() -> text(R.id.news_time).equals("00:02/01:35"));
		SeekBar progress = view(R.id.sk_cursor);
		// The SeekBar's max is the duration in milliseconds.
		assertEquals(95000, progress.getMax());
		assertTrue(progress.getProgress() >= 2000);

		AdapterView<?> grid = view(R.id.head_line_grid);
		// The grid is made focusable so it can hold focus and pass D-pad keys on.
		grid.setFocusable(true);
		grid.requestFocus();
		// Down then Left from the grid moves focus to the player.
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(view(R.id.news_play).hasFocus());
		// Selecting item 19, the last of the first page, loads a page of 10, giving 30.
		grid.setSelection(19);
		until(() -> count(R.id.head_line_grid) == 30);

		// No view is passed, so the click is handled by position 8 alone.
		grid.performItemClick(null, 8, 8);
		assertEquals("多地楼市政策优化调整", text(R.id.head_line_title));
		// A duration of 8000 ms shows that the clicked item is the one playing.
		until(() -> player().isPlaying() && player().getDuration() == 8000);
		// When the clicked item completes, the following item starts. It is 125000 ms long.
		until(() -> text(R.id.head_line_title).equals("5G基站总数突破新纪录"));
		until(() -> player().isPlaying() && player().getDuration() == 125000);
	}

	// A category tab loads its news, plays its first item and pages on scroll.
	@Test
	public void categoryNews() throws Exception {
		launch();
		tabs.getChildAt(0).requestFocus();
		// Two Rights from 头条 reach 国际, the second category tab.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		until(() -> count(R.id.other_news_grid) == 20);
		assertEquals("国际", text(R.id.tv_news_type));
		assertEquals("多国代表出席国际合作论坛", text(R.id.head_line_title));
		until(() -> player().isPlaying() && player().getDuration() == 8000);
		((AdapterView<?>) view(R.id.other_news_grid)).setSelection(19);
		// The next category page holds one item, 21 in all.
		until(() -> count(R.id.other_news_grid) == 21);
	}

	// The subject grid pages on scroll; a click opens SubjectActivity with that subject.
	@Test
	public void specialSubjects() throws Exception {
		launch();
		until(() -> count(R.id.special_subject_grid) == 20);
		AdapterView<?> grid = view(R.id.special_subject_grid);
		// each cell shows its subject's label
		assertEquals("专题", ((TextView) grid.getChildAt(0).findViewById(R.id.special_subject_item_propvalue)).getText().toString());
		grid.setSelection(19);
		// The next subject page holds five items, 25 in all.
		until(() -> count(R.id.special_subject_grid) == 25);
		// Item 3 opens SubjectActivity with its subject as the Parcelable extra "specialSubject".
		grid.performItemClick(null, 3, 3);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SubjectActivity.class.getName(), next.getComponent().getClassName());
		SpecialSubjectDetailBean.MsgEntity.DataEntity subject = next.getParcelableExtra("specialSubject");
		assertEquals("冰雪运动热潮", subject.getSharetitle());
	}

	// The related items fill the list and the strip, the strip loads more at its end, and
	// choosing one plays it.
	@Test
	public void relatedNews() throws Exception {
		launch();
		// 推荐条在全屏按返回后显示；焦点移到最后一条时加载下一页
		player().requestFocus();
		// Center enters full screen. Back there shows the related panel.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, view(R.id.conn_rel).getVisibility());
		ViewGroup strip = view(R.id.view_recom_list);
		until(() -> strip.getChildCount() == 20 && count(R.id.list_related_news) == 20);
		// Focusing the last of 20 strip items loads five more.
		strip.getChildAt(19).requestFocus();
		until(() -> strip.getChildCount() == 25);
		strip.getChildAt(22).requestFocus();
		String chosen = ((TextView) strip.getChildAt(22).findViewById(R.id.conn_item_title)).getText().toString();
		// Center plays the focused strip item and closes the panel.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(chosen, text(R.id.head_line_title));
		assertEquals(View.GONE, view(R.id.conn_rel).getVisibility());
		until(() -> player().isPlaying());

		AdapterView<?> list = view(R.id.list_related_news);
		ConnectContentBean second = ((RelatedNewsAdapter) list.getAdapter()).getConnectContentList().get(1);
		list.performItemClick(null, 1, 1);
		assertEquals(second.getTitle(), text(R.id.head_line_title));
		// The duration text from the XML is in milliseconds and must match the player.
		until(() -> player().isPlaying() && player().getDuration() == Integer.parseInt(second.getDuration()));
	}

	// Center goes full screen and pauses/resumes there, the overlay hides on its timer, Back
	// opens and closes the related panel; focusing get_qrcode shows the playing video's QR code.
	@Test
	public void fullScreenAndQrcode() throws Exception {
		launch();
		player().requestFocus();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// Full screen hides the title bar and grid and shows the second seek bar.
		assertEquals(View.GONE, view(R.id.rl_title).getVisibility());
		assertEquals(View.GONE, view(R.id.head_line_grid).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.sk_cursor_second).getVisibility());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(player().isPlaying());
		assertEquals(View.VISIBLE, view(R.id.news_pause).getVisibility());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		until(() -> player().isPlaying());
		assertEquals(View.GONE, view(R.id.news_pause).getVisibility());
		// The overlay hides on its own timer, well within the 20 s wait.
		until(() -> view(R.id.sk_cursor_second).getVisibility() == View.GONE
				&& view(R.id.news_time).getVisibility() == View.GONE);

		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, view(R.id.conn_rel).getVisibility());
		// Opening the panel pauses playback, and closing it resumes.
		assertFalse(player().isPlaying());
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, view(R.id.conn_rel).getVisibility());
		until(() -> player().isPlaying());

		// 再按返回打开推荐，在其返回按钮上按 Center 回到小屏；焦点下移到二维码按钮
		key(KeyEvent.KEYCODE_BACK);
		view(R.id.recommand_back).requestFocus();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.VISIBLE, view(R.id.rl_title).getVisibility());
		ImageView qr = view(R.id.show_qrcode);
		Drawable placeholder = qr.getDrawable();
		player().requestFocus();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(view(R.id.get_qrcode).isFocused());
		assertEquals(View.VISIBLE, view(R.id.ll_control_qrcode).getVisibility());
		// Focusing get_qrcode pauses the video and replaces the placeholder with the fetched code.
		until(() -> !player().isPlaying());
		until(() -> qr.getDrawable() != placeholder);
		Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// The image fetched with the Base64 parameter encodes the plain share page address for
		// guid g100001.
		assertEquals("http://web.newsapp.example/app/play/?id=g100001", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
	}

	// A grid stops asking once it holds "total" items, and a grid with no more pages blocks
	// neither the other grid's paging nor a fresh reload, which replaces the items.
	@Test
	public void pagingStopsAtTotal() throws Exception {
		launch();
		View loading = view(R.id.loading_data);
		AdapterView<?> grid = view(R.id.head_line_grid);
		grid.setSelection(19);
		// At 30 the grid holds the total, so selecting its last item asks for nothing and the
		// loading view stays hidden.
		until(() -> count(R.id.head_line_grid) == 30 && loading.getVisibility() == View.GONE);
		grid.setSelection(29);
		// One looper pass gives a page request a chance to start.
		step();
		assertEquals(View.GONE, loading.getVisibility());

		AdapterView<?> subjects = view(R.id.special_subject_grid);
		subjects.setSelection(19);
		until(() -> count(R.id.special_subject_grid) == 25 && loading.getVisibility() == View.GONE);
		subjects.setSelection(24);
		step();
		assertEquals(View.GONE, loading.getVisibility());

		// 离开头条再回来：重新加载第一页
		grid.setSelection(0);
		tabs.getChildAt(0).requestFocus();
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Leaving 头条 and returning reloads page one, and its 20 items replace the 30.
		until(() -> loading.getVisibility() == View.VISIBLE);
		until(() -> loading.getVisibility() == View.GONE);
		assertEquals(20, count(R.id.head_line_grid));
	}

	// An error page in place of the headline and subject replies loads nothing and crashes nothing.
	@Test
	public void errorPageRepliesLoadNothing() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		// Port 0 picks a free port on the loopback address.
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", ex -> {
			asked.add(ex.getRequestURI().getPath());
			// Every path answers with status 200 and the same HTML body.
			byte[] page = "<html>error</html>".getBytes();
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		s.start();
		// Pointing http.proxyPort here sends the app's requests to this server instead of the
		// stub.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
			until(() -> asked.contains("/record/trecommend.php") && asked.contains("/record/tcategory.php"));
			// The looper runs 1.5 s longer so that late replies are handled before the counts are
			// checked.
			AppHost.runUntil(() -> false, 1500);
			assertEquals(0, count(R.id.head_line_grid));
			assertEquals(0, count(R.id.special_subject_grid));
		} finally {
			s.stop(0);
			// The stub server is restarted so the proxy port points back at it for later tests.
			AppHost.startServer();
		}
	}

	// A subject page that fails (no server) frees the paging lock, so the headline grid
	// still pages.
	@Test
	public void failedSubjectPageKeepsPaging() throws Exception {
		launch();
		View loading = view(R.id.loading_data);
		until(() -> count(R.id.special_subject_grid) == 20 && loading.getVisibility() == View.GONE);
		// Port 1 refuses connections, so the next subject page fails.
		System.setProperty("http.proxyPort", "1");
		((AdapterView<?>) view(R.id.special_subject_grid)).setSelection(19);
		until(() -> loading.getVisibility() == View.VISIBLE);
		until(() -> loading.getVisibility() == View.GONE);
		AppHost.startServer();
		((AdapterView<?>) view(R.id.head_line_grid)).setSelection(19);
		// Headline paging still works after the failure and reaches 30.
		until(() -> count(R.id.head_line_grid) == 30);
	}

	// Tab ids run from 0 (头条) to the last tab; the arrows hide at the ends and the right one
	// with fewer than eight tabs; Left on the first and Right on the last tab stay put.
	@Test
	public void tabIdsAndArrows() throws Exception {
		launch();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Each tab view's id equals its position.
			assertEquals(i, tabs.getChildAt(i).getId());
		}
		View left = view(R.id.img_left);
		View right = view(R.id.img_right);
		assertEquals(View.VISIBLE, right.getVisibility());
		tabs.getChildAt(0).requestFocus();
		assertEquals(View.INVISIBLE, left.getVisibility());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(tabs.getChildAt(0).isFocused());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(tabs.getChildAt(1).isFocused());
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		// Seven more Rights reach tab 8, the last one.
		for (int i = 1; i < 8; i++) {
			key(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertTrue(tabs.getChildAt(8).isFocused());
		assertEquals(View.INVISIBLE, right.getVisibility());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Right on the last tab leaves titlePostion at 8.
		assertEquals(8, LoadTitleLinearLayoutView.getTitlePostion());

		// 少于八个页签时不显示右箭头
		main.findViewById(R.id.open_title_select).performClick();
		TitleSelectWindow picker = TitleSelectWindow.getInstance(main);
		AdapterView<?> grid = picker.getContentView().findViewById(R.id.drawer_content_grid);
		until(() -> grid.getChildCount() == 10);
		// Unselecting three of eight categories leaves five, so six tabs with 头条.
		for (String title : new String[] { "国际", "财经", "体育" }) {
			click(grid, title);
		}
		picker.getContentView().findViewById(R.id.bt_close).performClick();
		assertEquals(6, tabs.getChildCount());
		// With fewer than eight tabs the right arrow is GONE, not INVISIBLE.
		assertEquals(View.GONE, right.getVisibility());
	}

	// An item toggles each time it is chosen, and a reopened picker shows what was saved.
	@Test
	public void pickerTogglesAndKeepsSelection() throws Exception {
		launch();
		main.findViewById(R.id.open_title_select).performClick();
		TitleSelectWindow picker = TitleSelectWindow.getInstance(main);
		AdapterView<?> grid = picker.getContentView().findViewById(R.id.drawer_content_grid);
		until(() -> grid.getChildCount() == 10);
		// Two clicks leave 国内 selected. 天气 adds a ninth category, giving ten tabs with 头条.
		click(grid, "国内");
		click(grid, "国内");
		click(grid, "天气");
		picker.getContentView().findViewById(R.id.bt_close).performClick();
		assertEquals(10, tabs.getChildCount());
		assertEquals("国内", tab(1));
		assertEquals("天气", tab(9));

		main.findViewById(R.id.open_title_select).performClick();
		// The earlier picker object is reopened and must show the saved state.
		AdapterView<?> reopened = picker.getContentView().findViewById(R.id.drawer_content_grid);
		until(() -> reopened.getChildCount() == 10);
		int on = 0;
		for (LoadTitleBean.MsgEntity e : picker.getMsgEntity()) {
			on += e.getSelected();
		}
		// Nine of ten stored categories are selected: the eight from the first load plus 天气.
		assertEquals(9, on);
	}
}
