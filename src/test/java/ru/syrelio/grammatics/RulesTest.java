/*
 * Robolectric tests for the rules tab (web_view3) and the search tab (web_view4): each starts a
 * fresh MainActivity, taps link fragments and checks the pages loaded, the tab switches and the
 * search marks. links pulls link targets out of a page with a regex, and several tests follow them
 * page by page, e.g. walking a whole era by its "next" links.
 */
package ru.syrelio.grammatics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** The fragments of the page's links that match the pattern, in page order. */
	static List<String> links(String page, String pattern) {
		// The href may or may not be quoted; the page name is lowercase letters, digits or '_'
		// before ".htm", and the target ends at a quote, space or '>'. The pattern is inserted as
		// a regex, e.g. "c[0-9]+" on "href='xmom.htm#c4'" gives c4.
		List<String> list = new ArrayList<>();
		Matcher m = Pattern.compile("href='?[a-z_0-9]+\\.htm#(" + pattern + ")[' >]").matcher(page);
		while (m.find()) list.add(m.group(1));
		return list;
	}

	static String text(String page) {
		return page.replaceAll("<style>.*?</style>", "").replaceAll("<[^>]*>", "");
	}

	@Test
	public void rulesListOpensTopicPagesAndTheirExercises() {
		MainActivity main = App.start();
		main.getTabHost().setCurrentTab(1);
		String list = App.page(App.view(main, 3));
		for (int i = 0; i < Utils01.s_href_id3.length; i += 3) {
			String id = Utils01.s_href_id3[i];
			// Each u0 exercise has a topic link whose id is the exercise id without its last two
			// characters, e.g. u0105ship01 → u0105ship.
			if (id.startsWith("u0")) assertTrue(id, list.contains("xmom.htm#" + id.substring(0, id.length() - 2) + "'"));
		}
		for (String era : new String[] {"i10000", "a10000", "b10000"}) assertTrue(list.contains("xmom.htm#" + era + "'"));

		String topic = App.tap(main, 3, "u0105ship");
		assertTrue(topic.contains("Ь после шипящих на конце слова"));
		// A topic page links its exercises in order, then pcontent2, the way back to the list.
		assertEquals("[u0105ship01, u0105ship02, u0105ship03, pcontent2]", links(topic, "[a-z0-9]+").toString());
		App.tap(main, 3, "u0105ship01");
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(App.page(App.view(main, 2)).contains("Выберите правильный вариант"));

		main.getTabHost().setCurrentTab(1);
		// pcontent2 reloads exactly the list page shown before.
		assertEquals(list, App.tap(main, 3, "pcontent2"));
		main.getTabHost().setCurrentTab(0);
		// Opening an exercise in tab 0 also loads its topic into the rules view.
		App.tap(main, 2, "u0109sho01;u0109sho01");
		assertTrue(App.page(App.view(main, 3)).contains("О и Ё после шипящих"));
	}

	@Test
	public void paragraphPagesLinkTheirNeighboursAndExercises() {
		MainActivity main = App.start();
		main.getTabHost().setCurrentTab(1);
		String[][] eras = {{"i10000", Utils09.s_1918_w_css, "Декрет 1918 г."},
				{"a10000", Utils09.s_1956_w_css, "Правила 1956 г."}, {"b10000", Utils09.s_2007_w_css, "Правила 2007 г."}};
		for (String[] era : eras) {
			String page = App.tap(main, 3, era[0]);
			// Each era page carries that era's css from Utils09 in its <style> and its title as
			// <h2>.
			assertTrue(era[0], page.contains("<style>" + era[1] + "</style>"));
			assertTrue(page.contains("<h2>" + era[2] + "</h2>"));
		}
		String first = App.tap(main, 3, "a10000");
		String next = links(first, "c[0-9]+").get(0);
		String page = App.tap(main, 3, next);
		assertTrue(page.contains("<em>§ 1.</em>") && page.contains("ж<b>и</b>вой ёжик"));
		// A paragraph page links, in this order: c0, the era page, its exercise ua10560;, the next
		// paragraph c4, the era page again and pcontent2.
		assertEquals("[c0, a10000, ua10560;, c4, a10000, pcontent2]", links(page, "[a-z0-9;]+").toString());
		assertTrue(page.contains("Упражнение&nbsp;§ 1</h2>"));
		assertTrue(App.tap(main, 3, "c0").contains("<h2>Правила 1956 г.</h2>"));
		assertTrue(App.tap(main, 3, "c4").contains("<em>§ 2.</em>"));

		App.tap(main, 3, next);
		App.tap(main, 3, "ua10560;");
		assertEquals(0, main.getTabHost().getCurrentTab());
		// Six right answers finish the paragraph's exercise; its score page names the era and
		// paragraph, and the paragraph page then shows the 6:0 score next to its exercise link.
		for (int i = 0; i < 6; i++) App.tap(main, 2, "1posY0");
		assertTrue(App.page(App.view(main, 2)).contains("1956, § 1"));
		main.getTabHost().setCurrentTab(1);
		assertTrue(App.tap(main, 3, next).contains("Упражнение&nbsp;§ 1</h2></a></td></tr><tr><td><p align=right>"
				+ "<font style='color:green;font-size:smaller;'> 6:<font color=red>0</font>"));
	}

	@Test
	public void searchListsHitsThatOpenTheirParagraphs() {
		MainActivity main = App.start();
		String help = App.page(App.view(main, 4));
		assertTrue(help.contains("<img src='css/holms.png'>") && help.contains("Чтобы найти любое слово"));

		main.getTabHost().setCurrentTab(2);
		// grfg= carries the percent-encoded query; each hit names its era and paragraph and
		// highlights the found word with bkyell.
		String page = App.tap(main, 4, "grfg=" + Uri.encode("ЦЫГАН"));
		assertTrue(page.contains(">1956, § 2 ...  Так же: <span class=bkyell>цыган</span>"));
		assertTrue(page.contains(">2007, § 11-12 ... "));
		List<String> hits = links(page, "c[ab][0-9_]+");
		assertEquals(2, hits.size());
		String[] labels = {"<em>§ 2.</em>", "<em>§ 11-12.</em>"};
		for (int i = 0; i < 2; i++) {
			main.getTabHost().setCurrentTab(2);
			App.tap(App.view(main, 4), hits.get(i));
			assertEquals(1, main.getTabHost().getCurrentTab());
			String rule = App.page(App.view(main, 3));
			assertTrue(rule.contains(labels[i]));
			// The hit's text from Shablon21.getSerch is wrapped at the "vybor" anchor, and the
			// closing script scrolls the page to it.
			assertTrue(rule.contains("<a name=vybor></a><span class='getSerch'>" + Shablon21.getSerch(hits.get(i)) + "</span>"));
			assertTrue(rule.endsWith("<script>window.location.href='#vybor';</script></html>"));
		}

		// A query with е also finds the word spelled with ё.
		assertTrue(App.tap(main, 4, "grfg=" + Uri.encode("желудь")).contains("<span class=bkyell>ж<b>ё</b>лудь</span>"));
		assertTrue(App.tap(main, 4, "grfg=" + Uri.encode("щщщ")).contains("щщщ</dd><dt><i><font color=gray>не найдена..."));
	}

	@Test
	public void eachParagraphPageStopsBeforeTheNextMark() {
		MainActivity main = App.start();
		for (String era : new String[] {"a10000", "b10000"}) {
			String page = App.tap(main, 3, era);
			int pages = 0;
			// The last c-link with an <h2> label is the next paragraph; each page must hold
			// exactly one "<em>§" mark, its own, and the walk ends on the first page without a
			// pcontent2 link.
			while (page.contains("#pcontent2'")) {
				Matcher m = Pattern.compile("href='xmom.htm#(c[0-9]+)'><h2>([^<]*)</h2>").matcher(page);
				String next = null, label = null;
				while (m.find()) {
					next = m.group(1);
					label = m.group(2);
				}
				page = App.tap(main, 3, next);
				assertEquals(1, page.split("<em>§").length - 1);
				assertTrue(label, page.contains("<em>" + label + ".</em>"));
				pages++;
			}
			assertTrue(pages > 50);
		}
	}

	@Test
	public void cLinksCountFromTheEraLastShown() {
		MainActivity main = App.start();
		App.tap(main, 3, "b10000");
		// c-links count from the era page loaded last: c2 after b10000 gives § 3-5 with the 2007
		// css, and after a10000 gives § 1 with the 1956 css.
		String page = App.tap(main, 3, "c2");
		assertTrue(page.contains("<em>§ 3-5.</em>") && page.contains(Utils09.s_2007_w_css));
		App.tap(main, 3, "a10000");
		page = App.tap(main, 3, "c2");
		assertTrue(page.contains("<em>§ 1.</em>") && page.contains(Utils09.s_1956_w_css));
	}

	@Test
	public void searchStopsAtFiftyHits() {
		MainActivity main = App.start();
		// A one-letter query gives exactly 50 hit links.
		assertEquals(50, links(App.tap(main, 4, "grfg=" + Uri.encode("е")), "c[ab][0-9_]+").size());
	}

	@Test
	public void stressMarksNeitherHideNorShiftAMatch() {
		MainActivity main = App.start();
		// The combining stress mark U+0301 inside a word neither stops "воды" from matching nor
		// moves the highlight of "ды" onto it.
		assertTrue(App.tap(main, 4, "grfg=" + Uri.encode("воды")).contains("(<span class=bkyell>во\u0301ды</span>)"));
		assertTrue(App.tap(main, 4, "grfg=" + Uri.encode("ды")).contains("(во\u0301<span class=bkyell>ды</span>)"));
	}
}
