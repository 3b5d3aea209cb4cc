/*
 * One test of the first screen: a fresh start has four tabs with tab 0 current, and each WebView
 * already holds its first page, i.e. the exercise list, the rules list, the search help with its
 * image and the settings page.
 */
package ru.syrelio.grammatics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsWithFourTabsEachWithItsPage() {
		MainActivity main = App.start();
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(App.page(App.view(main, 2)).contains("xmom.htm#u0105ship01;u0105ship01"));
		assertTrue(App.page(App.view(main, 3)).contains("xmom.htm#a10000"));
		assertTrue(App.page(App.view(main, 4)).contains("css/holms.png"));
		assertTrue(App.page(App.view(main, 5)).contains("set224=B"));
	}
}
