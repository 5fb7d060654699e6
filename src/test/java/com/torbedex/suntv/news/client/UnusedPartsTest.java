package com.torbedex.suntv.news.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torbedex.suntv.news.client.activity.MainActivity;
import com.torbedex.suntv.news.client.activity.SubjectTest;
import com.torbedex.suntv.news.client.adapter.HorizontalScrollViewAdapter;
import com.torbedex.suntv.news.client.adapter.TitleAdapter;
import com.torbedex.suntv.news.client.bean.LoadTitleBean;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean.MsgEntity.DataEntity;
import com.torbedex.suntv.news.client.view.LoaddingView;
import com.torbedex.suntv.news.client.view.MyHorizontalScrollView;
import com.torbedex.suntv.news.client.view.SubjectDetailRightWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AppHost;

/** The parts no screen uses yet still work when called, and MainActivity's analytics run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class UnusedPartsTest {

	@Test
	public void partsWorkWhenCalled() throws Exception {
		// Statics are reset before the server starts, so nothing left by an earlier test steers
		// MainActivity.
		AppState.reset();
		AppHost.startServer();
		// MobclickAgent and MiStatInterface run on resume and pause
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
		Activity act = Robolectric.buildActivity(Activity.class).setup().visible().get();
		List<DataEntity> subjects = SubjectTest.subjects();

		// strip of entries 缘起, 进展, 成效, 展望: Left from the last reports the one before and lights it
		MyHorizontalScrollView strip = new MyHorizontalScrollView(act, null);
		// The items are built inside the strip's single child, which is read below as
		// getChildAt(0).
		strip.addView(new LinearLayout(act));
		// The strip sits in a visible window so that requestFocus and key dispatch take effect.
		act.setContentView(strip);
		List<String> focused = new ArrayList<String>();
		strip.setOnScollItemFocusListener((view, flag, url, title, tag, pos) -> focused.add(pos + " " + title + " " + url));
		strip.initDatas(new HorizontalScrollViewAdapter(act, subjects.get(1).getEntry()));
		ViewGroup items = (ViewGroup) strip.getChildAt(0);
		assertEquals(4, items.getChildCount());
		// focus reaches the last (lower) item before any upper one has had it
		items.getChildAt(3).requestFocus();
		assertTrue(items.getChildAt(3).hasFocus());
		strip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		// Left from position 3 reports position 2 with that item's title and video address.
		assertEquals("2 航天强国之路·成效 http://video.newsapp.example/v/5.mp4", focused.get(focused.size() - 1));
		assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.above_layer).getVisibility());
		assertEquals(View.VISIBLE, items.getChildAt(3).findViewById(R.id.below_layer).getVisibility());
		// three entries: the last item shows its upper part and takes focus before any lower one
		MyHorizontalScrollView odd = new MyHorizontalScrollView(act, null);
		odd.addView(new LinearLayout(act));
		// A second visible activity holds this strip so the first strip stays in its own window.
		Robolectric.buildActivity(Activity.class).setup().visible().get().setContentView(odd);
		odd.initDatas(new HorizontalScrollViewAdapter(act, subjects.get(0).getEntry()));
		View third = ((ViewGroup) odd.getChildAt(0)).getChildAt(2);
		third.requestFocus();
		assertTrue(third.hasFocus());

		// right window: spaced title, a row per subject, Center reports the selected row, Menu closes
		SubjectDetailRightWindow right = new SubjectDetailRightWindow(act);
		List<String> chosen = new ArrayList<String>();
		right.setFocuseListner((pos, list) -> chosen.add(list.get(pos).getSharetitle()));
		subjects.get(0).getEntry().remove(2); // the first row's subject has two entries
		right.setSpecialBeans(subjects);
		// The popup is anchored on the first strip, whose window is still shown.
		right.showPopupWindow(strip, right);
		// The main looper is idled so the popup's posted layout and list filling run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The two characters are separated by a no-break space (U+00A0), not an ordinary space.
		assertEquals("专\u00A0题", ((TextView) right.getContentView().findViewById(R.id.subject_right_title)).getText().toString());
		ListView rows = right.getContentView().findViewById(R.id.subject_right_list);
		// There is one row per subject from SubjectTest.subjects(), 20 in all.
		assertEquals(20, rows.getCount());
		View row = rows.getChildAt(0);
		assertEquals("聚焦年终经济工作", ((TextView) row.findViewById(R.id.right_subject_title)).getText().toString());
		assertEquals("发布时间：2026-12-01", ((TextView) row.findViewById(R.id.right_publish_time)).getText().toString());
		// Down moves the selection to row 1. Center then reports that row's sharetitle to the
		// listener.
		rows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		shadowOf(Looper.getMainLooper()).idle();
		rows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(List.of("航天强国之路"), chosen);
		rows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(right.isShowing());

		// title adapter: one row per category
		TitleAdapter titles = new TitleAdapter(act);
		titles.setAddTitleBean(new Gson().fromJson("{\"code\":200,\"msg\":[{\"id\":\"201\",\"tid\":\"1041\",\"title\":\"国内\"},"
				+ "{\"id\":\"202\",\"tid\":\"1041\",\"title\":\"国际\"}]}", LoadTitleBean.class));
		assertEquals(2, titles.getCount());
		// items serves only as the parent for inflating the row.
		View title = titles.getView(1, null, items);
		assertEquals("国际", ((TextView) title.findViewById(R.id.tv_title_item)).getText().toString());

		// loading view: draws frames on its own thread while its surface exists, until stop(); a
		// frame started before the surface is sized fails, and later frames still draw
		Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		AtomicInteger frames = new AtomicInteger();
		Canvas[] locked = new Canvas[1];
		// The proxy hands out one canvas at a time and counts each posted frame.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (p, m, args) -> {
					// as a surface's holder: no canvas while the last one is not posted
					if (m.getName().equals("lockCanvas")) {
						return locked[0] != null ? null : (locked[0] = new Canvas(frame));
					}
					if (m.getName().equals("unlockCanvasAndPost")) {
						locked[0] = null;
						frames.incrementAndGet();
					}
					return null;
				});
		// getHolder is overridden so the drawing thread locks and posts through the proxy.
		LoaddingView loading = new LoaddingView(act, R.drawable.img_default_loading, R.drawable.play_state) {
			@Override
			public SurfaceHolder getHolder() {
				return holder;
			}
		};
		loading.setImageCenter(R.drawable.all_pause);
		loading.setText("加载中");
		loading.surfaceCreated(holder);
		loading.start();
		// The thread runs for 100 ms before surfaceChanged sizes the surface, so its early frames
		// meet an unsized surface.
		Thread.sleep(100);
		loading.surfaceChanged(holder, 0, 200, 200);
		// The count restarts here so that only frames drawn after sizing are counted.
		frames.set(0);
		// This waits at most 250 × 20 ms = 5 s for three frames.
		for (int i = 0; i < 250 && frames.get() < 3; i++) {
			Thread.sleep(20);
		}
		loading.stop();
		assertTrue(frames.get() >= 3);
		// 100 ms lets any frame in progress finish. After that the count must stay the same for
		// another 100 ms.
		Thread.sleep(100);
		int stopped = frames.get();
		Thread.sleep(100);
		assertEquals(stopped, frames.get());
	}
}
