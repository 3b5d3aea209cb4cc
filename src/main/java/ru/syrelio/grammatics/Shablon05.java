/*
 * Drives a second quiz type whose questions and answers are held in Utils04otv and Utils03rt.
 * set_L reloads the resource range only for a URL without "sort", so a "sort" URL reuses the
 * loaded questions; either way it resets the button order and the sort order. setWebView builds
 * the page for step iNum from three Utils04otv parts, the Utils03rt score, the stored history and
 * navigation buttons.
 */
package ru.syrelio.grammatics;

import android.content.Context;

public class Shablon05 {
	String sUrlNameParagraf="";
	String sUrlView="xxxx";
	boolean b_2007_fromogl=false;

	/**
	 * Returns false for URLs shorter than three characters; otherwise returns the result of
	 * Utils03srt.set_aiSort.
	 */
	public boolean set_L(int i_begin,int i_end,String sUrl,String sUrl_View,Context mContext)
	{
		if (sUrl.length()<3)  return false;
		sUrlView=sUrl_View;
		int i_Sort=getSort(sUrl);
		if (i_Sort==0) {
			sUrlNameParagraf=sUrl;
			// True only when "2007" appears after the first character.
			b_2007_fromogl= sUrl.indexOf("2007") > 0;
			Set_L1(i_begin,i_end,mContext);
		}
		Utils03rt.set_bIsh();
		return Utils03srt.set_aiSort();
	}

	public int getSort(String sUrl) {
		int iSort1=0;
		if (sUrl.indexOf("sort")>=0) iSort1=1;
		return iSort1;
	}

	/**
	 * Loads every resource id from i_begin to i_end inclusive, and the resulting iTekusheeSlovo
	 * becomes the table size.
	 */
	protected void Set_L1(int i_begin,int i_end, Context mContext)
	{
		Utils04otv.Clear1();
		for (int iNum1=i_begin;iNum1<=i_end;iNum1++){
			String sHtml_212=mContext.getString(iNum1);
			Utils04otv.set_sRzt(sHtml_212);
		}
		Utils03rt.i_maxTabl=Utils04otv.iTekusheeSlovo;
	}

	public String setWebView(int iNum,Context mContext)
	{
		Utils03rt.Clear2(iNum);
		// iSeryPredel is i_maxTabl capped by Utils02.ibRt and Utils02.i_max64; iChernyPredel is
		// further capped by Utils02.i_max12, and an iNum that reaches it gets the finished layout.
		int iSeryPredel=Utils03rt.i_maxTabl;
		if (iSeryPredel > Utils02.ibRt) iSeryPredel = Utils02.ibRt;
		if (iSeryPredel > Utils02.i_max64) iSeryPredel=Utils02.i_max64;
		int iChernyPredel=iSeryPredel;
		if (iChernyPredel > Utils02.i_max12) iChernyPredel=Utils02.i_max12;

		String sOtvet="";
		String sHtml_201=Utils04otv.getRt_201(iNum,iChernyPredel, mContext);
		String sHtml_202=Utils04otv.getRt_202(iNum,iChernyPredel);
		String sHtml_203=Utils04otv.getRt_203(iNum,iSeryPredel,iChernyPredel, mContext);

		sHtml_201 = Utils01.insertRedColor23(sHtml_201);
		sHtml_202 = Utils01.insertRedColor23(sHtml_202);
		sHtml_203 = Utils01.insertRedColor23(sHtml_203);

		String s_url1= MyDBUtils.delStrSort(sUrlNameParagraf);
		int iPos1=s_url1.indexOf(";");
		if (iPos1>=0) s_url1=s_url1.substring(0,iPos1);
		String sSchet1="";
		sSchet1=Utils03rt.getsetsSchet(s_url1,iNum,iChernyPredel);
		String sSchet2 = MyDBUtils.getEntryChet1big(s_url1,sUrlView);
		sSchet2=MyDBUtils.s_insertGreenSmallPrim(sSchet2);
		String sSchet4 = "<table>" +

				"<tr><td class=td3><a class=butBlock href='xmom.htm#"+
				s_url1+"sort1' class=smS>"+
				"Повторение&#160;упражнения:<br>пересортировка&#160;вопросов</a></td>";
				int i_select_upr=Utils01.get_num_from_s_href_id(s_url1);
				sSchet4+="</tr></table>";
		String s_tolist="";
		s_tolist+="<br><table><tr><td><a class=butBlock href='xmom2.htm#pcontent1'><h2>Список упражнений</h2></a></td></tr></table>";
		Utils01.get_Repetitor(i_select_upr);
		// Before the end, the open questions come before history and buttons; at the end, the
		// score precedes history and the open list moves below the buttons.
		if (iNum<iChernyPredel) {
			sOtvet+=sHtml_201;
			sOtvet+=sHtml_202;
			sOtvet+=sHtml_203+sSchet2+sSchet4+s_tolist;
		} else {
			sOtvet+=sHtml_201+sSchet1+sSchet2+sSchet4+s_tolist+sHtml_203;
		}

		if (1<iNum)
		{	sOtvet+=Utils09.sScriptscroll;
		}
		sOtvet+="</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;"+
				"</br>&nbsp;</br>&nbsp;</br>&nbsp;</br>&nbsp;"+
				"</br>&nbsp;</br>&nbsp;";


		String sEnd="</br>&nbsp;</body></html>";
		String s_begin=Utils09.getTestsCss(i_select_upr,iNum,iChernyPredel);
		sOtvet=s_begin+sOtvet+sEnd;
		return (sOtvet);
	}

}
