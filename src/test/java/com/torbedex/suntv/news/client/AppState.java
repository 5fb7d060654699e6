package com.torbedex.suntv.news.client;

import java.lang.reflect.Field;

/**
 * Puts the app's static state back to what a fresh process has, since the test JVM keeps it from
 * one test to the next.
 */
public class AppState {

	private static final String[][] STATICS = {
			{ "fragment.HeadLineFragment", "singleton" }, { "fragment.HeadLineFragment", "seekPro" },
			{ "activity.MainActivity", "headLineFragment" }, { "activity.SubjectActivity", "subjectActivity" },
			{ "activity.SubjectActivity", "seekPro" }, { "activity.SearchVideoActivity", "seekPro" },
			{ "view.TitleSelectWindow", "singleton" }, { "view.TitleSelectWindow", "mContext" },
			{ "view.LoadTitleLinearLayoutView", "titlePostion" }, { "view.LoadTitleLinearLayoutView", "getFocusId" } };

	public static void reset() throws Exception {
		for (String[] s : STATICS) {
			// getDeclaredField reaches private fields. A renamed class or field makes reset throw
			// instead of being skipped.
			Field f = Class.forName("com.torbedex.suntv.news.client." + s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			// Int fields go back to 0 and all others to null. A field of another primitive type
			// would make set throw.
			f.set(null, f.getType() == int.class ? (Object) 0 : null);
		}
	}
}
