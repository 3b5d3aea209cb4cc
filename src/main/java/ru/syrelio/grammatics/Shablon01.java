/*
 * Builds the HTML page for a two-choice quiz drawn from a contiguous range of string resources,
 * keeping all quiz state in static fields that Shablon02 also reads and writes. set starts a new
 * pass: it fixes the range and randomizes both the question order and the order of the two
 * choices. setWebView then renders the page for the number of questions answered so far, using the
 * getRt_101/getVybor_102/getIshodnik_103 builders or their Shablon02 counterparts depending on
 * sh1_sh2. setbRzt records each answer between renders, and when the answered count reaches the
 * question limit the score and the wrongly answered words are written through MyDBAdapter.
 */
package ru.syrelio.grammatics;

import android.content.Context;

class Shablon01 {
	/**
	 * Per display position, whether the answer was correct; getRt_101 reads it for the red mark
	 * and setWebView for the final score.
	 */
	public static final boolean[] bRzt = new boolean[Utils02.ibRt] ;
	/**
	 * Per display position, true when the first tagged word is shown in the upper row and first in
	 * the source line; drawn at random in set.
	 */
	public static final boolean[] bIsh  = new boolean[Utils02.ibRt] ;
	/**
	 * Maps display position to an offset from i_begin, so position p shows resource i_begin +
	 * aiSort[p].
	 */
	public static final int[] aiSort  = new int[Utils02.ibRt];
	private static int i_maxTabl = 0;
	public static int i_begin = R.string.usho102;
	private static int i_end = R.string.usho452;

	private static String s_url     ="";
	private static String s_urlView ="";
	static String sHtml_21_ForColor = "";
	static String sWord0 = "";
	static String sWord1 = "";
	static String s_ChetMem    = "";
	static String s_urlChetMem = "";
	static boolean b_uploadShablon = false;
	/**
	 * Set by any render before the question limit and cleared after saving, so the score is
	 * inserted at most once per pass even if the final page is rendered again.
	 */
	static boolean b_insertEntry = false;
	
	public Shablon01(Context mContext) {
		MainActivity.dbAdapter = new MyDBAdapter();
		MainActivity.dbAdapter.Create(mContext);
	}
//------------------------------------------
	static boolean set(int i_begin1, int i_end1, String sUrl, String sUrlView) {
		// Returns false without changing anything when sUrl equals the current s_url or is shorter
		// than three characters.
		if ( sUrl.compareTo(s_url) == 0 ) return false;

		if (sUrl.length() >= 3) {
			i_begin = i_begin1;
			i_end   = i_end1;
			s_url   = sUrl;
			s_urlView = sUrlView;

			for (int i_ran01=0; i_ran01 < Utils02.ibRt; i_ran01++){
				bIsh[i_ran01] = false;
				if (Math.random() < 0.5) bIsh[i_ran01] = true;
			}
			// For example, i_begin 100 and i_end 109 give 10 rows.
			i_maxTabl = i_end-i_begin + 1;
			//------------------------------------------
			for (int i_ran02=0; i_ran02 < Utils02.ibRt; i_ran02++)
				aiSort[i_ran02] = i_ran02 ;
			
			// перемешиваем порядок строк, первые две остаются на месте
			for (int i_ran02=0; i_ran02 < Utils02.ibRt; i_ran02++) {
				// Each swap index is a random value in 0..i_maxTabl-1 clamped to 2..i_maxTabl-1;
				// with 10 rows a draw of 0 or 1 becomes 2, so positions 0 and 1 never move.
				// Entries at or beyond i_maxTabl keep their identity values.
				int i_num1 = (int) (i_maxTabl * Math.random());
				if (i_num1 < 2) i_num1 = 2;
				if (i_maxTabl <= i_num1) i_num1 = i_maxTabl-1; 
				int i_num2 = (int) (i_maxTabl * Math.random());
				if (i_num2 < 2) i_num2 = 2;
				if (i_maxTabl <= i_num2) i_num2 = i_maxTabl-1; 

				int i_sor = aiSort[i_num1];
				aiSort[i_num1] = aiSort[i_num2];
				aiSort[i_num2] = i_sor;
			}
			return true;
		}
		return false;
	}
//------------------------------------------
	static void setbRzt(int i_answer, boolean bAnswer) {

		// Indexes outside 0..ibRt-1 are ignored. A wrong answer appends the current sWord1 to the
		// '|'-separated sWord0, so words "a" then "b" give "a|b". The current question's hash
		// entry is then marked -1 for correct and 1 for wrong.
		if (-1 < i_answer && i_answer < Utils02.ibRt) {
			bRzt[i_answer] = bAnswer;
			if ( sWord1.length() > 0 && ! bAnswer ) {
				if ( sWord0.length() > 0 ) sWord0 += "|" ;
				sWord0 += sWord1;
			}
			
			int iRtErr = -1; if ( ! bAnswer ) iRtErr = 1; 
			MyDBHash.setErTrOne(sHtml_21_ForColor, iRtErr);
		}
	}
	static void saveChetMem() {
		MyDBAdapter.insertEntryChet(s_urlChetMem, s_ChetMem, sWord0);
	}
//------------------------------------------
	static String setWebView(int i_num0, Context mContext, boolean sh1_sh2) {
		// Until a choice builder sets sWord1 again, setbRzt appends nothing; the wrong-word list
		// restarts with the first question.
		sWord1 = "";
		if(i_num0 == 0) sWord0 = "";

		b_uploadShablon = false;
		int maxCompl01 = Utils02.ibRt;
		if (i_maxTabl < maxCompl01) maxCompl01 = i_maxTabl; 
		if (Utils02.i_max64 <  maxCompl01) maxCompl01 =Utils02.i_max64; 
		int i_maxCompl = maxCompl01;
		if (Utils02.i_max12 <= i_maxCompl) i_maxCompl =Utils02.i_max12;

		String sHtml_summa="";
		String sHtml_101=""	;
		String sHtml_102=""	;
		String sHtml_103=""	;
		
		
		for (int iNum001 = 0; iNum001 < i_num0 ; iNum001++)
			if (iNum001 < i_maxCompl)
				sHtml_101 += getRt_101(iNum001, mContext, sh1_sh2);
		// The answer header is added only when at least one answered line exists.
		if ( sHtml_101.length() > 0) sHtml_101 = Utils01.sHtml_otvet + sHtml_101;
					
		// A choice block appears only while unanswered questions remain under both limits.
		if (i_num0 < i_maxTabl) {
			if (i_num0 < i_maxCompl) {
				if (sh1_sh2) sHtml_102 = getVybor_102(i_num0, mContext);
				else sHtml_102 = Shablon02.getVybor_202(i_num0, mContext);
			}
		}
			
		int i_MaxIshodnik = maxCompl01;
		int iNum002;
		for (iNum002 = i_num0 ; iNum002 < i_MaxIshodnik; iNum002++) {
			if ( iNum002 == i_maxCompl) sHtml_103 += "<span class=podval>";
			String sHtml_103a;
			if ( sh1_sh2 ) sHtml_103a = getIshodnik_103(iNum002, mContext, i_maxCompl);
			else           sHtml_103a = Shablon02.getIshodnik_203(iNum002, mContext, i_maxCompl); 
				if (sHtml_103a.length() > 0 ) sHtml_103 = sHtml_103 + sHtml_103a + "<br />";
		}
		// Closes the span when the loop ran past the question limit.
		if ( i_maxCompl < iNum002 ) sHtml_103 = sHtml_103 + "</span>"; 

		String sUrl = MyDBUtils.delStrSort(s_url);
		// Keeps only the part before the first ';' as the key for stored results.
		int  j_num = sUrl.indexOf(";"); if ( j_num >= 0 ) sUrl = sUrl.substring(0, j_num);

		String sOtvet1 = "";
		
		if ( i_maxCompl <= i_num0 ) {
			// On reaching the limit the correct and wrong answers among the asked questions are
			// counted; with 9 correct and 3 wrong the stored value is " 9:3".
			if ( i_maxCompl == i_num0 && b_insertEntry ) {
				String sHtml = "" ;
				int iLeft = 0;
				int iRight = 0;
				for (int iNum001 = 0; iNum001 < i_maxCompl ; iNum001++)
					if (bRzt[iNum001]) ++iLeft; else ++iRight;
				sHtml="<center><h1><font color=green>"+iLeft+"</font> : <font color=red>"+iRight+"</font></h1>";
				if ( iRight == 0 ) {
					sHtml += Utils01.sEmotion2;
					sOtvet1 = "<font style='color:green;font-size:50%;white-space:nowrap;'>" + iLeft + " : <font color=red>" + iRight + "</font></font>";
				}
				sHtml+="</center>";
				sOtvet1 = " " + iLeft + ":" + iRight ; 
				
				MyDBAdapter.insertEntryChet(sUrl, sOtvet1, sWord0);
			 
				b_uploadShablon = true;
				b_insertEntry = false;
				sHtml_summa += sHtml;
			}
			} else {b_insertEntry = true;} 

		String sUrlHash = MyDBUtils.getEntryChet1big(sUrl, s_urlView);
		sUrlHash = MyDBUtils.s_insertGreenSmallPrim(sUrlHash);

		// The retry link passes s_url followed by "sort1".
		String sRetryAgain = "<table><tr><td><a class=butBlock href='xmom.htm#" + s_url + "sort1' class=smS>" +
				"Повторение&#160;упражнения:<br>пересортировка&#160;вопросов</a></td></tr>";
		sRetryAgain += "<tr><td><a class=butBlock href='xmom2.htm#pcontent1'><h2>Список упражнений</h2></a></td></tr>";
		int i_select_upr =  Utils01.get_num_from_s_href_id(s_url);
		sRetryAgain += "</tr></table>";
		// During the quiz the choice block and remaining lines come first; after the last answer
		// the stored results and links precede the leftover lines.
		if (i_num0 < i_maxCompl)
			sHtml_summa = sHtml_summa + sHtml_102 + sHtml_103+sUrlHash+sRetryAgain;
		else
			sHtml_summa = sHtml_summa + sUrlHash+sRetryAgain+sHtml_103;
		
		// The scroll script is added from the second answer on.
		if (1 <  i_num0) 
			sHtml_summa += Utils09.sScriptscroll;
		
		sHtml_summa +="</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;";
		
		// get_Repetitor runs only on the first page and on the page where the question limit is
		// reached.
		if (i_num0 == 0                 ) Utils01.get_Repetitor(i_select_upr);
		else if (i_num0 == i_maxCompl) Utils01.get_Repetitor(i_select_upr);

		
		sHtml_summa = Utils09.getTestsCss( i_select_upr, i_num0, i_maxCompl)+sHtml_101+sHtml_summa;
		sHtml_summa +="</br>&nbsp;</body></html>";
		
		// s_url keeps its delStrSort form, which later set calls compare against.
		s_url = MyDBUtils.delStrSort(s_url);
	     	return sHtml_summa;
		 }
//-----------------------------------------------
	protected static String getRt_101(int iNum001, Context mContext, boolean sh1_sh2){ 
	     	String sHtml_otvetText= "<br>";
	     	String sFont5_t ;
	      	// Numbers 1 to 9 get two extra spaces: iNum001 8 prints a padded "9)" while 9 prints
	      	// "10)".
	      	if (9<iNum001+1) sFont5_t = String.format("<font class=listnum>%d)&nbsp;</font> " , iNum001+1);
    		else             sFont5_t = String.format("<font class=listnum>&nbsp;&nbsp;%d)&nbsp;</font> " , iNum001+1);
    		
	  	sHtml_otvetText+= sFont5_t;
	     			
    		String sHtml_21 = mContext.getString(i_begin+aiSort[iNum001]);
    		// sh1_sh2 selects the first tag; otherwise the full string goes through getTrueString
    		// and grayKvSkobki.
    		String s=""; if (sh1_sh2) s = Utils01.getTeg1(sHtml_21, "1"); else s = Utils01.grayKvSkobki(Utils01.getTrueString(sHtml_21));
		String sHashColor = MyDBHash.getColor(sHtml_21, mContext);
		// A color span is added unless the hash color class contains "gray0Hash".
		if (sHashColor.indexOf("gray0Hash") < 0) {
			s = "<span class=" + sHashColor + ">&nbsp;" + s ;
			s += "&nbsp;</span>";
		}

	     	if (iNum001 < Utils02.ibRt)
	     	if (!bRzt[iNum001]) {
	     		s = s + Utils01.sHtml_redpoint;
	     	}
	     	 
		sHtml_otvetText += "<font class=listtxt>" + s + "</font>";
		String s3 = Utils01.getTeg1(sHtml_21, "3");
		// A non-empty third tag is shown in parentheses after the text.
		if (s3.length() > 0) 
		sHtml_otvetText = sHtml_otvetText + "<font class=listnum>&nbsp;&nbsp;&nbsp;&nbsp;(" + Utils01.getTeg1(sHtml_21, "3") + "),</font>";

	     	return Utils01.insertRedColor11(sHtml_otvetText);
		}

	/**
	 * i_select_upr is a display position. The question string and its first word are stored for
	 * setbRzt; the go1() button always carries the first tag, and only its row order follows bIsh.
	 */
	protected static String getVybor_102(int i_select_upr, Context mContext) {
		String sOtvet = "<center><table>";
		if (i_select_upr == 0) 
			sOtvet = "<font class=listnum>&nbsp;&nbsp;<i>Выберите правильный вариант:</i></font><center><table>";
		String sHtml_21 = mContext.getString(i_begin+aiSort[i_select_upr]);
		sHtml_21_ForColor = sHtml_21;
		sWord1 = Utils01.getTeg1(sHtml_21, "1");
		sWord1 = Utils01.insertRedColor11(sWord1);
		String sWord2 = Utils01.getTeg1(sHtml_21, "2");
		sWord2 = Utils01.insertRedColor11(sWord2);
		String sHtml_22 = "<tr><td><a class=butBlock href='javascript:go1();' id=c1><h1>" + sWord1 + "</h1></a></td></tr>";
		String sHtml_23 = "<tr><td><a class=butBlock href='javascript:go2();' id=c2><h1>" + sWord2 + "</h1></a></td></tr>";
		if (bIsh[i_select_upr]) sOtvet += sHtml_22 + sHtml_23; 
		else        sOtvet += sHtml_23 + sHtml_22; 
		return sOtvet+"</table></center>";
	}

	protected static String getIshodnik_103(int iNum001, Context mContext, int i_maxCompl) {
		// Source line showing both tagged words joined by a dash, in bIsh order, colored or
		// prefixed by one space.
		String sHtml_21 = mContext.getString(i_begin+aiSort[iNum001]);
	      	String sFont5_f ;

    		String sHtml_22 = Utils01.getTeg1(sHtml_21, "1");
    		String sHtml_23 = Utils01.getTeg1(sHtml_21, "2");

	    	String sHtml_24="";
    		if (bIsh[iNum001]) 
    			sHtml_24 = sHtml_22 + "&nbsp;-&nbsp;" + sHtml_23;
	    	else
    			sHtml_24 = sHtml_23 + "&nbsp;-&nbsp;" + sHtml_22;

		String sHashColor = MyDBHash.getColor(sHtml_21, mContext);
		if (sHashColor.indexOf("gray0Hash") < 0) {
			sHtml_24 = "<span class=" + sHashColor + ">&nbsp;" + sHtml_24 ;
			sHtml_24 += "&nbsp;</span>";
		} else
	      		sHtml_24 ="&nbsp;"+ sHtml_24;

	      	String sHtml_4 ="" ;
	      	if (9<iNum001+1) sFont5_f = "<font class=listnum>%d)&nbsp;</font>" ;
    		else             sFont5_f = "<font class=listnum>&nbsp;&nbsp;%d)&nbsp;</font>" ;
    		
	    	sHtml_4 = String.format(sFont5_f+"<font class=listtxt>%s</font>", iNum001+1, sHtml_24);

		return Utils01.insertRedColor11(sHtml_4);
	}
	
}
