/*
 * Robolectric tests for tab 0, the exercises, driven through App: each test starts a fresh
 * MainActivity, taps link fragments in web_view2 as its WebView client would receive them, and
 * checks the HTML it last loaded, the scores in MyDBAdapter and the error marks in MyDBHash. link
 * finds a list or page link, and play runs an exercise through to its score page. start8 fixes the
 * question count so that expected scores stay stable. Data written through MyDBAdapter and
 * MyDBHash outlives App.start within one test, and the restart tests rely on that. Several tests
 * call Utils01, Utils03rt, Utils04otv and MyDBHash directly to check text handling without the UI.
 */
package ru.syrelio.grammatics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab 0: the exercise list, the templates, retry, the results screen and the error marks. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {
	/**
	 * Opening markup of the score heading; it appears only on the results page, so play stops on
	 * it and the asserts append the two numbers to it.
	 */
	static final String SCORE = "<h1><font color=green>";

	/** The fragment of the page's link whose text follows it, as the app gives it. */
	static String link(String page, String text) {
		// The text must occur in the page; the link is the nearest "href=" before it, so the text
		// may lie inside the href itself.
		int iEnd = page.indexOf(text);
		int iPos = page.lastIndexOf("href=", iEnd);
		// The character just after "href=" is the opening quote, and the target runs to the next
		// copy of that quote; e.g. "href='xmom.htm#u0109sho01;u0109sho01'" gives
		// xmom.htm#u0109sho01;u0109sho01, and cutting after '#' leaves u0109sho01;u0109sho01.
		String s = page.substring(iPos + 6, page.indexOf(page.charAt(iPos + 5), iPos + 6));
		return s.substring(s.indexOf('#') + 1);
	}

	/** Opens an exercise from the list, answers the first question wrong and the rest right. */
	static String play(MainActivity main, String id) {
		// List links have the form "id;id", so the text "xmom.htm#id;" picks the exercise's own
		// link; a fresh question has both answer scripts and no "Ответ:" line yet, which appears
		// only after an answer.
		String page = App.tap(main, 2, link(App.page(App.view(main, 2)), "xmom.htm#" + id + ";"));
		assertTrue(id, page.contains("go1()") && page.contains("go2()") && !page.contains("Ответ:"));
		// "2posY0" counts as the wrong answer and "1posY0" as the right one; the loop stops at the
		// score page or after 30 taps, so a page that never scores fails in the caller instead of
		// looping.
		page = App.tap(main, 2, "2posY0");
		for (int i = 0; i < 30 && !page.contains(SCORE); i++) page = App.tap(main, 2, "1posY0");
		return page;
	}

	/** A fresh process, set to 8 questions. */
	static MainActivity start8() {
		MainActivity main = App.start();
		// set227=ss on the settings page (web_view5) is the 8-question setting, as
		// questionsPerExerciseSetHowManyAreAsked also shows.
		App.tap(main, 5, "set227=ss");
		return main;
	}

	@Test
	public void listShowsEveryExerciseUnderItsGroupDoneAndBlocked() {
		MainActivity main = start8();
		String page = App.page(App.view(main, 2));
		// s_href_id3 holds triples, and the third entry is the group heading; each link must sit
		// under the nearest <h3> before it, and ids of two characters must have no list link.
		for (int i = 0; i < Utils01.s_href_id3.length; i += 3) {
			String id = Utils01.s_href_id3[i];
			int iPos = page.indexOf("xmom.htm#" + id + ";" + id + "'");
			if (id.length() == 2) { assertTrue(iPos < 0); continue; }
			assertTrue(id, iPos > 0);
			int iH3 = page.lastIndexOf("<h3>", iPos);
			assertEquals(id, Utils01.s_href_id3[i + 2], page.substring(iH3 + 4, page.indexOf("</h3>", iH3)));
		}
		assertTrue(page.contains("u0109sho02'><font class=zablokirovano>тяжелая ночевка"));
		App.tap(main, 2, link(page, "xmom.htm#u0109sho01;"));
		// Six right answers finish u0109sho01 at 6:0; pcontent1 goes back to the list, where sho01
		// is shown as done with its score, sho02 is open and sho03 is still blocked.
		for (int i = 0; i < 6; i++) App.tap(main, 2, "1posY0");
		page = App.tap(main, 2, "pcontent1");
		assertTrue(page.contains("u0109sho01'><font class=vypolneno>холщовый клочок&#160; <font style='color:green;font-size:50%;white-space:nowrap;'> 6:<font color=red>0</font>"));
		assertTrue(page.contains("u0109sho02'>тяжелая ночевка&#160;</a>"));
		assertTrue(page.contains("u0109sho03'><font class=zablokirovano>шоколадка Алёнка"));
	}

	@Test
	public void everyTemplateAsksEachQuestionAndStoresTheScoreOnce() {
		// Each case is an exercise id and its expected "right:wrong" after play's one wrong
		// answer; the sum is the number of questions asked, e.g. 7+1 = 8 for u0105ship01 but 19+1
		// = 20 for u0105ship02.
		String[][] cases = {{"u0105ship01", "7:1"}, {"u0218nne01", "4:1"}, {"u0105ship02", "19:1"},
				{"ui70000", "1:1"}, {"ua10560", "5:1"}, {"ub14320", "7:1"}};
		for (String[] c : cases) {
			MainActivity main = start8();
			String page = play(main, c[0]);
			String[] s = c[1].split(":");
			assertTrue(c[0], page.contains(SCORE + s[0] + "</font> : <font color=red>" + s[1] + "</font></h1>"));
			assertFalse(page.contains("javascript:go1"));
			// One more tap after the score page; the stored score below must still be the single
			// result, so a tap there does not record a second one.
			App.tap(main, 2, "1posY0");
			assertEquals(c[0], " " + s[0] + ":<font color=red>" + s[1] + "</font>", MyDBAdapter.getEntryChet1(c[0]));
			// The stored error list numbers its items, so the single wrong answer appears as item
			// "1)".
			assertTrue(MyDBAdapter.getEntryChet2(c[0]).contains("1)</font>&nbsp;&nbsp;"));
			page = App.tap(main, 2, "pcontent1");
			// The list item of this exercise, up to its </li>, must show the same score.
			page = page.substring(page.indexOf("<li id=" + c[0] + ">"));
			assertTrue(c[0], page.substring(0, page.indexOf("</li>")).contains("> " + s[0] + ":<font color=red>" + s[1] + "</font></font>"));
		}
	}

	@Test
	public void ruleExercisesOpenTheirParagraphInTheRulesTab() {
		MainActivity main = App.start();
		// Rule exercises (ua…, ub…) load their paragraph into the rules view, web_view3, while tab
		// 0 stays current.
		App.tap(main, 2, "ua10560;ua10560");
		assertTrue(App.page(App.view(main, 3)).contains("§ 1.</em>"));
		App.tap(main, 2, "ub14320;ub14320");
		assertTrue(App.page(App.view(main, 3)).contains("§ 3-5.</em>"));
		assertEquals(0, main.getTabHost().getCurrentTab());
		App.tap(main, 2, "ub22960;ub22960");
		// Opening ub22960 leaves Utils03rt.i_maxTabl at 6.
		assertEquals(6, Utils03rt.i_maxTabl);
	}

	@Test
	public void retryStartsAgainAndTheListLinkReturns() {
		// For each id, the retry link on the score page starts over with no answer shown, one
		// answer shows "Ответ:" without a score, and the list link brings back the list with its
		// group heading.
		for (String id : new String[] {"u0216nne01", "u0216nne02", "ua10600"}) {
			MainActivity main = start8();
			String page = play(main, id);
			page = App.tap(main, 2, link(page, "Повторение&#160;упражнения"));
			assertTrue(id, page.contains("Выберите правильный вариант") && !page.contains("Ответ:"));
			page = App.tap(main, 2, "1posY0");
			assertTrue(id, page.contains("Ответ:") && !page.contains(SCORE));
			page = App.tap(main, 2, link(page, "Список упражнений"));
			assertTrue(page.contains("<h3>Ь после шипящей</h3>"));
		}
	}

	@Test
	public void scoreLinkOpensResultsWithEveryAttempt() {
		MainActivity main = start8();
		String page = play(main, "u0109sho02");
		// A second run of u0109sho02 (one wrong, four right) gives a second 4:1 attempt, so the
		// results screen must list two.
		App.tap(main, 2, link(page, "Повторение&#160;упражнения"));
		page = App.tap(main, 2, "2posY0");
		for (int i = 0; i < 4; i++) page = App.tap(main, 2, "1posY0");
		App.tap(main, 2, link(page, "<font color=gray>тяжелая ночевка"));
		// The gray title link starts lesson4 by an Intent; the test builds lesson4 from that
		// Intent itself, since Robolectric only records it.
		Intent next = shadowOf((Activity) main).getNextStartedActivity();
		Activity lesson = Robolectric.buildActivity(lesson4.class, next).setup().get();
		page = App.page(lesson.findViewById(R.id.web_view4));
		assertTrue(page.contains("<h1>тяжелая ночевка</h1>"));
		// split(...).length - 1 counts the occurrences: two attempt rows and two error lists, one
		// for each run.
		assertEquals(2, page.split("<font color=green> 4:<font color=red>1</font></font></td><td>&nbsp;&nbsp;20").length - 1);
		assertEquals(2, page.split("<br><font color=gray>1\\)</font>&nbsp;&nbsp;").length - 1);
		App.tap(lesson.findViewById(R.id.web_view4), link(page, "<h2>Закрыть"));
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void errorMarksAreShownSavedOnExitAndBackAfterRestart() {
		// Each case: how to leave (two back presses or menu510), the exercise, the marked word as
		// shown and the MyDBHash key under which its mark is stored.
		String[][] cases = {{"back", "u0105ship03", "коу<font color=red>ч", "(*1)коу{ч}(1)(*2)коу{чь}(2)"},
				{"menu", "u0222cit01", "куриц<font color=red>", "(*1)куриц{ы}н(1)(*2)куриц{и}н(2)"}};
		for (String[] c : cases) {
			MainActivity main = start8();
			App.tap(main, 2, c[1] + ";" + c[1]);
			String page = App.tap(main, 2, "2posY0");
			assertTrue(page.contains("<span class=gray1Hash>&nbsp;" + c[2]));
			// Back on the list first shows the exit toast and then finishes, so the two presses
			// below close MainActivity.
			App.tap(main, 2, "pcontent1");
			if (c[0].equals("back")) {
				main.onBackPressed();
				main.onBackPressed();
			} else {
				shadowOf((Activity) main).clickMenuItem(R.id.menu510);
			}
			assertTrue(main.isFinishing());
			main = start8();
			page = App.tap(main, 2, c[1] + ";" + c[1]);
			assertTrue(c[0], page.contains("<span class=gray1Hash>&nbsp;" + c[2]));
			// After the restart the mark is read back from storage with count 1.
			assertEquals(1, MyDBHash.getErTr(c[3]));
		}
	}

	@Test
	public void chainBlocksUntilThePredecessorHasANoErrorScore() {
		App.start();
		String s = "<ul><li><a href='xmom.htm#u0109sho01'>a: xu0109sho01</a></li><li><a href='xmom.htm#u0109sho02'>b: yu0109sho02</a></li></ul></body>";
		// With no score for a, the next item b is blocked and loses its link.
		assertTrue(Utils01.set_3_5_RedGreen(s, false).contains("<li><font class=zablokirovano>b&#160;</font></li>"));
		MyDBAdapter.insertEntryChet("u0109sho01", " 3:1", "");
		// A score with an error (" 3:1") still leaves b blocked.
		assertTrue(Utils01.set_3_5_RedGreen(s, false).contains("<font class=zablokirovano>b&#160;</font>"));
		// A no-error score stored under the id with "sort1" added marks a as done and unblocks b.
		MyDBAdapter.insertEntryChet("u0109sho01sort1", " 4:0", "");
		String page = Utils01.set_3_5_RedGreen(s, false);
		assertTrue(page.contains("<font class=vypolneno>a&#160;"));
		assertTrue(page.contains("<a href='xmom.htm#u0109sho02'>b&#160;</a>"));
		// With b cut away, and the closing tags with it, a is still marked as done.
		assertTrue(Utils01.set_3_5_RedGreen(s.substring(0, s.indexOf("<li><a href='xmom.htm#u0109sho02'")), false).contains("<font class=vypolneno>a&#160;"));
	}

	@Test
	public void answerGroupsKeepAWordWithoutAPipeAndDropAQuestionMarkPart() {
		// A brace group without '|' keeps its letter and colours it red.
		assertEquals("в<font color=red>и</font>дит", Utils01.getWord("Он в{и}дит.", 1));
		// A group whose first choice is "?" is dropped whole, with no letter left in the word.
		assertEquals("Кто? Он пришёл", Utils01.getTrueString("Кто? Он{?|ь} пришёл"));
		assertEquals("Кто? Он", Utils01.insertRedColor12("Кто? Он{?|ь}", 1, true));
	}

	@Test
	public void phraseIsCutAtItsSeparators() {
		Utils04otv.Clear1();
		// The three brace groups make three words; the separators ',', ';', '(', ')' and ':' bound
		// the phrase shown for each one.
		Utils04otv.set_sRzt("$p>Одно, два тр{и|е}ста; четыре (пять с{е|и}мь) ж{и|ы}вой: ёж\nдалее");
		assertEquals(3, Utils04otv.iTekusheeSlovo);
		Utils03rt.i_maxTabl = 0;
		Utils03srt.set_aiSort();
		String[] want = {" два тр<font color=red>и</font>ста", "пять с<font color=red>е</font>мь", " ж<font color=red>и</font>вой"};
		for (int i = 0; i < 3; i++) {
			// Each phrase runs from the separator before its word to the one after, with the first
			// choice in red: after ',' the leading space is kept (" два тр…ста"), while inside "(
			// … )" there is none.
			Utils04otv.getRt_202(i, 3);
			assertEquals(want[i], Utils03rt.sWord1);
		}
	}

	@Test
	public void hashShadesFollowTheErrorCountAndSurviveSaveAndReload() {
		App.start();
		MyDBHash.getColor("", null);
		String[] w = {"первое{а|б}", "второе{а|б}", "третье{а|б}"};
		// Word i gets i+2 marks: 2, 3 and 4; the third then gets a -1, and shades gray2, gray3,
		// gray3 are expected.
		for (int i = 0; i < 3; i++) for (int k = 0; k <= i + 1; k++) MyDBHash.setErTrOne(w[i], 1);
		MyDBHash.setErTrOne(w[2], -1);
		String[] want = {"gray2Hash", "gray3Hash", "gray3Hash"};
		for (int i = 0; i < 3; i++) assertEquals(want[i], MyDBHash.getColor(w[i], null));
		MyDBHash.setErTrOne("четвёртое{а|б}", 1);
		assertEquals("gray1Hash", MyDBHash.getColor("четвёртое{а|б}", null));
		MyDBHash.save();
		// After save, set_qNum(0) and getEntry_Hash reload the marks from the database; the shades
		// must match, and an unmarked word gives gray0Hash.
		MyDBHash.set_qNum(0);
		MyDBAdapter.getEntry_Hash();
		for (int i = 0; i < 3; i++) assertEquals(want[i], MyDBHash.getColor(w[i], null));
		assertEquals("gray0Hash", MyDBHash.getColor("пятое{а|б}", null));
	}
}
