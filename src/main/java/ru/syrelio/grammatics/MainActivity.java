/*
 * Hosts a four-tab screen in which every tab is a WebView filled with HTML built in code:
 * exercises, rules, search and settings. Links in those pages are not followed as web addresses.
 * Each tab's WebViewClient takes the text after '#', decodes it and reads its prefix to pick an
 * action. That action usually stores a URL or template code in a static field and asks
 * pererisovatOkno to rebuild a window by number: 21/22 in the first tab, 31/321/322 in the second,
 * and 4 and 5 in the last two. The iWin_ fields remember which window each of the first two tabs
 * shows, so size and colour changes redraw the same view. Font sizes and colour are static fields
 * mirrored to SharedPreferences, and bExit1, bExit2 and iFrom1to0 steer the Back button.
 */
package ru.syrelio.grammatics;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

public class MainActivity extends TabActivity {
	static final String PREFERENCE_PREMIUM = "premium";
	public static MyDBAdapter dbAdapter;
	private ActionBar actionBar;
	WebView webView2, webView3, webView4, webView5;
	Shablon01 mShablon01 = new Shablon01(this);
	Shablon03 mShablon03 = new Shablon03();
	Shablon05 mShablon05 = new Shablon05();
	Shablon07 mShablon07 = new Shablon07();
	Shablon21 mShablon21 = new Shablon21();
	Shablon22 mShablon22 = new Shablon22();
	/**
	 * Position of the current question inside templates 1/2, 32/33 and 52/55; reset to 0 when an
	 * exercise starts and advanced by one per answer link. i_aktual_shablon is the template of the
	 * exercise last drawn with non-empty HTML.
	 */
	static int iNum_1 = 0, iNum_3 = 0, iNum_5 = 0, i_aktual_shablon = 0;
	/**
	 * iWin_21_22 is the window the first tab shows now (21 contents, 22 exercise),
	 * iWin_310_321_322 the one in the second tab (31, 321 or 322); i_shablon_22 is the template
	 * code window 22 renders.
	 */
	private static int iWin_21_22 = 21, iWin_310_321_322 = 31, i_shablon_22 = 1;
	/**
	 * Font sizes are CSS percent strings passed to the renderers, and sColorFon names the colour
	 * page whose letter SetColorFon checks. These initial values are also the defaults
	 * FontSizeFromMemo falls back to.
	 */
	static String s_pcontent = "file:///android_asset/www/pcontent_tests.htm",
			sFontSizeUpr = "100%", sFontSizeUprCont = "125%", sFontSizePrv = "100%",
			sFontSizeTabl = "100%", sFontSizePrvCont = "125%", sFontSizePoisk = "100%",
			sFontSizeSetUp = "100%", sColorFon = "W.htm";
	/**
	 * Set by link handlers just before window 321, 322 or 4 is drawn; the renderers read these
	 * fields instead of taking the link as an argument.
	 */
	private static String url_rule_load321 = "", url_rule_load322 = "", url_find_load4 = "";
	/**
	 * Which context last led into the rules tab: 0 is set by any link in the first tab, 1 by rule
	 * navigation inside the second tab, 2 by any link in the search tab. Back in the rules tab
	 * uses it to return there.
	 */
	int iFrom1to0 = 0;
	/**
	 * Two-press exit state. bExit1 true means the first tab shows its contents page, so Back there
	 * arms exit instead of reloading contents; bExit2 true means exit is armed and the next Back
	 * on any tab closes the activity.
	 */
	boolean bExit1 = true;
	boolean bExit2 = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBar = getActionBar();
		actionBar.hide();	

		// создаем вкладки
		TabHost tabHost = getTabHost();

		// The layout must be inflated into the tab content view before addTab, because each
		// setContent(id) below looks its WebView up there.
		LayoutInflater.from(this).inflate(R.layout.activity_main, tabHost.getTabContentView(),true);

		// Tabs get indexes 0 to 3 in the order added (exercises, rules, search, settings);
		// onBackPressed, the width code and pererisovatTekusheeOkno all rely on these indexes.
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator(getString(R.string.title_section2))
				.setContent(R.id.web_view2));

		tabHost.addTab(tabHost.newTabSpec("tab3")
				.setIndicator(getString(R.string.title_section3))
				.setContent(R.id.web_view3));

		Resources res = getResources(); // Resource object to get Drawables
		tabHost.addTab(tabHost.newTabSpec("tab4")
				.setIndicator("", res.getDrawable(R.drawable.abc_ic_search))
				.setContent(R.id.web_view4));

		tabHost.addTab(tabHost.newTabSpec("tab5")
				.setIndicator("", res.getDrawable(R.drawable.abc_ic_menu))
				.setContent(R.id.web_view5));		

		Display display = getWindowManager().getDefaultDisplay(); 
		int iWidth = display.getWidth();

		int iWidthTab34, iWidthTab1, iWidthTab2;
		iWidthTab34 = 70;
		// Tab widths: the search and menu tabs get iWidthTab34 each, and the rest is split 16:14
		// between the first two tabs. For width 720: iWidthTab34=70, iWidthTab1=(720-140)*16/30=309,
		// and the second tab gets 720-140-309=271. Above 840 px, iWidthTab34 becomes 210.
		if(840 < iWidth) iWidthTab34 = iWidthTab34 * 3;
		iWidthTab1 = (iWidth - (iWidthTab34 * 2)) * 16 / 30;
		iWidthTab2 = iWidth - (iWidthTab34 * 2) - iWidthTab1;

		// Every tab indicator gets a fixed height of 70 px; child indexes follow the addTab order
		// above.
		tabHost.getTabWidget().getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(iWidthTab1,70));
		tabHost.getTabWidget().getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(iWidthTab2,70));
		tabHost.getTabWidget().getChildAt(2).setLayoutParams(new LinearLayout.LayoutParams(iWidthTab34,70));
		tabHost.getTabWidget().getChildAt(3).setLayoutParams(new LinearLayout.LayoutParams(iWidthTab34,70));


		// Must run before any window is drawn, since the renderers read the size and colour fields
		// it loads.
		FontSizeFromMemo();

		//ViewWebView_5
		webView5 = findViewById(R.id.web_view5);
		webView5.setWebViewClient(mClient5);
		webView5.getSettings().setJavaScriptEnabled(true);
		// The client is called directly to draw the first page: "set22" is only five characters
		// long, so no setting changes and only window 5 is drawn.
		mClient5.shouldOverrideUrlLoading(webView5, "set22");

		//ViewWebView_4
		webView4 = findViewById(R.id.web_view4);
		webView4.setWebViewClient(mClient4);
		webView4.getSettings().setJavaScriptEnabled(true);
		// "grfg=" is cut off, leaving "set21" in url_find_load4, and window 4 is drawn with it.
		mClient4.shouldOverrideUrlLoading(webView4, "grfg=set21");

		//ViewWebView_3
		webView3 = findViewById(R.id.web_view3);
		webView3.setWebViewClient(mClient3);
		webView3.getSettings().setJavaScriptEnabled(true);
		// Each view is found before its first draw, and each draw touches only its own WebView, so
		// this order works.
		pererisovatOkno(31, true);


		//ViewWebView_2
		webView2 = findViewById(R.id.web_view2);
		webView2.setWebViewClient(mClient2);
		webView2.getSettings().setJavaScriptEnabled(true);
		// Draws the exercise contents (window 21), selects the first tab and sets bExit1 true.
		mClient2.shouldOverrideUrlLoading(webView2, "pcontent1");

		bExit1 = true;
		bExit2 = false;
		// Runs last because it sets the background on all four WebViews, which must all be
		// assigned by now.
		SetColorFon();

	}
	/*
	 *  переносим настройки размеров окна из ...,SharedPreferences
	 */	
	public void FontSizeFromMemo(){
		// getPreferences gives a file private to this activity. Key FONTSIZE310 pairs with
		// sFontSizePrvCont and FONTSIZE320 with sFontSizeTabl, the same pairing FontSizeToMemo
		// writes.
		SharedPreferences spname = getPreferences(MODE_PRIVATE);
		sFontSizeUpr = spname.getString("FONTSIZE200", "100%");
		sFontSizeUprCont = spname.getString("FONTSIZE210", "125%");
		sFontSizePrv = spname.getString("FONTSIZE300", "100%");
		sFontSizeTabl = spname.getString("FONTSIZE320", "100%");
		sFontSizePrvCont = spname.getString("FONTSIZE310", "125%");
		sFontSizePoisk = spname.getString("FONTSIZE400", "100%");
		sFontSizeSetUp = spname.getString("FONTSIZE410", "100%");
		sColorFon = spname.getString("COLORFON500", "W.htm");
	}
	/*
	 *  записываем настройки размеров окна и цвета поля
	 *  в SharedPreferences
	 */	
	public void FontSizeToMemo(){
		SharedPreferences spname = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = spname.edit();  // получаем редактор
		ed.putString("FONTSIZE200", MainActivity.sFontSizeUpr);
		ed.putString("FONTSIZE210", MainActivity.sFontSizeUprCont);
		ed.putString("FONTSIZE300", MainActivity.sFontSizePrv);
		ed.putString("FONTSIZE320", MainActivity.sFontSizeTabl);
		ed.putString("FONTSIZE310", MainActivity.sFontSizePrvCont);
		ed.putString("FONTSIZE400", MainActivity.sFontSizePoisk);
		ed.putString("FONTSIZE410", MainActivity.sFontSizeSetUp);
		ed.putString("COLORFON500", MainActivity.sColorFon);
		// commit writes synchronously, so the values are stored before callers go on to redraw.
		ed.commit(); // сохраняем изменения		
	}
	/*
	 *   устанавливаем цвет фона
	 */	
	public void SetColorFon(){
		// A colour file name containing 'B' gives a transparent WebView background, so the page's
		// own dark background shows. Any other name gives opaque white.
		if(sColorFon.indexOf('B') >= 0){
			webView2.setBackgroundColor(Color.TRANSPARENT);
			webView3.setBackgroundColor(Color.TRANSPARENT);
			webView4.setBackgroundColor(Color.TRANSPARENT);
			webView5.setBackgroundColor(Color.TRANSPARENT);
		}else{
			webView2.setBackgroundColor(Color.WHITE);
			webView3.setBackgroundColor(Color.WHITE);
			webView4.setBackgroundColor(Color.WHITE);
			webView5.setBackgroundColor(Color.WHITE);
		}

	}


	/**
	 * A per-tab state machine over bExit1, bExit2 and iFrom1to0. Tab 0: an armed exit closes, the
	 * contents page arms exit, an exercise returns to contents. Tab 1: returns to the tab it was
	 * entered from (0 or 2), or else redraws the rules contents and arms exit. Tabs 2 and 3 arm on
	 * the first press and close on the second. MyDBHash.save() runs each time exit is armed.
	 */
	@Override
	/*
	 * кнопка Back 
	 */
	public void onBackPressed() {
		TabHost mTabHost = this.getTabHost();
		int iCurrentTab = mTabHost.getCurrentTab();
		if (0 == iCurrentTab) {
			if (bExit2) {
				super.onBackPressed();
			} else if (bExit1) {
				bExit2 = true;
				MyDBHash.save();
				Toast.makeText(MainActivity.this, "Нажмите повторно, чтобы выйти", Toast.LENGTH_SHORT).show();
			} else {
				mClient2.shouldOverrideUrlLoading(webView2, "pcontent1");
				bExit1 = true;
				bExit2 = false;
			}
		} else
			/*
			 * запоминаем с какой вкладки вызвали теорию -  iFrom1to0
			 * и при выходе возвращаемся обратно
			 */
			if (1 == iCurrentTab) {
				if (bExit2) {
					super.onBackPressed();
				} else if (iFrom1to0 == 0) {
					mTabHost.setCurrentTab(0);
					bExit1 = false;
					bExit2 = false;
				} else if (2 == iFrom1to0) {
					mTabHost.setCurrentTab(2);
					bExit1 = false;
					bExit2 = false;
				} else {
					pererisovatOkno(31, true); 
					bExit1 = false;
					bExit2 = true;
					MyDBHash.save();
					Toast.makeText(MainActivity.this, "Нажмите повторно, чтобы выйти", Toast.LENGTH_SHORT).show();
				}			
			} else
				if((2 == iCurrentTab)||(3 == iCurrentTab)){
					if (bExit2) {
						super.onBackPressed();					
					} else {
						bExit1 = false;
						bExit2 = true;
						MyDBHash.save();
						Toast.makeText(MainActivity.this, "Нажмите повторно, чтобы выйти", Toast.LENGTH_SHORT).show();
					}
				} else{
					super.onBackPressed();
				}
	}
	/**
	 * Handles links in the exercises tab.
	 */
	private WebViewClient mClient2 = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(MainActivity.this, "Oh no! (02)"+ description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String Url0) {
			int iPos, i_select_upr;
			iPos = Url0.indexOf('#');
			String Url = (iPos > 0 ? Url0.substring(iPos+1) : Url0);
			Url = Uri.decode(Url);
			// Any link here clears the exit state and marks the first tab as the place Back in the
			// rules tab returns to.
			bExit1 = false;
			bExit2 = false;
			iFrom1to0 = 0;
			Utils09.sScriptscroll = "";
			// Answer links start with "1" (right) or "2" (wrong) and are tested first. The result
			// is stored at the active template's current question index, the index moves on, and
			// window 22 is redrawn with a script scrolling to the offset Utils09.getScrollTo takes
			// from the link. Example: template 32 with iNum_3 = 4 stores result 4, then redraws
			// with iNum_3 = 5.
			if ((Url.indexOf("1") == 0) || (Url.indexOf("2") == 0)) {
				boolean bRt = false;
				if (Url.indexOf("1") == 0) bRt = true;
				if (Url.indexOf("2") == 0) bRt = false;
				Utils09.sScriptscroll = "<script>window.scrollTo(0,"+Utils09.getScrollTo(Url)+");</script>";

				if ((1 == i_aktual_shablon)||(2 == i_aktual_shablon)) Shablon01.setbRzt(iNum_1++, bRt);
				if ((32 == i_aktual_shablon)||(33 == i_aktual_shablon)) Shablon03.setbRzt(iNum_3++, bRt);
				if ((52 == i_aktual_shablon)||(55 == i_aktual_shablon)) Utils03rt.setbRzt(iNum_5++, bRt);

				// Window 22 renders from i_shablon_22, so it is pointed back at the template that
				// drew the last exercise.
				i_shablon_22 = i_aktual_shablon;
				pererisovatOkno(22, true);
				return true;
			}
			// Matched anywhere in the link, before the prefix tests below; it only shows a fixed
			// toast.
			if (Url.indexOf("alert") >= 0){
				Toast.makeText(MainActivity.this, "При Золотом статусе - все темы!", Toast.LENGTH_SHORT).show();
				return true;
			}
			// Redraws whatever the current tab shows, passing false for b_skryvatStroki.
			if(Url.indexOf("neskryvStroki") >= 0) {	
				pererisovatTekusheeOkno(false);
				return true;
			}
			/*
			 *  ссылки на упражнения и правила
			 */
			if (Url.indexOf("u") == 0) {
				// Utils01.get_num_from_s_href_id gives an exercise index, or -1 when the "u" link
				// names a rule page instead.
				i_select_upr = Utils01.get_num_from_s_href_id(Url);
				if(-1 < i_select_upr){
					// Starts the exercise in window 22; a ';' in the link also loads a rule into
					// the rules tab, but only when the link contains no "sort".
					setWebView_begintest(i_select_upr, Url);
					iPos = Url.indexOf(";");
					if(iPos > 0){
						switch(Url.indexOf("sort")){
						case -1:
							if((Url.indexOf("ua") == 0)||(Url.indexOf("ub") == 0)){
								url_rule_load322 = Url.substring(0, iPos).substring(1);
								pererisovatOkno(322, true);
							}else{
								url_rule_load321 = "file:///android_asset/www/"+(Url.substring(0, iPos-2))+".htm";
								pererisovatOkno(321, true);
							}
							// The text after ';' becomes an anchor-jump script kept in Utils03srt
							// for a later render; it is set after the rule window above is drawn.
							Utils03srt.s_Script_oglavlenie = "<script>window.location.href=\'#"+Url.substring(iPos+1)+"\';</script>";
							break;
						default:
							;

						}
					}
					return true;
				} else {
					// A rule link: its id plus ".htm" names an asset page drawn in window 321, and
					// the rules tab is brought forward.
					url_rule_load321 = "file:///android_asset/www/"+Url+".htm"; 
					pererisovatOkno(321, true);				

					TabHost mTabHost = MainActivity.this.getTabHost();
					int actWin = mTabHost.getCurrentTab();
					if (1 != actWin) mTabHost.setCurrentTab(1);

					return true;
				}

			}

			/*
			 *  cодержание вкладки "текст"
			 */
			if (Url.indexOf("pcontent1") == 0) {				
				pererisovatOkno(21, true);
				TabHost mTabHost = MainActivity.this.getTabHost();
				int actWin = mTabHost.getCurrentTab();
				if (0 != actWin) mTabHost.setCurrentTab(0);
				bExit1 = true;
				bExit2 = false;

				return true;
			}

			/*
			 *  открываем lesson4 с номером из ссылки
			 */
			if (Url.indexOf("h") == 0) {
				Intent i = new Intent(MainActivity.this, lesson4.class);
				Url = Url.substring(1);
				i.putExtra(lesson4.EXT_HREF3, Url);
				MainActivity.this.startActivity(i);
				return true;
			}

			// Anything unmatched is left to the WebView to load normally.
			return false;
		}
	};
	/**
	 * Handles links in the rules tab. Unlike mClient2 it does not reset iFrom1to0 on every link,
	 * only in the rule branches.
	 */
	private WebViewClient mClient3 = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(MainActivity.this, "Oh no! (03)"+ description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String Url0) {
			int iPos;
			iPos = Url0.indexOf('#');
			String Url = (iPos > 0 ? Url0.substring(iPos+1) : Url0);
			Url = Uri.decode(Url);
			bExit1 = false;
			bExit2 = false;
			/*
			 * вызов упражнений переключает на первую вкладку
			 */
			if (Url.indexOf("u") == 0) {
				// An exercise link switches to the first tab, where answer links go through
				// mClient2, before starting it; a rule link (-1) draws its asset page here in
				// window 321.
				int i_select_upr = Utils01.get_num_from_s_href_id(Url);
				if (-1 < i_select_upr) {
					int actWin = MainActivity.this.getTabHost().getCurrentTab();
					if (0 != actWin)MainActivity.this.getTabHost().setCurrentTab(0);

					setWebView_begintest(i_select_upr, Url);
				}else{
					url_rule_load321 = "file:///android_asset/www/"+Url+".htm"; 
					pererisovatOkno(321, true); 
					iFrom1to0 = 1;
				}
				return true;
			}
			if(Url.indexOf("neskryvStroki") >= 0) {	
				pererisovatTekusheeOkno(false);
				return true;
			}

			/*
			 * содержание вкладки "правила"
			 */
			if(Url.indexOf("pcontent2") == 0) {
				// Setting 1 makes the next Back in this tab redraw the contents and arm exit.
				iFrom1to0 = 1;
				pererisovatOkno(31, true);
				return true;
			}   

			/*
			 * ссылки на правила (a, b, i, c)
			 */			
			if ((Url.indexOf("a") == 0)||(Url.indexOf("b") == 0)||(Url.indexOf("i") == 0)||(Url.indexOf("c") == 0)) {
				iFrom1to0 = 1;
				url_rule_load322 = Url;
				pererisovatOkno(322, true);
				return true;
			}

			return false;
		}
	};
	/**
	 * Handles links in the search tab.
	 */
	private WebViewClient mClient4 = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(MainActivity.this, "Oh no! (04)"+ description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String Url0) {
			int iPos;
			iPos = Url0.indexOf('#');
			String Url = (iPos > 0 ? Url0.substring(iPos+1) : Url0);
			Url = Uri.decode(Url);
			bExit1 = false;
			bExit2 = false;
			// Any search link makes Back in the rules tab return here.
			iFrom1to0 = 2;

			// "grfg=" carries the query: the five-character prefix is cut and the rest drawn in
			// window 4, e.g. "grfg=abc" stores "abc".
			if (Url.indexOf("grfg=") == 0) {
				url_find_load4 = Url.substring(5);
				pererisovatOkno(4, true);
				return true;
			}

			// A "c" result switches to the rules tab and shows that rule in window 322.
			if (Url.indexOf("c") == 0) {
				TabHost mTabHost = MainActivity.this.getTabHost();
				int actWin = mTabHost.getCurrentTab();
				if (1 != actWin) mTabHost.setCurrentTab(1);

				url_rule_load322 = Url;
				pererisovatOkno(322, true);
				return true;
			}

			// Other links are consumed and ignored, so the search page never navigates away.
			return true;
		}
	};

	/**
	 * Handles links in the settings tab; every link is consumed.
	 */
	private WebViewClient mClient5 = new WebViewClient() {
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Toast.makeText(MainActivity.this, "Oh no! (05)"+ description, Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String Url0) {
			int iPos;
			iPos = Url0.indexOf('#');
			String Url = (iPos > 0 ? Url0.substring(iPos+1) : Url0);
			Url = Uri.decode(Url);
			bExit1 = false;
			bExit2 = false;
			boolean b_pm = false;
			// Setting links start with "set22"; the character at index 5 picks the setting, and
			// for sizes a 'p' at index 7 sets b_pm, passed with the old size to
			// Shablon22.getNewSize. Each change is saved and the window using it is redrawn.
			if(Url.indexOf("set22") == 0) {
				if(7 < Url.length()){
					if(Url.substring(7).indexOf("p") == 0) b_pm = true;
					if(Url.indexOf("set221") == 0) {
						sFontSizeUpr = Shablon22.getNewSize(sFontSizeUpr,b_pm) + "%";
						FontSizeToMemo();
						// Redraws whichever window the first tab shows now, 21 or 22.
						pererisovatOkno(iWin_21_22, true);
					}
					if(Url.indexOf("set228") == 0) {
						sFontSizeUprCont = Shablon22.getNewSize(sFontSizeUprCont,b_pm) + "%";
						FontSizeToMemo();
						pererisovatOkno(iWin_21_22, true);
					}
					if(Url.indexOf("set225") == 0) {
						sFontSizeTabl = Shablon22.getNewSize(sFontSizeTabl,b_pm) + "%";
						FontSizeToMemo();
						pererisovatOkno(iWin_310_321_322, true);
					}
					if(Url.indexOf("set222") == 0) {
						sFontSizePrv = Shablon22.getNewSize(sFontSizePrv,b_pm) + "%";
						FontSizeToMemo();
						pererisovatOkno(iWin_310_321_322, true);
					}
					if(Url.indexOf("set229") == 0) {
						sFontSizePrvCont = Shablon22.getNewSize(sFontSizePrvCont,b_pm) + "%";
						FontSizeToMemo();
						pererisovatOkno(iWin_310_321_322, true);
					}
					if(Url.indexOf("set223") == 0) {
						sFontSizePoisk = Shablon22.getNewSize(sFontSizePoisk,b_pm) + "%";
						FontSizeToMemo();
						pererisovatOkno(4, true);
					}
					if(Url.indexOf("set224") == 0) {
						// The single character at index 7 names the colour page; for example
						// "set224xB" gives "B.htm", which SetColorFon turns into a transparent
						// background.
						sColorFon = Url.substring(7,8)+".htm";							
						SetColorFon();
						FontSizeToMemo();
						pererisovatVseVkladki();
					} 
					if(Url.indexOf("set227") == 0) {
						// The two letters at indexes 7 and 8 set Utils02.i_max12 as a share of
						// Utils02.i_max64: "ss" an eighth, "sp" a quarter, "st" a half, "mr" all;
						// other codes keep the quarter set first. Example: i_max64 = 64 with "st"
						// gives 32.
						String s_ps = Url.substring(7,9)+".htm";
						Utils02.i_max12 = Utils02.i_max64/4;
						if(s_ps.indexOf("ss") == 0) Utils02.i_max12 = Utils02.i_max64/8;
						if(s_ps.indexOf("sp") == 0) Utils02.i_max12 = Utils02.i_max64/4;
						if(s_ps.indexOf("st") == 0) Utils02.i_max12 = Utils02.i_max64/2;
						if(s_ps.indexOf("mr") == 0) Utils02.i_max12 = Utils02.i_max64;
						FontSizeToMemo();
						pererisovatVseVkladki();
					}
				}
				// Runs for every "set22" link, including the bare one onCreate sends, so the
				// settings page is redrawn after any change.
				pererisovatOkno(5, true);
			}
			return true;
		}
	};
	/*
	 *  вызов упражнений и теории (стартовый выбор)
	 */
	private void setWebView_begintest(int i_upr, String sUrl) {
		// Utils01.i_border holds three entries per exercise: begin, end and template code at
		// i_upr*3, +1 and +2. An index past the end falls back to the matching entry of the last
		// triple; with 12 entries and i_upr = 5, indexes 15, 16, 17 become 9, 10, 11.
		int i_sel = i_upr*3; 
		if(Utils01.i_border.length <= i_sel) i_sel = Utils01.i_border.length-3;
		int i_begin1 = Utils01.i_border[i_sel];

		i_sel = i_upr*3+1; 
		if(Utils01.i_border.length <= i_sel) i_sel = Utils01.i_border.length-2;
		int i_end1 = Utils01.i_border[i_sel];

		i_sel = i_upr*3+2; 
		if(Utils01.i_border.length <= i_sel) i_sel = Utils01.i_border.length-1;

		int i_shablon2 = Utils01.i_border[i_sel];
		String sUrlView = "упражнение";
		i_sel = i_upr*3+1;
		// The label passed to the template comes from s_href_id3 at i_upr*3+1, else keeps the
		// default.
		if (i_sel < Utils01.s_href_id3.length) sUrlView = Utils01.s_href_id3[i_sel];

		// A template's set returning true restarts its question counter at 0; codes 32 and 33 both
		// go to Shablon03, and 52 to the instance mShablon05.
		if ((1 == i_shablon2)||(2 == i_shablon2)) if ( Shablon01.set(i_begin1, i_end1, sUrl, sUrlView) ) iNum_1 = 0;
		if ( 32 == i_shablon2 ) if ( Shablon03.set(i_begin1, i_end1, sUrl, sUrlView) ) iNum_3 = 0;
		if ( 33 == i_shablon2 ) if ( Shablon03.set(i_begin1, i_end1, sUrl, sUrlView) ) iNum_3 = 0;
		if ( 52 == i_shablon2 ) if ( mShablon05.set_L(i_begin1, i_end1, sUrl, sUrlView, this) ) iNum_5 = 0;

		/*
		 *  показываем выбранное упражнение
		 */
		i_shablon_22 = i_shablon2;
		pererisovatOkno(22, true);
	}

	public boolean pererisovatOkno(int iWin, boolean b_skryvatStroki) {
		String sHtml_summa = "";

		if(21 == iWin){
			sHtml_summa = Utils09.get_WBdysign(3, s_pcontent, this, sColorFon, sFontSizeUprCont);
			sHtml_summa = Utils01.set_3_5_RedGreen(sHtml_summa, true);
			sHtml_summa = Utils03srt.set_3_5_Script_oglavlenie(sHtml_summa);
			webView2.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa, "text/html", "utf-8", null);
			iWin_21_22 = 21;
		}
		if(22 == iWin){
			sHtml_summa = "";
			if ((1 == i_shablon_22)||(2 == i_shablon_22)) sHtml_summa = Shablon01.setWebView(iNum_1, this, 1 == i_shablon_22);
			if ((32 == i_shablon_22)||(33 == i_shablon_22)) sHtml_summa = Shablon03.setWebView(iNum_3, this, 32 == i_shablon_22);
			if ((52 == i_shablon_22)||(55 == i_shablon_22)) sHtml_summa = mShablon05.setWebView(iNum_5, this);

			// Empty HTML, as when i_shablon_22 matches no template, leaves the old page and
			// i_aktual_shablon unchanged, though iWin_21_22 still becomes 22.
			if(0 < sHtml_summa.length()){
				i_aktual_shablon = i_shablon_22;
				webView2.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa, "text/html", "utf-8", null);
			}
			iWin_21_22 = 22;
		}

		if(31 == iWin){
			sHtml_summa = Utils09.get_WBdysign(2, "file:///android_asset/www/pcontent_rules.htm", this, sColorFon, sFontSizePrvCont);
			webView3.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa, "text/html", "utf-8", null);
			iWin_310_321_322 = 31;
		}
		if(321 == iWin){
			sHtml_summa = Utils09.get_WBdysign(1, url_rule_load321, this, sColorFon, sFontSizeTabl);
			webView3.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa, "text/html", "utf-8", null);
			iWin_310_321_322 = 321;
		}
		if(322 == iWin){
			sHtml_summa = mShablon07.setWebView4(url_rule_load322, this);
			webView3.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa, "text/html", "utf-8", null);
			iWin_310_321_322 = 322;
		}

		if(4 == iWin){
			String sHtml_summa21 = Shablon21.setWebView4(url_find_load4, this);
			webView4.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa21, "text/html", "utf-8", null);
		}

		if(5 == iWin){
			String sHtml_summa22 = Shablon22.setWebView5(this, sFontSizeSetUp);
			webView5.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm", sHtml_summa22, "text/html", "utf-8", null);
		}

		return true;
	}

	/*
	 * перерисовываем все открытые вкладки
	 */
	public void pererisovatVseVkladki() {
		// Settings and search first, then whatever the rules and exercises tabs currently show, so
		// a colour or limit change reaches every tab.
		pererisovatOkno(5, true);
		pererisovatOkno(4, true);
		pererisovatOkno(iWin_310_321_322, true);
		pererisovatOkno(iWin_21_22, true);
	}

	/*
	 * перерисовываем текущую вкладку
	 */
	public int pererisovatTekusheeOkno(boolean b_skryvatStroki) {
		// Maps the tab index to the window that tab shows and returns that window number, or 0
		// when the index is not 0 to 3.
		int iWin = 0;
		TabHost mTabHost = this.getTabHost();
		int actWin = mTabHost.getCurrentTab();
		if (3 == actWin) {
			pererisovatOkno(5, b_skryvatStroki); iWin = 5;
		} else
			if (2 == actWin) {
				pererisovatOkno(4, b_skryvatStroki); iWin = 4;					
			} else
				if (1 == actWin) {
					pererisovatOkno(iWin_310_321_322, b_skryvatStroki); iWin = iWin_310_321_322;
				} else
					if (0 == actWin) {
						pererisovatOkno(iWin_21_22, b_skryvatStroki); iWin = iWin_21_22;
					}
		return iWin;
	}
	/*
	 *   устанавливаем размер шрифта текущего окна
	 */	
	public void setFontSizeTekusheeOkno(boolean b_pm){
		// Changes only the size string for the view the current tab shows and saves it; callers
		// redraw afterwards. In the rules tab, 321 uses sFontSizeTabl and 322 is paired with
		// sFontSizePrv.
		TabHost mTabHost = this.getTabHost();
		int actWin = mTabHost.getCurrentTab();
		if (0 == actWin) {
			if(21 == iWin_21_22) sFontSizeUprCont = Shablon22.getNewSize(sFontSizeUprCont,b_pm)+"%";
			if(22 == iWin_21_22) sFontSizeUpr = Shablon22.getNewSize(sFontSizeUpr,b_pm)+"%";
			FontSizeToMemo();				
		} else
			if (1 == actWin) {
				if(31 == iWin_310_321_322) sFontSizePrvCont = Shablon22.getNewSize(sFontSizePrvCont,b_pm)+"%";
				if(321 == iWin_310_321_322) sFontSizeTabl = Shablon22.getNewSize(sFontSizeTabl,b_pm)+"%";					
				if(322 == iWin_310_321_322) sFontSizePrv = Shablon22.getNewSize(sFontSizePrv,b_pm)+"%";					
				FontSizeToMemo();										
			} else
				if (2 == actWin) {
					sFontSizePoisk = Shablon22.getNewSize(sFontSizePoisk,b_pm)+"%";						
					FontSizeToMemo();							
				} else
					if (3 == actWin) {
						sFontSizeSetUp = Shablon22.getNewSize(sFontSizeSetUp,b_pm)+"%";						
						FontSizeToMemo();
					}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		bExit2 = false;
		switch (item.getItemId()) {
		// Saves MyDBHash before finishing, as Back does when it arms exit.
		case R.id.menu510: 
			MyDBHash.save();
			finish(); 
			return super.onOptionsItemSelected(item);

		// menu160 and menu180 pass true and false as b_pm for the current view's size; the
		// settings page and the current tab are then redrawn.
		case R.id.menu160: 
			setFontSizeTekusheeOkno(true); 
			pererisovatOkno(5, true);
			pererisovatTekusheeOkno(true);
			return super.onOptionsItemSelected(item);

		case R.id.menu180: 
			setFontSizeTekusheeOkno(false); 
			pererisovatOkno(5, true);
			pererisovatTekusheeOkno(true);
			return super.onOptionsItemSelected(item);

		case R.id.menu120: 
			// "W.htm" gives white WebViews and "B.htm" transparent ones via SetColorFon; the
			// choice is saved before the redraw.
			sColorFon = "W.htm";
			SetColorFon();
			FontSizeToMemo();
			pererisovatOkno(5, true);
			pererisovatTekusheeOkno(true);
			return super.onOptionsItemSelected(item);

		case R.id.menu140: 
			sColorFon = "B.htm";
			SetColorFon();
			FontSizeToMemo();
			pererisovatOkno(5, true);
			pererisovatTekusheeOkno(true);
			return super.onOptionsItemSelected(item);

		default: 
			return super.onOptionsItemSelected(item);

		}
	}
}
