/*
 * Holds per-row state for a two-choice exercise: a random flag that decides which of two answer
 * variants is listed first, and the recorded result of each row. getRt_202 builds the pair of
 * answer rows and remembers the first variant in sWord1. setbRzt then records the row's result
 * and, for a false result, appends that variant to sWord0. getsetsSchet tallies the results into a
 * score header and stores the score with sWord0 once a run reaches its limit.
 */
package ru.syrelio.grammatics;

public class Utils03rt {
	private static final boolean[] bIsh = new boolean[Utils02.ibRt]; // go1 или
																		// go2 в
																		// правом
																		// столбце?
	private static final boolean[] bRzt = new boolean[Utils02.ibRt];
	static int i_maxTabl = 0; // выбрано описаний для запуска перебора
	static String sHtml_21_ForColor = "";
	static String sWord0 = ""; // набор в результирующий шаблон
	static String sWord1 = "";
	static String sWord1pr = "";
	static boolean b_uploadShablon = false;
	static boolean b_insertEntry = false;
	static String s_ChetMem = "";
	static String s_urlChetMem = "";

	// на входе bIsh
	static boolean get_bIsh(int iLine1) {
		if (iLine1 < 0 || iLine1 >= Utils02.ibRt)
			return false;
		return bIsh[iLine1];
	}

	static boolean get_bRzt(int iLine1) {
		if (iLine1 < 0 || iLine1 >= Utils02.ibRt)
			return false;
		return bRzt[iLine1];
	}

	public static void set_bIsh() {
		for (int iNum2 = 0; iNum2 < Utils02.ibRt; iNum2++) {
			// Each row independently gets a roughly even chance of either order.
			bIsh[iNum2] = 0.5 > Math.random();
		}
	}

	static void Clear2(int iNum) {
		sWord1 = "";
		sWord1pr = "";
		if (iNum == 0)
			sWord0 = "";
	}

	/**
	 * Words from rows recorded false are joined with '|' in sWord0, each followed by '$' and
	 * sWord1pr when that is longer than one character; for example, two misses give a|b$x. The
	 * database gets -1 for a true result and 1 for a false one.
	 */
	static void setbRzt(int iNum, boolean bRzt_iNum_0) {
		if (-1 >= iNum || iNum >= Utils02.ibRt)
			return; // защита
		bRzt[iNum] = bRzt_iNum_0;
		if (sWord1.length() > 0 && bRzt_iNum_0 == false) {
			if (sWord0.length() > 0) {
				sWord0 += "|";
			}
			sWord0 += sWord1;
			if (1 < sWord1pr.length()) {
				sWord0 += "$" + sWord1pr;
			}
		}
		int iRzt_iNum_0 = -1;
		if (bRzt_iNum_0 == false) {
			iRzt_iNum_0 = 1;
		}
		MyDBHash.setErTrOne(sHtml_21_ForColor, iRzt_iNum_0);

	}

	// возврат в myWebView
	public static String getsetsSchet(String s_url1, int iNum,
			int iChernyPredel) {
		b_uploadShablon = false;
		String sSchet1 = "";
		// Before the limit is reached, nothing is shown and saving is armed for the next time the
		// counts match.
		if (iChernyPredel > iNum) {
			b_insertEntry = true;
			return sSchet1;
		}
		int iYes = 0;
		int iNo = 0;
		for (int iNum2 = 0; iNum2 < iChernyPredel; iNum2++) {
			if (bRzt[iNum2]) {
				iYes++;
			} else {
				iNo++;
			}
		}
		sSchet1 = "<center><h1><font color=green>" + iYes
				+ "</font> : <font color=red>" + iNo + "</font></h1>";
		if (iNo == 0) {
			sSchet1 += Utils01.sEmotion3;
		}
		sSchet1 += "</center>";
		// b_insertEntry is cleared after the insert, so repeated calls at the same count save the
		// score only once. b_uploadShablon is reset at the top of every call, so it is true only
		// after the call that saved. For rows true, false, true the stored text is " 2:1".
		if (iChernyPredel == iNum) {
			if (b_insertEntry) {
				String sChet = " " + iYes + ":" + iNo;
				MyDBAdapter.insertEntryChet(s_url1, sChet, sWord0);
				b_uploadShablon = true;
				b_insertEntry = false;
			}
		}
		return sSchet1;
	}

	static void saveChetMem() {
		MyDBAdapter.insertEntryChet(s_urlChetMem, s_ChetMem, sWord0);
	}

	static String getRt_202(String sHtml_21, String sHtml_21pr, int iNum2) {
		sWord1 = Utils01.insertRedColor12(sHtml_21, 1, true);

		sWord1pr = sHtml_21pr;
		String sWord2 = Utils01.insertRedColor12(sHtml_21, 2, true);
		String sHtml_22 = "<tr><td>" + "<a class=butBlock href='javascript:go1();' id=c1><h1>"
				+ sWord1 + "</h1></a></td></tr>";
		String sHtml_23 = "<tr><td>" + "<a class=butBlock href='javascript:go2();' id=c2><h1>"
				+ sWord2 + "</h1></a></td></tr>";
		String sOtvet = "";
		// iNum2 must lie in 0..ibRt-1, since bIsh is indexed here without a bounds check.
		if (bIsh[iNum2])
			sOtvet = sHtml_22 + sHtml_23;
		else
			sOtvet = sHtml_23 + sHtml_22;
		return sOtvet;
	}

}
