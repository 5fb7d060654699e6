/*
 * Opens SubjectActivity on the second special subject fetched from the stub server and drives its
 * video strip with keys and clock steps on the main looper. setUp writes the intent to a Parcel
 * and reads it back before building the activity, so the subject arrives through its Parcelable
 * form. The tests cover the delayed autoplay in the small window, the QR popup, full screen with
 * pause, the date order of the entries and the move to the earlier entry when a video ends, and an
 * entry with no media. The durations 125000, 184000 and 95000 ms show which entry is loaded.
 */
package com.torbedex.suntv.news.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torbedex.suntv.news.client.AppState;
import com.torbedex.suntv.news.client.bean.SpecialSubjectDetailBean;
import com.torbedex.suntv.news.client.view.SubjectView;
import com.torbedex.suntv.news.client.view.VideoViewPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import stubserver.AppHost;

/** Subject detail, then its date order and the auto-advance at completion, small and full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SubjectTest {

	/**
	 * The activity and its video view, built fresh by setUp for each test.
	 */
	private SubjectActivity a;
	private VideoViewPackage video;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		AppHost.startServer();
		// the second subject of the grid, 航天强国之路, sent as HeadLineFragment's click sends it
		Parcelable subject = subjects().get(1);
		// Writing the intent to a Parcel and creating a new one from it sends the subject through
		// its Parcelable code, so the activity does not get the same object.
		Parcel p = Parcel.obtain();
		new Intent().putExtra("specialSubject", subject).writeToParcel(p, 0);
		p.setDataPosition(0);
		a = Robolectric.buildActivity(SubjectActivity.class, Intent.CREATOR.createFromParcel(p)).setup().visible().get();
		video = a.findViewById(R.id.activity_subject_videoview);
	}

	@Test
	public void showsSubjectPlaysFocusedEntryAndGoesFullScreen() {
		assertEquals("航天强国之路", text(R.id.detail_title));
		View window = a.findViewById(R.id.activity_subject_video_rlay);
		// 900 ms is still inside the one-second delay, so the window must still be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(View.GONE, window.getVisibility());
		// one second after the focus settles, the small window plays the focused (newest) entry
		assertTrue(AppHost.runUntil(video::isPlaying, 3000));
		assertEquals(View.VISIBLE, window.getVisibility());
		assertEquals("航天强国之路·进展", text(R.id.activity_subject_video_text));
		assertEquals(125000, video.getDuration());
		press(KeyEvent.KEYCODE_MENU);
		PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(qr.isShowing());
		ImageView code = qr.getContentView().findViewById(R.id.qcode_img);
		// The QR image is set later, so the wait ends only once a square bitmap is in place.
		assertTrue(AppHost.runUntil(() -> {
			Drawable d = code.getDrawable();
			return d instanceof BitmapDrawable && d.getIntrinsicWidth() == d.getIntrinsicHeight();
		}, 5000));
		press(KeyEvent.KEYCODE_BACK);
		assertFalse(qr.isShowing());
		// Center in the small window switches to full screen: the small layout hides, the full one
		// and the seek bar show, and playback goes on.
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_subject_height_one).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_subject_height_two).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.seekbar_rel).getVisibility());
		assertTrue(video.isPlaying());
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, a.findViewById(R.id.news_pause).getVisibility());
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(video.isPlaying());
		// Back returns to the small window, Back again leaves
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_subject_height_one).getVisibility());
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	@Test
	public void opensWithoutSubjectThroughInvoke() {
		SubjectActivity.invoke(a);
		SubjectActivity plain = Robolectric.buildActivity(SubjectActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Without the specialSubject extra the title stays empty.
		assertEquals("", ((TextView) plain.findViewById(R.id.detail_title)).getText().toString());
	}

	@Test
	public void ordersByDateAndAdvancesAtCompletion() {
		SubjectView entries = a.findViewById(R.id.activity_subjec_subview);
		// getVideoNextTitle(i) lists the entries oldest first, so the newest, 进展, is index 3 and
		// is the one that plays first.
		String[] byDate = { "成效", "缘起", "展望", "进展" };
		for (int i = 0; i < byDate.length; i++) {
			assertEquals("航天强国之路·" + byDate[i], entries.getVideoNextTitle(i));
		}
		assertTrue(AppHost.runUntil(video::isPlaying, 3000));
		// small window: at the end focus moves to the entry before, which then plays
		finish(125000);
		// The entry before 进展 is 展望, at index 2; the 184000 ms duration shows it was loaded.
		assertTrue(AppHost.runUntil(() -> video.getDuration() == 184000 && video.isPlaying(), 5000));
		assertEquals("航天强国之路·展望", text(R.id.activity_subject_video_text));
		// full screen: at the end the entry before plays in full screen
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		// Center switched to full screen, so ending 展望 there moves to 缘起 (index 1, 95000 ms) and
		// stays in full screen.
		finish(184000);
		assertTrue(AppHost.runUntil(() -> video.getDuration() == 95000 && video.isPlaying(), 3000));
		assertEquals("航天强国之路·缘起", text(R.id.activity_subject_video_text_two));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.activity_subject_height_one).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_subject_height_two).getVisibility());
	}

	// An entry without media still shows in the strip, and focusing it plays nothing.
	@Test
	public void entryWithoutMediaShows() throws Exception {
		List<SpecialSubjectDetailBean.MsgEntity.DataEntity.EntryEntity> entries = subjects().get(1).getEntry();
		// Takes the media off the first listed entry, then loads the list into the strip again.
		entries.get(0).setMedia(null);
		((SubjectView) a.findViewById(R.id.activity_subjec_subview)).setSubjectMsg(entries);
		View item = ((ViewGroup) a.findViewById(R.id.view_subject_list)).getChildAt(0);
		assertEquals(entries.get(0).getTitle(), ((TextView) item.findViewById(R.id.view_subject_item_text)).getText().toString());
		// The condition never holds, so each wait runs the full 1500 ms, past the one-second
		// delay, both before and after the focus.
		AppHost.runUntil(() -> false, 1500);
		item.requestFocus();
		AppHost.runUntil(() -> false, 1500);
		// Focusing the entry without media leaves the video window hidden.
		assertEquals(View.GONE, a.findViewById(R.id.activity_subject_video_rlay).getVisibility());
	}

	/** The first page of special subjects from the stub server. */
	public static List<SpecialSubjectDetailBean.MsgEntity.DataEntity> subjects() throws IOException {
		URL url = new URL("http://saasapi.newsapp.example/record/tcategory.php?count=20&tid=1041&tagid=205&page=1");
		// UTF-8 so the Chinese titles decode; try-with-resources closes the reader once parsing is
		// done.
		try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(r, SpecialSubjectDetailBean.class).getMsg().getData();
		}
	}

	/** Runs the clock to just past the end of the playing video. */
	private void finish(int duration) {
		// Idles for the rest of the video plus 50 ms: with duration 125000 and position 3000 that
		// is 122050 ms, just past the end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(duration - video.getCurrentPosition() + 50));
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void press(int code) {
		// Down then up, then idling the main looper so posted work runs before the next check.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
