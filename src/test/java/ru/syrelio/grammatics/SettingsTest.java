/*
 * Robolectric tests for the settings tab (web_view5), the options menu and the back button.
 * Settings are changed by tapping set2xx= links or menu items, and then the affected pages are
 * checked, often again after App.start, to show that the values are stored. Helpers read a page's
 * first font size, find a link by the start of its target, check the colour scheme of all four
 * views and open an exercise at its first question.
 */
package ru.syrelio.grammatics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Toast text shown on the first back press that would exit.
	 */
	static final String EXIT = "Нажмите повторно, чтобы выйти";

	/** The first font size of a page: the one the user's size replaces. */
	static String size(String page) {
		// The first "font-size:" followed by a percentage, with or without a space; "" when the
		// page has none.
		Matcher m = Pattern.compile("font-size: ?(\\d+%)").matcher(page);
		return m.find() ? m.group(1) : "";
	}

	/** A link of the page whose target starts with start. */
	static String link(String page, String start) {
		// start is matched literally; the target runs to the next quote, '>' or space, and a
		// missing link fails the test.
		Matcher m = Pattern.compile("#(" + Pattern.quote(start) + "[^'> ]*)").matcher(page);
		assertTrue(start, m.find());
		return m.group(1);
	}

	static void assertScheme(MainActivity main, boolean bDark) {
		for (int n = 2; n <= 5; n++) {
			String page = App.page(App.view(main, n));
			assertTrue(n + " " + page, page.contains(bDark ? "content_B1.png" : "content_W2.png"));
			assertFalse(n + "", page.contains(bDark ? "content_W2.png" : "content_B1.png"));
			// A dark scheme gives all four views background 0 and content_B1.png, a light one
			// gives opaque white 0xFFFFFFFF and content_W2.png.
			assertEquals(bDark ? 0 : 0xFFFFFFFF, shadowOf(App.view(main, n)).getBackgroundColor());
		}
	}

	/** Starts the exercise from its list link, then from the page's own "again" link, so it begins at question 0. */
	static String exercise(MainActivity main, String id) {
		String first = link(App.page(App.view(main, 2)), id);
		// E.g. id "u0105ship01;" gives first = "u0105ship01;u0105ship01", and the page's link
		// starting with first + "sort" restarts the exercise.
		return App.tap(main, 2, link(App.tap(main, 2, first), first + "sort"));
	}

	@Test
	public void settingsPageShowsLabelsAndValuesAndBackgroundIsKept() {
		MainActivity main = App.start();
		String page = App.page(App.view(main, 5));
		// Relies on the label strings sh22_37 to sh22_47 having consecutive resource ids.
		for (int id = R.string.sh22_37; id <= R.string.sh22_47; id++) assertTrue(main.getString(id), page.contains(main.getString(id)));
		for (String value : new String[] {"<b>100%</b> - " + main.getString(R.string.sh22_41), "<b>125%</b> - " + main.getString(R.string.sh22_42),
				"<b>100%</b> - " + main.getString(R.string.sh22_44), "<b>100%</b> - " + main.getString(R.string.sh22_47), "<b>64</b>"}) {
			assertTrue(value, page.contains(value));
		}
		assertScheme(main, false);
		App.tap(main, 5, link(page, "set224=B"));
		assertScheme(main, true);
		assertTrue(App.page(App.view(main, 5)).contains("<b>" + main.getString(R.string.sh22_39) + "</b>"));
		main = App.start();
		assertScheme(main, true);
		App.tap(main, 5, "set224=W");
		assertScheme(main, false);
		main = App.start();
		assertScheme(main, false);
	}

	@Test
	public void fontSizeLinksChangeTheirPageAndAreKept() {
		// tab link that shows the page, settings link, new size
		String[][] cases = {{"2", "u0105ship01;", "set221=p", "125%"}, {"2", "", "set228=p", "150%"},
				{"3", "u0105ship", "set225=m", "75%"}, {"3", "a10000", "set222=p", "125%"},
				{"3", "", "set229=m", "100%"}, {"4", "", "set223=p", "125%"}};
		// Round 0 taps each size link; round 1, in a fresh process, taps nothing and checks that
		// each size was kept.
		for (int i = 0; i < 2; i++) {
			MainActivity main = App.start();
			for (String[] c : cases) {
				int n = Integer.parseInt(c[0]);
				if (n == 2 && !c[1].isEmpty()) exercise(main, c[1]);
				else if (!c[1].isEmpty()) App.tap(main, n, link(App.page(App.view(main, n)), c[1]));
				if (i == 0) App.tap(main, 5, c[2]);
				assertEquals(c[2], c[3], size(App.page(App.view(main, n))));
				assertTrue(c[2], App.page(App.view(main, 5)).contains("<b>" + c[3] + "</b>"));
				// Return to the list pages so that the next case starts from them.
				if (!c[1].isEmpty() && n == 2) App.tap(main, 2, "pcontent1");
				if (!c[1].isEmpty() && n == 3) App.tap(main, 3, "pcontent2");
			}
		}
	}

	@Test
	public void questionsPerExerciseSetHowManyAreAsked() {
		MainActivity main = App.start();
		// Each question-count code and the count shown for it; the last, ss, leaves 8 in force for
		// the exercise below.
		String[][] cases = {{"set227=sp", "16"}, {"set227=mr", "64"}, {"set227=st", "32"}, {"set227=ss", "8"}};
		for (String[] c : cases) assertTrue(c[0], App.tap(main, 5, link(App.page(App.view(main, 5)), c[0])).contains("<b>" + c[1] + "</b>"));
		String page = exercise(main, "u0105ship01;");
		for (int i = 0; i < 8; i++) {
			assertTrue(page.contains("javascript:go1()"));
			page = App.tap(main, 2, "1posY0");
		}
		assertTrue(page.contains("<font color=green>8</font> : <font color=red>0</font>"));
		assertFalse(page.contains("javascript:go1()"));
		App.tap(main, 5, "set227=st");
		App.tap(main, 2, "pcontent1");
		page = exercise(main, "u0109sho01;");
		// With 32 set, u0109sho01 still ends after 6 questions, at 6:0.
		for (int i = 0; i < 6; i++) page = App.tap(main, 2, "1posY0");
		assertTrue(page.contains("<font color=green>6</font> : <font color=red>0</font>"));
		assertFalse(page.contains("javascript:go1()"));
	}

	@Test
	public void optionsMenuChangesSizeBackgroundAndCloses() {
		MainActivity main = App.start();
		main.getTabHost().setCurrentTab(1);
		// menu160 on the rules tab sets its size to 150%, menu180 on the search tab sets 75% and
		// the settings page shows it; menu140 switches to dark and menu120 back to light.
		shadowOf((Activity) main).clickMenuItem(R.id.menu160);
		assertEquals("150%", size(App.page(App.view(main, 3))));
		main.getTabHost().setCurrentTab(2);
		shadowOf((Activity) main).clickMenuItem(R.id.menu180);
		assertEquals("75%", size(App.page(App.view(main, 4))));
		assertTrue(App.page(App.view(main, 5)).contains("<b>75%</b>"));
		shadowOf((Activity) main).clickMenuItem(R.id.menu140);
		assertEquals(0, shadowOf(App.view(main, 2)).getBackgroundColor());
		assertTrue(App.page(App.view(main, 4)).contains("content_B1.png"));
		shadowOf((Activity) main).clickMenuItem(R.id.menu120);
		assertEquals(0xFFFFFFFF, shadowOf(App.view(main, 3)).getBackgroundColor());
		assertTrue(App.page(App.view(main, 4)).contains("content_W2.png"));
		exercise(main, "u0105ship01;");
		App.tap(main, 2, "2posY0");
		// menu510 closes the app; the wrong answer's mark is kept and shown again after the
		// restart.
		shadowOf((Activity) main).clickMenuItem(R.id.menu510);
		assertTrue(main.isFinishing());
		main = App.start();
		assertTrue(exercise(main, "u0105ship01;").contains("class=gray1Hash"));
	}

	@Test
	public void backOnExercisesReturnsToListThenExits() {
		MainActivity main = App.start();
		exercise(main, "u0105ship01;");
		App.tap(main, 2, "2posY0");
		shadowOf((Activity) main).clickMenuItem(R.id.menu160);
		int iToasts = ShadowToast.shownToastCount();
		// Back in an exercise returns to the list without a toast; the next press only shows the
		// exit toast, and the third closes MainActivity.
		main.onBackPressed();
		assertTrue(App.page(App.view(main, 2)).contains("xmom.htm#u0105ship02;u0105ship02"));
		assertEquals(iToasts, ShadowToast.shownToastCount());
		main.onBackPressed();
		assertEquals(EXIT, ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		main = App.start();
		assertTrue(exercise(main, "u0105ship01;").contains("class=gray1Hash"));
	}

	@Test
	public void backOnRulesSearchAndSettingsTabs() {
		MainActivity main = App.start();
		App.tap(main, 2, link(App.page(App.view(main, 2)), "u0105ship01;"));
		main.getTabHost().setCurrentTab(3);
		App.tap(main, 5, "set227=sp");
		main.getTabHost().setCurrentTab(1);
		// Back on the rules tab with nothing opened goes to tab 0.
		main.onBackPressed();
		assertEquals(0, main.getTabHost().getCurrentTab());
		main.getTabHost().setCurrentTab(2);
		String page = App.tap(main, 4, "grfg=%D0%BD%D0%BE%D1%87");
		// A search hit switches to the rules tab, and back returns to search instead of exiting.
		App.tap(main, 4, link(page, "c"));
		assertEquals(1, main.getTabHost().getCurrentTab());
		main.onBackPressed();
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertFalse(main.isFinishing());
		main.getTabHost().setCurrentTab(1);
		App.tap(main, 3, link(App.page(App.view(main, 3)), "a10000"));
		ShadowToast.reset();
		// Back on a rules paragraph returns to the rules list and shows the exit toast; the next
		// press closes.
		main.onBackPressed();
		assertTrue(App.page(App.view(main, 3)).contains("xmom.htm#a10000"));
		assertEquals(EXIT, ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// A fresh start on search or settings needs two presses: the exit toast first, then
		// closing.
		for (int tab = 2; tab <= 3; tab++) {
			main = App.start();
			main.getTabHost().setCurrentTab(tab);
			ShadowToast.reset();
			main.onBackPressed();
			assertEquals(EXIT, ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			main.onBackPressed();
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void newSizeStepsBy25Within50To250() {
		assertEquals("125", Shablon22.getNewSize("100%", true));
		assertEquals("75", Shablon22.getNewSize("100%", false));
		// Steps of 25, held within 50–250: 240 + 25 = 265 becomes 250, and 60 - 25 = 35 becomes
		// 50.
		assertEquals("250", Shablon22.getNewSize("240%", true));
		assertEquals("250", Shablon22.getNewSize("250%", true));
		assertEquals("50", Shablon22.getNewSize("60%", false));
		assertEquals("50", Shablon22.getNewSize("50%", false));
	}

	@Test
	public void savedSizesAreReadBackUnderTheirKeys() {
		MainActivity main = App.start();
		MainActivity.sFontSizeUpr = "50%"; MainActivity.sFontSizeUprCont = "75%"; MainActivity.sFontSizePrv = "150%";
		MainActivity.sFontSizeTabl = "175%"; MainActivity.sFontSizePrvCont = "200%"; MainActivity.sFontSizePoisk = "225%";
		MainActivity.sFontSizeSetUp = "250%"; MainActivity.sColorFon = "B.htm";
		// FontSizeToMemo stores the seven sizes and the background; after App.start they must be
		// read back in the same order.
		main.FontSizeToMemo();
		main = App.start();
		assertEquals("50% 75% 150% 175% 200% 225% 250% B.htm", MainActivity.sFontSizeUpr + " " + MainActivity.sFontSizeUprCont + " "
				+ MainActivity.sFontSizePrv + " " + MainActivity.sFontSizeTabl + " " + MainActivity.sFontSizePrvCont + " "
				+ MainActivity.sFontSizePoisk + " " + MainActivity.sFontSizeSetUp + " " + MainActivity.sColorFon);
	}
}
