// Hosts the app under Robolectric against the stub server: starts the server once per JVM, points
// the JVM's HTTP proxy at it, tells Robolectric's MediaPlayer shadow the videos that data.json
// names (as a device's player would report their durations), and runs the main looper in real time.
package stubserver;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torbedex.suntv.news.client.view.KeyInputButton;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

	private static StubServer server;

	/** Starts the stub server (once) and routes the app's HTTP through it. */
	public static synchronized StubServer startServer() throws IOException {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("http.nonProxyHosts", "");
		registerVideos();
		return server;
	}

	/** Registers every video of data.json with its duration; call again in each Robolectric test. */
	public static void registerVideos() throws IOException {
		for (Map.Entry<String, JsonElement> e : StubServer.readData().getAsJsonObject("videos").entrySet()) {
			JsonObject v = e.getValue().getAsJsonObject();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.get("url").getAsString()),
					new ShadowMediaPlayer.MediaInfo(v.get("duration").getAsInt(), 100));
		}
	}

	/** The on-screen search key under root that shows the label, or null. */
	public static View keyButton(View root, String label) {
		if (root instanceof KeyInputButton && ((KeyInputButton) root).getText().toString().equals(label)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = keyButton(((ViewGroup) root).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses each key as the remote does: down and up through the window's input queue, one looper step each. */
	public static void remote(View window, int... codes) {
		for (int code : codes) {
			window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			runUntil(() -> true, 0);
		}
	}

	/**
	 * Runs the main looper in steps of real time (the clock advances with it) until the condition
	 * holds or the bound passes; returns whether it held.
	 */
	public static boolean runUntil(BooleanSupplier condition, long maxMillis) {
		long end = System.currentTimeMillis() + maxMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}
}
