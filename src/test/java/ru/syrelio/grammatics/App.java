package ru.syrelio.grammatics;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * What Android does for the app in tests and in Launch: starts MainActivity as a fresh process
 * would, taps links and reads back the page a WebView last loaded.
 */
class App {
	/**
	 * Every tapped fragment is appended to this address, so a tap never leaves this one page name.
	 */
	static final String LINK = "file:///android_asset/www/xmom.htm#";

	/** A new process: the statics that Android would drop go back to their first values, then MainActivity starts. */
	static MainActivity start() {
		MyDBAdapter.bCreate = false;
		Utils02.i_max12 = Utils02.i_max64;
		Shablon01.set(0, 0, "none", "");
		Shablon03.s_url = "";
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static WebView view(MainActivity main, int n) {
		// n runs from 2 to 5 and picks web_view2 to web_view5; any other n throws
		// ArrayIndexOutOfBoundsException.
		return main.findViewById(new int[] {R.id.web_view2, R.id.web_view3, R.id.web_view4, R.id.web_view5}[n - 2]);
	}

	/** A tapped link: the WebView asks its client first and loads the address itself only when the client declines. */
	static void tap(WebView view, String fragment) {
		String url = LINK + fragment;
		if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
	}

	static String tap(MainActivity main, int n, String fragment) {
		tap(view(main, n), fragment);
		return page(view(main, n));
	}

	static String page(WebView view) {
		ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
		// A view never given a page yields "", so callers can test contains() without a null
		// check.
		return page == null ? "" : page.data;
	}
}
