/*
 * Helpers that normalize result keys and wrap MyDBAdapter.getEntryChet1 output in HTML for
 * display.
 */
package ru.syrelio.grammatics;

public class MyDBUtils {
	public static boolean bnotError=false;

	public static String delStrSort(String sKey){
		// The suffix is cut only when "sort" appears after position 0. For example, "ex12sort0001"
		// becomes "ex12".
		int iPos= sKey.indexOf("sort"); //Удалим sort0001
		if (iPos>0) { sKey= sKey.substring(0,iPos);
		}	return sKey;	
	}
	
	public static String getEntryChet1big(String sKey, String sUpragnenieName){
		String s= "<p align=right><a href=\"xmom#h";
		// The link target joins the key and the exercise name, separated by ';'.
		s= s+ sKey+ ";"+ sUpragnenieName+ "\">";
		s=s + "<font color=gray>"+ sUpragnenieName+ "</font>";
		s=s + "<br/><font color=green>";
		s=s + MyDBAdapter.getEntryChet1(sKey);
		s=s + "</font></a></p>";
		return s;
	}
	public static String getEntryChet1_small(String sKey){
		String s;
		s= MyDBAdapter.getEntryChet1(sKey);
		// An empty result stays empty instead of producing an empty styled span.
		if (s.length()==0) { s=""; } else {
		s=" <font style='color:green;font-size:50%;white-space:nowrap;'>"+ s;
		s=s +"</font>";
		}
		return s;
	}
	public static String getEntryChet1_smallright(String sKey){
		String s;
		s= MyDBAdapter.getEntryChet1(sKey);
		if (s.length()==0) { s=""; } else {
		s= "<p align=right><font style='color:green;font-size:smaller;'>"+ s;
		s=s +"</font></p>";
		}
		return s;
	}

	public static String s_insertGreyPrim(String sTmp1){
		String sTmp2, sTmp3, s= sTmp1.trim();
		// Only the first '$' splits the text. For example, "b $ c" becomes "b <font
		// color=gray>c</font>".
		int iPos3= s.indexOf("$");
		if (iPos3>=0) {
			sTmp2= s.substring(0,iPos3); sTmp2= sTmp2.trim();
			sTmp3= s.substring(iPos3+1); sTmp3= sTmp3.trim();
			s= sTmp2+ " <font color=gray>"+ sTmp3+ "</font>";
		}
		return s;		
	}
	public static String s_insertGreenSmallPrim(String sSchet2){
		bnotError= true;
		return sSchet2;
	}
}
