/*
 * Command-line runner with no asserts: it starts MainActivity, runs each action of the clicks
 * property as the host would, and after every action prints the current tab and whether
 * MainActivity or lesson4 is finishing. Toasts shown along the way are collected and printed at
 * the end. Each WebView's last page is then written to target/screens with a <base> tag pointing
 * at src/main/assets/www, so relative css and image paths resolve when the file is opened in a
 * browser.
 */
package ru.syrelio.grammatics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import dalvik.system.CloseGuard;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, run as: mvn -q test -Dtest=Launch -Dclicks="2:u0105ship01;u0105ship01 2:1posY0 back"
 * It does the host's part only: starts MainActivity, then carries out each action of -Dclicks as
 * Android would (N:FRAGMENT taps a link in web_viewN, tab:K, menu:NAME, back, L:FRAGMENT taps a
 * link in lesson4), and writes each WebView's last page to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		CloseGuard.setEnabled(false);
		MainActivity main = App.start();
		Activity lesson = null;
		List<String> toasts = new ArrayList<>();
		int iToasts = 0;
		String clicks = System.getProperty("clicks", "").trim();
		// An empty property means no actions; actions are split on runs of spaces.
		for (String click : clicks.isEmpty() ? new String[0] : clicks.split(" +")) {
			int iPos = click.indexOf(':');
			// Without ':' the whole action is the kind, and sArg becomes the whole action too
			// (iPos + 1 is 0), e.g. "back"; "2:1posY0" gives kind "2" and argument "1posY0".
			String sKind = iPos < 0 ? click : click.substring(0, iPos), sArg = click.substring(iPos + 1);
			if ("tab".equals(sKind)) {
				main.getTabHost().setCurrentTab(Integer.parseInt(sArg));
			} else if ("menu".equals(sKind)) {
				shadowOf((Activity) main).clickMenuItem(main.getResources().getIdentifier(sArg, "id", main.getPackageName()));
			} else if ("back".equals(sKind)) {
				main.onBackPressed();
			} else if ("L".equals(sKind)) {
				// "L" needs a lesson4 opened by an earlier action.
				App.tap(lesson.findViewById(R.id.web_view4), sArg);
			} else {
				// Any other kind is a view number from 2 to 5, the index App.view uses.
				App.tap(App.view(main, Integer.parseInt(sKind)), sArg);
			}
			// The count is compared with its value after the previous action, so at most one toast
			// text, the latest, is kept per action.
			if (ShadowToast.shownToastCount() > iToasts) toasts.add(ShadowToast.getTextOfLatestToast());
			iToasts = ShadowToast.shownToastCount();
			// getNextStartedActivity removes the Intent it returns; a lesson4 Intent builds a new
			// lesson that replaces the earlier one.
			Intent next = shadowOf((Activity) main).getNextStartedActivity();
			if (next != null && lesson4.class.getName().equals(next.getComponent().getClassName())) {
				lesson = Robolectric.buildActivity(lesson4.class, next).setup().get();
			}
			System.out.println(click + " -> tab " + main.getTabHost().getCurrentTab()
					+ (main.isFinishing() ? ", MainActivity closed" : "")
					+ (lesson != null && lesson.isFinishing() ? ", lesson4 closed" : ""));
		}
		System.out.println("current tab: " + main.getTabHost().getCurrentTab());
		System.out.println("toasts: " + toasts);
		File dir = new File("target/screens");
		dir.mkdirs();
		String base = new File("src/main/assets/www").getAbsoluteFile().toURI().toString();
		for (int i = 2; i <= 5; i++) {
			write(new File(dir, "web_view" + i + ".html"), App.view(main, i), base);
		}
		if (lesson != null) write(new File(dir, "lesson4.html"), lesson.findViewById(R.id.web_view4), base);
	}

	static void write(File file, WebView view, String base) throws Exception {
		String page = App.page(view);
		// Views that never loaded a page get no file.
		if (page.isEmpty()) return;
		Files.write(file.toPath(), ("<base href=\"" + base + "\">" + page).getBytes(StandardCharsets.UTF_8));
		System.out.println("written: " + file.getPath());
	}
}
