// The app's start-up under Robolectric as host, against the stub server: launches WelcomeActivity
// (the manifest's LAUNCHER), runs the looper in real time and starts each activity the app starts,
// pressing OK on the guide as a user would, until MainActivity's tabs and headline grid are filled
// from data.json; from there it opens a special subject, then search, types on its keys by remote
// and plays a search result, with the player's part played as a device would. An upgrade
// prompt, when data.json offers a newer version, gets OK and the run follows the download instead.
// For each screen it prints the visible texts and writes target/run-<n>-<Screen>.png.
// Left out of `mvn -B test`; start it with: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.torbedex.suntv.news.client.R;
import com.torbedex.suntv.news.client.activity.LeadActivity;
import com.torbedex.suntv.news.client.activity.MainActivity;
import com.torbedex.suntv.news.client.activity.WelcomeActivity;
import com.torbedex.suntv.news.client.view.LoadTitleLinearLayoutView;
import com.torbedex.suntv.news.client.xutils.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AppRun {

	/** Real time the whole start-up may take. */
	private static final long BOUND_MS = 60000;
	/** Real time the guide stays on screen before OK is pressed. */
	private static final long GUIDE_MS = 1500;
	/** Real time given to the main screen's images once its data is in. */
	private static final long IMAGES_MS = 3000;
	/** Real time the search result plays before its screenshot. */
	private static final long PLAY_MS = 2500;

	private int screens;
	private long start;

	@Test
	public void run() throws Exception {
		AppHost.startServer();
		// A TV is worked with the remote, never touched: its windows are not in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		start = System.currentTimeMillis();
		long end = start + BOUND_MS;
		ActivityController<? extends Activity> current = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().windowFocusChanged(true);
		System.out.println("[run] WelcomeActivity up at " + (System.currentTimeMillis() - start) + " ms");
		while (true) {
			final Activity a = current.get();
			if (a instanceof MainActivity) {
				if (!AppHost.runUntil(() -> filled((MainActivity) a), remaining(end))) {
					show(a);
					fail("MainActivity's tabs and headline grid were not filled within " + BOUND_MS + " ms");
				}
				AppHost.runUntil(() -> false, IMAGES_MS);
				show(a);
				checkFromData((MainActivity) a);
				visitFromMain((MainActivity) a);
				return;
			}
			final Intent[] next = new Intent[1];
			if (a instanceof LeadActivity) {
				// The guide waits for a key: look at it, then press OK on the remote.
				AppHost.runUntil(() -> false, GUIDE_MS);
				show(a);
				pressKey(a.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
				AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, remaining(end));
			} else {
				AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || prompt() != null,
						remaining(end));
				show(a);
				Dialog prompt = prompt();
				if (next[0] == null && prompt != null) {
					// The upgrade prompt (its OK button has the focus): look at it, then press OK.
					show("UpgradePrompt", prompt.getWindow().getDecorView());
					// The window manager gives the prompt's window the focus, as the top window.
					prompt.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
					pressKey(prompt.getWindow().getDecorView(), KeyEvent.KEYCODE_DPAD_CENTER);
					AppHost.runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, remaining(end));
				}
			}
			if (next[0] == null) {
				fail(a.getClass().getSimpleName() + " started no activity within " + BOUND_MS + " ms");
			}
			if (next[0].getComponent() == null) {
				// The downloaded apk goes to the system's installer, which replaces the app.
				System.out.println("[run] " + a.getClass().getSimpleName() + " hands " + next[0].getData() + " to the installer");
				return;
			}
			System.out.println("[run] " + a.getClass().getSimpleName() + " starts " + next[0].getComponent().getShortClassName());
			// As Android does: pause the old screen, bring up the new one, then stop (and destroy) the old.
			Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			current.pause();
			ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next[0]).setup().visible().windowFocusChanged(true);
			current.stop();
			if (a.isFinishing()) {
				current.destroy();
			}
			current = started;
		}
	}

	/** The upgrade prompt when it is showing, else null. */
	private static Dialog prompt() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** As a user would from the main screen: opens a special subject, then search, a key and a result. */
	private void visitFromMain(MainActivity main) throws Exception {
		GridView subjects = main.findViewById(R.id.special_subject_grid);
		subjects.performItemClick(subjects.getChildAt(0), 0, 0);
		AppHost.runUntil(() -> false, IMAGES_MS);
		show(open(main));

		main.findViewById(R.id.img_search_news).performClick();
		Activity search = open(main);
		// By remote from the first focus (A): B on its right, H below it, then 删除 five rows down.
		View window = search.getWindow().getDecorView();
		pressKey(window, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN,
				KeyEvent.KEYCODE_DPAD_CENTER);
		TextView input = search.findViewById(R.id.news_search_input);
		GridView results = search.findViewById(R.id.news_search_grid);
		AppHost.runUntil(() -> input.getText().toString().equals("B") && results.isShown()
				&& results.getChildCount() > 0, BOUND_MS);
		AppHost.runUntil(() -> false, IMAGES_MS);
		show(search);
		// Down from 删除 enters the results; Enter plays the first.
		pressKey(window, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
		Activity video = open(search);
		// As the device's player would: report the video's duration from data.json, then prepared.
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.activity_search_videoview));
		for (JsonElement v : StubServer.readData().getAsJsonObject("videos").asMap().values()) {
			if (v.getAsJsonObject().get("url").getAsString().equals(player.getVideoURIString())) {
				player.setDuration(v.getAsJsonObject().get("duration").getAsInt());
			}
		}
		player.getOnPreparedListener().onPrepared(null);
		AppHost.runUntil(() -> false, PLAY_MS);
		show(video);
	}

	/** Brings up the activity that the screen started last and lets it load for a moment. */
	private static Activity open(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue(from.getClass().getSimpleName() + " started no activity", next != null);
		System.out.println("[run] " + from.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
		Activity opened;
		try {
			opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().visible().windowFocusChanged(true).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		AppHost.runUntil(() -> false, IMAGES_MS);
		return opened;
	}

	/** Tabs beyond the fixed headline tab are in the title row and the headline grid shows items. */
	private static boolean filled(MainActivity a) {
		HorizontalScrollView titles = a.findViewById(R.id.hsv_add_titles);
		GridView grid = a.findViewById(R.id.head_line_grid);
		return titles.getChildCount() > 0 && titles.getChildAt(0) instanceof LoadTitleLinearLayoutView
				&& ((ViewGroup) titles.getChildAt(0)).getChildCount() > 1 && grid != null && grid.getAdapter() != null
				&& grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0;
	}

	/** The tab titles are data.json's categories and the grid shows its news titles. */
	private static void checkFromData(MainActivity a) throws Exception {
		Set<String> categories = new HashSet<String>();
		Set<String> news = new HashSet<String>();
		com.google.gson.JsonObject data = StubServer.readData();
		for (JsonElement c : data.getAsJsonArray("categories")) {
			categories.add(c.getAsJsonObject().get("title").getAsString());
		}
		for (JsonElement n : data.getAsJsonArray("news")) {
			news.add(TextUtil.toDBC(n.getAsJsonObject().get("title").getAsString()));
		}
		List<String> tabs = texts(((HorizontalScrollView) a.findViewById(R.id.hsv_add_titles)).getChildAt(0));
		tabs.remove(a.getString(R.string.string_head_line));
		assertTrue("tabs not from data.json: " + tabs, !tabs.isEmpty() && categories.containsAll(tabs));
		List<String> items = texts(a.findViewById(R.id.head_line_grid));
		items.retainAll(news);
		assertTrue("no headline item from data.json in the grid", !items.isEmpty());
		System.out.println("[run] tabs " + tabs);
		System.out.println("[run] headline items " + items);
	}

	private static long remaining(long end) {
		return Math.max(0, end - System.currentTimeMillis());
	}

	/** Key presses on the remote: down then up through the window's input queue. */
	private static void pressKey(View window, int... keyCodes) {
		for (int keyCode : keyCodes) {
			AppHost.remote(window, keyCode);
			System.out.println("[run] key " + KeyEvent.keyCodeToString(keyCode));
		}
	}

	/** Prints the screen's visible texts and draws its window into target/run-<n>-<Screen>.png. */
	private void show(Activity a) throws Exception {
		show(a.getClass().getSimpleName().replaceFirst("Activity$", ""), a.getWindow().getDecorView());
	}

	private void show(String screen, View root) throws Exception {
		System.out.println("[run] screen " + screen + " at " + (System.currentTimeMillis() - start) + " ms: " + texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/run-" + (++screens) + "-" + screen + ".png";
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[run] wrote " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	/** Texts of the visible, non-empty TextViews under the view, in drawing order. */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v == null || !v.isShown()) {
			return out;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
