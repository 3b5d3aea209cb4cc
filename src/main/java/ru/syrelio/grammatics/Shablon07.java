/*
 * Builds an HTML page for a web view from a run of consecutive string resources around a requested
 * one, under one of three eras of rules. setWebView4 turns the address into a resource id, picks
 * the era and its id range, walks forward to the next section mark and backward to the previous
 * one, and passes each line through setRedColor. It then wraps the text with era-specific CSS,
 * navigation tables and an optional search highlight. The static stringOffset is written on every
 * call and read by later calls for "c"-plus-number addresses, so such an address depends on an
 * earlier call having set it.
 */
package ru.syrelio.grammatics;

import android.content.Context;

public class Shablon07 {
	/**
	 * Shared by all instances; holds the first id of the last computed era's range, and every "#c"
	 * link number is written relative to it.
	 */
	static int stringOffset = 0;
    
	String anchorHtml = "<a name=vybor></a>";
	String scriptVybor = "<script>window.location.href='#vybor';</script>";
	
	/**
	 * Returns an empty string when nothing is collected; a non-numeric page number in a "c"
	 * address throws NumberFormatException from parseInt.
	 */
	public String setWebView4(String webAddress, Context context) {
		String htmlPage4;
		int nPage = 0;
		// Example: "ca12_3" becomes "12_3" after the prefix, is cut at '_' to "12", and gives the
		// base id plus 12.
		if (0 == webAddress.indexOf("ca")) {
			String nPageStr = webAddress.substring(2);
			int iz = nPageStr.indexOf('_');
			if (0 < iz) {
				nPageStr = nPageStr.substring(0, iz);
			}
			nPage = R.string.a10540 + Integer.parseInt(nPageStr, 10);
		} else if (0 == webAddress.indexOf("cb")) {
			String nPageStr = webAddress.substring(2);
			int iz = nPageStr.indexOf('_');
			if (0 < iz) {
				nPageStr = nPageStr.substring(0, iz);
			}
			nPage = R.string.b12080 + Integer.parseInt(nPageStr, 10);
		} else if (0 == webAddress.indexOf("c")) {
			String nPageStr = webAddress.substring(1);
			nPage = stringOffset + Integer.parseInt(nPageStr, 10);
		} else {
			// Any other address is treated as a string resource name; getIdentifier returns 0 when
			// no such name exists.
			nPage = context.getResources().getIdentifier(webAddress, "string", context.getPackageName());
		}
		//эпоха правил: 1 - 1918 г., 2 - 1956 г., 3 - 2007 г.
		int era = 1;
		// Ids outside both ranges keep era 1.
		if (2131034234 <= nPage && nPage <= 2131035134) {
			era = 2;
		}
		if (2131035148 <= nPage && nPage <= 2131037302) {
			era = 3;
		}
		int nPage_begin = R.string.i10000;
		int nPage_end = R.string.i10600;
		String sPar = "§";
		if (2 == era) {
			nPage_begin = R.string.a10000;
			nPage_end = R.string.a23620;
		}
		if (3 == era) {
			nPage_begin = R.string.b10000;
			nPage_end = R.string.b49260;
		}
		
		// Set before clamping, so a later "c" address is resolved against this era's range.
		stringOffset = nPage_begin;
		// "ca" and "cb" addresses also start with "c", so they are clamped here too.
		if (0 == webAddress.indexOf("c") && nPage_end < nPage) {
			nPage = nPage_end - 1;
		}
		int n = nPage;
		int iNextSPar = n + 2;
		int i = 0;
		int i_begin = 0;
		String html_naz = "";
		boolean vivod = true;
		boolean flag_u = false;
		String html_u = "";
		int sparNext = 0;
		String sPar_next = "§";
		// Collects lines from the requested one onward and stops at the second section mark it
		// meets; a "$h" line at the very start of a line, once a mark has been counted, turns off
		// output for the rest.
		for (i = 0; n + i <= nPage_end; i++) {
			int iPage = (n + i);
			String nstring = context.getString(iPage);
			int iz_Spar = Utils01.get_sPar_212(nstring);
			if (0 <= iz_Spar) {
				sPar_next = Utils01.sPar_212;
			}
			if (0 != i && 2 <= sPar.length()) {
				if (0 <= iz_Spar) {
					if (1 <= sparNext) {
						break;
					}
					sparNext++;
				}
				int iz_h = nstring.indexOf("$h");
				if (iz_h==0 && 0 < sparNext) {
					vivod = false;
				}
			} else if (0 <= iz_Spar) {
				sPar = sPar_next;
				sparNext++;
			}
			if (vivod) {
				html_naz += setRedColor(nstring);
				// Example: "$!--u12 3-->" gives the key "u12" (the text from the 'u' up to the
				// first space) and the exercise number "3", which also replaces sPar.
				int iz_u = nstring.indexOf("$!--u");
				if (0 <= iz_u) {
					flag_u = true;
					String s_u = nstring.substring(iz_u + 4);
					int iz1_u = s_u.indexOf(" ");
					if (0 <= iz1_u) {
						String sNom_u = s_u.substring(iz1_u + 1);
						s_u = s_u.substring(0, iz1_u);
						boolean zamok_rec = false;
						iz1_u = sNom_u.indexOf("-->");
						if (0 <= iz1_u) {
							sPar = sNom_u.substring(0, iz1_u);
							if (zamok_rec) {
								html_u += "<table><tr><td class=td21>" + "<a href='xmom.htm#" + s_u + ";' >" + "<h2><img src='css/zamokr1.png'>&nbsp;&nbsp;Упражнение&nbsp;" + sPar + "</h2></a></td></tr>";
							} else {
								html_u += "<table><tr><td class=td21>" + "<a href='xmom.htm#" + s_u + ";' >" + "<h2>Упражнение&nbsp;" + sPar + "</h2></a></td></tr>";
							}
							String schet2 = MyDBUtils.getEntryChet1_smallright(s_u);
							html_u += "<tr><td>" + schet2 + "</td></tr></table>";
						}
					}
				}
			}
		}
		//Окончание гиперссылок
		if (nPage_end < n + i) {
			sPar_next = "";
		}
		//Начало абзаца
		String a_begin_para = "\u00a7";
		// Walks backward from the requested line to the nearest earlier section mark, taking its
		// text for the header and prepending any heading lines that begin with "$h" on the way.
		for (i_begin = 0; nPage_begin <= n - i_begin; i_begin++) {
			String nstring = context.getString(n - i_begin);
			int iz_Spar = Utils01.get_sPar_212(nstring);
			if (0 <= iz_Spar) {
				a_begin_para = Utils01.sPar_212;
			}
			if (0 < i_begin && 0 <= iz_Spar) {
				break;
			}
			int iz_h = nstring.indexOf("$h");
			if (0 < i_begin && iz_h==0) {
				String nstring_r = setRedColor(nstring);
				html_naz = nstring_r + html_naz;
			}
		} //i_begin
		boolean flag_serch = false;
		String serch = Shablon21.getSerch(webAddress);
		// Only search terms of two or more characters are used, and only their first occurrence is
		// wrapped and anchored; flag_serch later adds the script that scrolls to it.
		if (1 < serch.length()) {
			int iz_serch = html_naz.indexOf(serch);
			if (0 <= iz_serch) {
				html_naz = html_naz.substring(0, iz_serch) + anchorHtml + "<span class='getSerch'>" + html_naz.substring(iz_serch, iz_serch + serch.length()) + "</span>"+ html_naz.substring(iz_serch + serch.length());
				flag_serch = true;
			}
		}
		if (n - i < nPage_begin) {
			a_begin_para = "";
		}
		
		if (html_naz.length() > 0) {
		
			html_naz = Utils01.insertRedColor23(html_naz);
			String s_abz = "";
			if (1 < a_begin_para.length()) {
				s_abz = "<table width=100%>";
				// The link number is relative to stringOffset, e.g. an id of stringOffset + 40
				// gives "#c40", which the "c" branch maps back to the same id.
				s_abz += "<tr><td><a href='xmom.htm#c" + (n - i_begin - stringOffset) + 
				"'><h2>" + a_begin_para + "</h2></a></td>";

				s_abz += "<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>";
				if (1 == era) {
					s_abz += "<td ><a href='xmom.htm#i10000'><h2> 1918&nbsp;г.</h2></a></td></tr>";
				}
				if (2 == era) {
					s_abz += "<td><a href='xmom.htm#a10000'><h2> 1956&nbsp;г.</h2></a></td></tr>";
				}
				if (3 == era) {
					s_abz += "<td><a href='xmom.htm#b10000'><h2> 2007&nbsp;г.</h2></a></td></tr>";
				}
				s_abz += "</table>";
			}
			String s0 = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><style>";
			String s1 = "";
			// A 'W' anywhere in the background setting selects the first stylesheet of each pair.
			if (MainActivity.sColorFon.indexOf('W') >= 0) {
				
				if (2 == era) {
					s1 += Utils09.s_1956_w_css;
				} else if (3 == era) {
					s1 += Utils09.s_2007_w_css;
				} else {
					s1 += Utils09.s_1918_w_css;
				}
			} else {
				if (2 == era) {
					s1 += Utils09.s_1956_b_css;
				} else if (3 == era) {
					s1 += Utils09.s_2007_b_css;
				} else {
					s1 += Utils09.s_1918_b_css;
				}
			}
			//Подставить размер шрифта вместо 100%
			int iz_100procent = s1.indexOf("100%");
			// Only the first "100%" is replaced, and not when it sits at index 0.
			if (iz_100procent > 0) {
				s1 = s1.substring(0, iz_100procent) + MainActivity.sFontSizePrv + s1.substring(iz_100procent + 4);
			}
			
			s0 += s1;
			s0 += "</style></head><body>";
			if (era < 4) {
				html_naz = s0 + s_abz + html_naz; 
			} else {
				html_naz = s0 + html_naz; 
			}
			//без следующего параграфа внизу повторяется верхняя таблица
			if (1 < sPar_next.length()) {
				s_abz = "</p>";
				if (flag_u) {
					s_abz += "<p align=right>" + html_u;
				}
				s_abz += "<table width=100%>";
				//перейти к следующему параграфу
				s_abz += "<tr><td><a href='xmom.htm#c" + (n + i - stringOffset) + 
				"'><h2>" + sPar_next + "</h2></a></td>";

				s_abz += "<td>&nbsp;&nbsp;&nbsp;&nbsp;</td>";
				if (1 == era) {
					s_abz += "<td><a href='xmom.htm#i10000'><h2> 1918&nbsp;г.</h2></a></td></tr>";
				}
				if (2 == era) {
					s_abz += "<td><a href='xmom.htm#a10000'><h2> 1956&nbsp;г.</h2></a></td></tr>";
				}
				if (3 == era) {
					s_abz += "<td><a href='xmom.htm#b10000'><h2> 2007&nbsp;г.</h2></a></td></tr>";
				}
				s_abz += "</table>";
				//Собственно Список правил
				s_abz += "<table><tr><td><a href='xmom2.htm#pcontent2'" + " class='oglavl'><h2>Список " + "правил" + "</h2></a></td></tr></table>" + "</p>";
			}
			html_naz += s_abz; 
				
			html_naz += "</body>";

			if (flag_serch) {
				html_naz += scriptVybor;
			}
			html_naz += "</html>";
			
			htmlPage4 = html_naz;
		} else
		{
			htmlPage4 = ""; 
		}
		return htmlPage4;
	}

	/**
	 * Runs insertRedColor21 first, then three passes: drops "{|...}" groups, turns "{text|...}" or
	 * "{text}" into bold text, and replaces each "<!--y key-->" with the result of
	 * getEntryChet1_small for that key. Example: "{dom|x} a" becomes "<b>dom</b> a".
	 */
	public static String setRedColor(String s) {
		String s1 = Utils01.insertRedColor21(s);
		//{|...} - удаляется
		int iz = s1.indexOf("{|");
		while (0 <= iz) {
			String s2 = s1.substring(0, iz);
			String s3 = s1.substring(iz + 2);
			iz = s3.indexOf("}");
			if (0 <= iz) {
				s2 += s3.substring(iz + 1);
			} else {
				s2 = s3;
			}
			s1 = s2;
			iz = s1.indexOf("{|");
		}
		//{текст|...} или {текст} - текст выделяется жирным
		iz = s1.indexOf("{");
		while (0 <= iz) {
			String s2 = s1.substring(0, iz);
			String s3 = s1.substring(iz + 1);
			int iz_separ = s3.indexOf("|");
			int iz_class = s3.indexOf("}");
			// The bold text ends at whichever of "|" or "}" comes first; when there is no "|", it
			// ends at "}".
			if (0 <= iz_class && iz_class < iz_separ || iz_separ < 0) {
				iz_separ = iz_class;
			}
			String s_class = "";
			if (0 <= iz_separ) {
				s_class = s3.substring(0, iz_separ);
				if (0 < s_class.length()) {
					s_class = "<b>" + s_class + "</b>";
				}
			}
			iz_class = s3.indexOf("}");
			if (0 <= iz_class) {
				s3 = s3.substring(iz_class + 1);
			}
			s1 = s2 + s_class + s3;
			iz = s1.indexOf("{");
		}
		//<!--y x-->
		iz = s1.indexOf("<!--y");
		while (0 <= iz) {
			String s2 = s1.substring(0, iz);
			String s3 = s1.substring(iz + 5);
			iz = s3.indexOf("-->");
			if (0 <= iz) {
				String sKey = s3.substring(0, iz);
				s2 += MyDBUtils.getEntryChet1_small(sKey);
				s2 += s3.substring(iz + 3);
			} else {
				s2 = s3;
			}
			s1 = s2;
			iz = s1.indexOf("<!--y");
		}
		return s1;
	}

}
