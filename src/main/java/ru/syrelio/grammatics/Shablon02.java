/*
 * Alternative builders used by Shablon01.setWebView when sh1_sh2 is false; they read Shablon01's
 * shuffled order, range start and choice-order flags, and write its current question string and
 * first word for setbRzt.
 */
package ru.syrelio.grammatics;

import android.content.Context;

class Shablon02 {

    protected static String getVybor_202(int iNum001, Context mContext){	 
    	String sHtml_summa = "<center><table>";
	
    	String sHtml_21 = mContext.getString(Shablon01.i_begin+Shablon01.aiSort[iNum001]);
    	Shablon01.sHtml_21_ForColor = sHtml_21;
	// Words come from getWord positions 1 and 2 rather than from tags.
	Shablon01.sWord1 = Utils01.getWord(sHtml_21, 1);
	
	String sWord2 = Utils01.getWord(sHtml_21, 2);

	String sHtml_22 = "<tr><td><a class=butBlock href='javascript:go1();' id=c1><h1>" +Shablon01. sWord1 + "</h1></a></td></tr>";
	String sHtml_23 = "<tr><td class=td21><a class=butBlock href='javascript:go2();' id=c2><h1>" + sWord2 + "</h1></a></td></tr>";
  	if (Shablon01.bIsh[iNum001]) 
  		sHtml_summa += sHtml_22 + sHtml_23; 
  	else
  		sHtml_summa += sHtml_23 + sHtml_22; 
    		
    	sHtml_summa = sHtml_summa+"</table></center>";
		 
	return sHtml_summa;
    }

    protected static String getIshodnik_203(int iNum001, Context mContext, int i_maxCompl){
    		String sHtml_21 = mContext.getString(Shablon01.i_begin+Shablon01.aiSort[iNum001]); 

    		// Positions outside bIsh fall back to false.
    		boolean b_Ish =
    				(-1 < iNum001 && iNum001 < Utils02.ibRt) ?
    				Shablon01.bIsh[iNum001] : false;
    		String sHtml_24 = Utils01.getIshodnik(sHtml_21, b_Ish, true);

	  		String sHashColor = MyDBHash.getColor(sHtml_21, mContext);
	  		if (sHashColor.indexOf("gray0Hash") < 0) {
	  			sHtml_24 = "<span class=" + sHashColor + ">&nbsp;" + sHtml_24 ;
	  			sHtml_24 += "&nbsp;</span>";
	  		} else sHtml_24 = "&nbsp;" + sHtml_24;
	  		// delKvSkobki runs after the color span is added, so it applies to the wrapped text.
	  		sHtml_24 = Utils01.delKvSkobki(sHtml_24);

	  		String sFont5_f ;
	  		String sHtml_4 ="" ;
	  		if (9 < iNum001+1) sFont5_f = "<font class=listnum>%d)&nbsp;</font>" ;
	  		else             sFont5_f = "<font class=listnum>&nbsp;&nbsp;%d)&nbsp;</font>" ;

	  		sHtml_4 = String.format(sFont5_f+"<font class=listtxt>%s</font>", iNum001+1, sHtml_24);
	  		return Utils01.insertRedColor11(sHtml_4);
    }
}
