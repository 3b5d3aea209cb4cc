/*
 * Runs a two-choice quiz over a contiguous range of string resources and renders each step as a
 * complete HTML page. set starts a new run and randomly picks which button comes first for each
 * question. setWebView is then called for steps 0, 1, 2 and so on; it shows the answered questions
 * (getRt), the buttons for the current one (getVybor) and the questions still open. Between steps,
 * setbRzt records each answer, using the sHtml_21_ForColor and sWord1 that getVybor left for the
 * current question. All state is static, so one run is tracked at a time.
 */
package ru.syrelio.grammatics;

import android.content.Context;

public class Shablon03 {
	/**
	 * Result of each question, true when answered correctly; indices at or beyond Utils02.ibRt are
	 * never stored.
	 */
	private static final boolean[] bRzt = new boolean[Utils02.ibRt];
	/**
	 * Button order for each question, chosen in set; true puts the first word's button on top.
	 */
	private static final boolean[] bIsh = new boolean[Utils02.ibRt];
	static int i_begin = R.string.usho503;
	static int i_end = R.string.usho853;
	static String s_url = "";
	static String s_urlView = "";
	static int iAbsolutHistory=1;
	static String sHtml_21_ForColor="";
	static String sWord0="";
	static String sWord1="";
	static boolean b_uploadShablon=false;
	/**
	 * Set by any page rendered before the end and cleared once the score is saved, so a finished
	 * run is stored only once even if its final page is rebuilt.
	 */
	static boolean b_insertEntry=false;


	/**
	 * Returns false and keeps the current run when the URL is already active or shorter than three
	 * characters, so reopening the same exercise does not reshuffle it.
	 */
	static boolean set(int i_begin, int i_end, String sUrl, String sUrlView)
	{
		if (sUrl.compareTo(s_url)==0 || sUrl.length()<3) return false;
		Shablon03.i_begin=i_begin;
		Shablon03.i_end=i_end;
		s_url=sUrl;
		s_urlView=sUrlView;
		for (int iNum=0;iNum<Utils02.ibRt;iNum++) bIsh[iNum]=(Math.random()<0.5);
		return true;
	}

	/**
	 * An index outside bRzt is ignored entirely, including the hash update.
	 */
	static void setbRzt(int iNum,boolean bRzt_iNum)
	{
		if (-1<iNum && iNum<Utils02.ibRt) {
			bRzt[iNum]=bRzt_iNum;
			// A miss appends the current question's first word to a "|"-separated list, e.g.
			// misses on "a" then "b" give "a|b".
			if (sWord1.length()>0 && bRzt_iNum==false) {
					if (sWord0.length()>0) sWord0+="|";
					sWord0+=sWord1;
			}
		int iRzt_iNum=-1;
		// Passes -1 for a correct answer and 1 for a wrong one.
		if (bRzt_iNum==false) iRzt_iNum=1;
		MyDBHash.setErTrOne(sHtml_21_ForColor,iRzt_iNum);
		}
	}

	/**
	 * iNum is the current question index; iNum equal to i_end-i_begin+1 renders the finished page
	 * with the score. b_yat renders the open questions through Utils01.getFalseIshodnik.
	 */
	static String setWebView(int iNum,Context mContext,boolean b_yat) {
		int iNum2=0;
		int iPos1;
		String sLine;
		sWord1="";
		if (iNum==0) sWord0="";
		b_uploadShablon=false;
		String sOtvet="";
		String sHtml_201="";
		String sHtml_202="";
		String sHtml_203="";
		// Answered questions stop at the last index of the range even when iNum is larger.
		for (;iNum2<iNum;iNum2++) { if (!(iNum2<=i_end-i_begin)) break;
			sLine=getRt(iNum2, mContext);
			sHtml_201+=sLine;
		}
		if (sHtml_201.length()>0) sHtml_201=Utils01.sHtml_otvet+sHtml_201;

		if (iNum<=i_end-i_begin)
		{
			sHtml_202+=getVybor(mContext,iNum);
		}
		for (int iNum3=iNum; iNum3<=i_end-i_begin; iNum3++)
		{
			String sss1=mContext.getString(i_begin+iNum3);
			String sHashColor=MyDBHash.getColor(sss1,mContext);
			if (sHashColor.indexOf("gray0Hash")<0)
			{
				int iPos2=sss1.indexOf("(br)");
				if (iPos2>=0) {
					sss1=sss1.substring(0,iPos2+4)+"<span class="+sHashColor+">&nbsp;"+sss1.substring(iPos2+4);
				} else sss1="<span class="+sHashColor+">&nbsp;"+sss1;
				sss1+="&nbsp;</span>";
			}
			boolean b_Ish = false;
	           if (-1 < iNum3){
	            	if (iNum3 < Utils02.ibRt) {
	                    b_Ish = bIsh[iNum3];
	                }
	            }
	           String sHtml_2031;
	           if (b_yat) sHtml_2031=Utils01.getFalseIshodnik(sss1);
	           else sHtml_2031=Utils01.getIshodnik(sss1,b_Ish,true);
	           if (sHtml_2031.length()>0) sHtml_203+=sHtml_2031+" ";
		}
		sHtml_203=Utils01.delKvSkobki(sHtml_203);
		sHtml_201=Utils01.grayKvSkobki(sHtml_201);

		sOtvet="";
		sOtvet+=sHtml_201;
		sOtvet+=sHtml_202;
		sOtvet+=sHtml_203;
		// Each "(br)" becomes a line break plus a list number, and numbers below 10 get two extra
		// spaces to line up with two-digit ones; e.g. the third marker gives "<br>" then
		// "&nbsp;&nbsp;3)". The inserted text contains no "(br)", so the search never matches it
		// again.
		int iLine=1;
		iPos1=sOtvet.indexOf("(br)");
		String sNumber1,sNumber2,sOtvet1,sOtvet2;
		while (iPos1 >=0) {
			sNumber1="<br>";
			if (9<iLine) {
				sNumber2=String.format("<font class=listnum>%d)&nbsp;</font> ", iLine);
			} else {
				sNumber2=String.format("<font class=listnum>&nbsp;&nbsp;%d)&nbsp;</font> ", iLine);
			}
			sOtvet1=sOtvet.substring(0,iPos1);
			sOtvet2=sOtvet.substring(iPos1+4);
			sOtvet=sOtvet1 + sNumber1 + sNumber2+ sOtvet2;
			iPos1=sOtvet.indexOf("(br)",iPos1+1);
			iLine++;
		}


		String s_url1=MyDBUtils.delStrSort(s_url);
		// Only the text before the first ";" is kept as the key for stored scores.
		iPos1=s_url1.indexOf(";");
		if (iPos1>=0) s_url1=s_url1.substring(0,iPos1);
		if (i_end-i_begin < iNum)
		{
			int iYes=0;
			int iNo=0;
			String sSchet1 = "";
			// Counts every index of the range that also fits in bRzt.
			for (iNum2 = 0; iNum2 < Utils02.ibRt; iNum2++) { if (!(iNum2 <= i_end - i_begin)) break;
			if (bRzt[iNum2]) {
				iYes++;
			}
			else {
				iNo++;
			}
		}
		sSchet1+="<center><h1><font color=green>"+iYes+"</font> : <font color=red>"+iNo+"</font></h1>";
		if (iNo==0) sSchet1+=Utils01.sEmotion2;
		sSchet1+="</center>";
		sOtvet+=sSchet1;
		// Only the page exactly one past the last question saves " yes:no" together with the
		// missed words.
		if (i_end-i_begin+1 == iNum && b_insertEntry) {
			String sChet=" "+iYes+":"+iNo;
			MyDBAdapter.insertEntryChet(s_url1,sChet,sWord0);
			b_uploadShablon=true;
			b_insertEntry=false;
		}
	} else {
		b_insertEntry=true;
	}
		String sSchet2 = MyDBUtils.getEntryChet1big(s_url1,s_urlView);
		sSchet2=MyDBUtils.s_insertGreenSmallPrim(sSchet2);
		sOtvet=sOtvet+sSchet2;

		sSchet2="<table>" +
				"<tr><td><a class=butBlock href='xmom.htm#"+
				s_url+"sort1' class=smS>Повторение&#160;упражнения:<br>те же вопросы сначала.</a></td>";
		int i_select_upr=Utils01.get_num_from_s_href_id(s_url);
		sSchet2+="</tr></table>";
		sOtvet+=sSchet2;

		sOtvet+="<br><table><tr><td><a class=butBlock href='xmom2.htm#pcontent1'><h2>Список упражнений</h2></a></td></tr></table>";


		if (1<iNum)
		{
			sOtvet+=Utils09.sScriptscroll;
		}
		sOtvet+="</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;"+
				"</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;"+
				"</br>&nbsp;</br>&nbsp;";

		// get_Repetitor runs only on the first page and on the finished page.
		if (iNum==0) {Utils01.get_Repetitor(i_select_upr);}
		else if (iNum==i_end-i_begin+1) {Utils01.get_Repetitor(i_select_upr);}

		String sEnd="</br>&nbsp;</body></html>";
		String s_begin=Utils09.getTestsCss(i_select_upr,iNum,i_end-i_begin+1);
		sOtvet=s_begin+sOtvet+sEnd;
		return (sOtvet);
	}

	/**
	 * Each "{a|b}" keeps only its part before "|"; then the braces become red text, or the group
	 * is dropped when it starts with "{?". In a wrongly answered question, the first group also
	 * gets Utils01.sHtml_redpoint at the next space. For example, "I {am|is} here" answered
	 * wrongly gives "I <font color=red>am</font>", then the marker, then " here". An unclosed "{"
	 * returns the text as rewritten so far.
	 */
	protected static String getRt(int iNum2, Context mContext){
		String sHtml_21=mContext.getString(i_begin+iNum2);
		String sOtvet="";
		boolean bError=false;
		int iPos1=sHtml_21.indexOf("{");
		String sHtml_22;
		while (iPos1>=0) {
			sOtvet=sHtml_21.substring(0,iPos1+1);
			sHtml_22=sHtml_21.substring(iPos1+1);
			int iPos2=sHtml_22.indexOf("|");
			int iPos3=sHtml_22.indexOf("}");
			if (iPos3<0) {
				return sHtml_21;
			} else {
				if (iPos2<0 || iPos3<iPos2) iPos2=iPos3;
				sOtvet+=sHtml_22.substring(0,iPos2)+sHtml_22.substring(iPos3);
			}
			// bError limits the marker to the question's first group.
			if (iNum2<Utils02.ibRt && bRzt[iNum2]==false && bError==false) {
				//Найдена первая завершенная ошибка
				iPos1 = sOtvet.indexOf("}");
				iPos2 = sOtvet.indexOf(" ", iPos1);
				if (iPos1 < iPos2) {
					sHtml_22 = sOtvet.substring(0, iPos2) + Utils01.sHtml_redpoint + sOtvet.substring(iPos2);
				} else {
					sHtml_22 = sOtvet + Utils01.sHtml_redpoint;
				}
				sOtvet = sHtml_22;
				bError = true;
			}
			//Конец анализа на ошибки завершенные
			iPos1=sOtvet.indexOf("{");
			iPos2=sOtvet.indexOf("?");
			iPos3=sOtvet.indexOf("}");
			if (iPos1+1==iPos2) {
				sOtvet=sOtvet.substring(0,iPos1)+sOtvet.substring(iPos3+1);
			} else if (iPos1>=0 && iPos1<iPos3) {
				sOtvet=sOtvet.substring(0,iPos1)+"<font color=red>"+sOtvet.substring(iPos1+1,iPos3)
						+"</font>"+sOtvet.substring(iPos3+1);
			}
			//Конец распределения для красок
			sHtml_21=sOtvet;
			iPos1=sHtml_21.indexOf("{");
		}
		// The hash colour is looked up on the raw resource text, not on the rewritten one.
		String sHtml_21a=mContext.getString(i_begin+iNum2);
		String sHashColor=MyDBHash.getColor(sHtml_21a,mContext);
		if (sHashColor.indexOf("gray0Hash")<0)
		{
			iPos1=sHtml_21.indexOf("(br)");
			if (iPos1>=0) {
				sHtml_21=sHtml_21.substring(0,iPos1+4)+"<span class="+sHashColor+">&nbsp;"+sHtml_21.substring(iPos1+4);
			} else sHtml_21="<span class="+sHashColor+">&nbsp;"+sHtml_21;
			sHtml_21+="&nbsp;</span>";
		}
		sHtml_21+=" ";
		return sHtml_21;
	}

	/**
	 * Also stores the question text and its first word for setbRzt. bIsh true puts word 1 (go1)
	 * above word 2 (go2).
	 */
	protected static String getVybor(Context mContext,int iNum)
	{
		String sOtvet="<center><table>";
		if (iNum==0) sOtvet="<font color=gray>&nbsp;&nbsp;<i>Выберите правильный вариант:</i></font><center><table>";
		String sHtml_21=mContext.getString(i_begin+iNum);
		sHtml_21_ForColor=sHtml_21;
		sWord1=Utils01.getWord(sHtml_21,1);
		String sWord2=Utils01.getWord(sHtml_21,2);
		String sHtml_22="<tr><td><a class=butBlock href='javascript:go1();' id=c1><h1>"+sWord1+"</h1></a></td></tr>";
		String sHtml_23="<tr><td><a class=butBlock href='javascript:go2();' id=c2><h1>"+sWord2+"</h1></a></td></tr>";
		boolean b_Ish=false;
		if (-1<iNum){
			if (iNum <Utils02.ibRt	) { b_Ish=bIsh[iNum];
			}
		}
		if (b_Ish) sOtvet+=sHtml_22+sHtml_23;
		else sOtvet+=sHtml_23+sHtml_22;
		sOtvet+="</table></center>";
		return sOtvet;
	}
}
