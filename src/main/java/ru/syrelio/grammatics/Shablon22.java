/*
 * Builds the HTML for a settings page shown in a web view, and steps percentage font sizes up or
 * down. setWebView5 reads the current theme, font sizes and count from static fields of
 * MainActivity and Utils02. It turns each choice into a link whose fragment, such as set221=m or
 * set224=W, names a setting and the requested change. getNewSize computes the next size for one
 * plus or minus step and returns the bare number without the percent sign.
 */
package ru.syrelio.grammatics;

import android.content.Context;

public class Shablon22 {

	/**
	 * sFontSizeSetUp goes straight into the body font-size rule, so it must already be a CSS value
	 * such as 100%. The page is built by plain concatenation in a fixed order: the style block
	 * first, then three numbered sections inside one dl list.
	 */
	public static String setWebView5(Context mContext, String sFontSizeSetUp) {
		String sRt3 = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
		sRt3 += "<style>";
		sRt3 += " body {font-size:" + sFontSizeSetUp + "; color: gray;}";
		sRt3 += " b {color: red; font-weight: normal;}";
		sRt3 += " td a {font-size: 120%;}";
		String sColor22;
		// A 'W' anywhere in sColorFon selects the light scheme; any other value, including an
		// empty string, gives the dark one. sColor22 takes the same label as the matching link
		// below, so the bold heading names the scheme in use.
		if (MainActivity.sColorFon.indexOf('W') >= 0) {
			sColor22 = mContext.getString(R.string.sh22_38);
			sRt3 += " body {background : #DDDDDD url(css/content_W2.png);}";
			sRt3 += " a {text-decoration: none; color: RGB(64,64,64);}";
			sRt3 += " a:hover{color:black;background-color:RGBA(64,64,64,0.2);} ";
		} else {
			sColor22 = mContext.getString(R.string.sh22_39);
			sRt3 += " body {background : RGB(70,70,70) url(css/content_B1.png);}";
			sRt3 += " a {text-decoration: none; color:silver;}";
			sRt3 += " a:hover{color:white;background-color:RGBA(0,0,0,0.2);} ";
		}
		sRt3 += "</style></head><body>";
		sRt3 += "<dl>";
		// 1
		sRt3 += "<dt>1. <b>" + sColor22 + "</b> - " + mContext.getString(R.string.sh22_37) + "</dt>";
		sRt3 += "<dd><table><tr><td><dl>";
		// The W and B fragment values match the test on sColorFon above, with one link for each
		// scheme.
		sRt3 += "<dt> <a href='mom_x.htm#set224=W'> ["
				+ mContext.getString(R.string.sh22_38) + "] </a></dt>";
		sRt3 += "</dl></td><td>&#160;</td><td><dl>";
		sRt3 += "<dt> <a href='mom_x.htm#set224=B'> ["
				+ mContext.getString(R.string.sh22_39) + "] </a></dt>";
		sRt3 += "</dl></td></tr></table>";
		// 2
		 sRt3 += "<dt>2. "+ mContext.getString(R.string.sh22_40)+".";
		// Each of the six size rows that follow has the same shape: the current value in bold, a
		// label, then a minus link (m) and a plus link (p). The set code differs per row: 221,
		// 228, 225, 222, 229 and 223 in page order.
		sRt3 += "<dd> <b>" + MainActivity.sFontSizeUpr + "</b> - "+mContext.getString(R.string.sh22_41)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set221=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set221=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		sRt3 += "<dd> <b>" + MainActivity.sFontSizeUprCont + "</b> - "+mContext.getString(R.string.sh22_42)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set228=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set228=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		sRt3 += "<dd> <b>" + MainActivity.sFontSizeTabl + "</b> - "+mContext.getString(R.string.sh22_43)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set225=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set225=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		sRt3 += "<dd> <b>" + MainActivity.sFontSizePrv + "</b> - "+mContext.getString(R.string.sh22_44)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set222=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set222=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		sRt3 += "<dd> <b>" + MainActivity.sFontSizePrvCont + "</b> - "+mContext.getString(R.string.sh22_48)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set229=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set229=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		sRt3 += "<dd> <b>" + MainActivity.sFontSizePoisk + "</b> - "+mContext.getString(R.string.sh22_47)+"</dt>";
		sRt3 += "<dd><table><tr><td>&#160;&#160;&#160;&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set223=m'>&#160;[&#160;-&#160;]&#160;</a>";
		sRt3 += "</td><td>&#160;</td><td>";
		sRt3 += "<a href='mom_x.htm#set223=p'>&#160;[&#160;+&#160;]&#160;</a>";
		sRt3 += "</dl></td><td>&#160;</td><td>";
		sRt3 += "</td></tr></table>";
		// *************************************************************
		sRt3 += "<dt>3. <b>" + Utils02.i_max12 + "</b> "+mContext.getString(R.string.sh22_45)+"</dt>";
		sRt3 += "<dd><table>";
		sRt3 += "<tr><td> <a href='mom_x.htm#set227=ss'>[&#160;&#160;"
				+ (Utils02.i_max64 / 8) + " "+mContext.getString(R.string.sh22_46)+"&#160;&#160;]</a></td></tr>";
		sRt3 += "<tr><td> <a href='mom_x.htm#set227=sp'>[&#160;&#160;"
				+ (Utils02.i_max64 / 4) + " "+mContext.getString(R.string.sh22_46)+"&#160;&#160;]</a></td></tr>";
		sRt3 += "<tr><td> <a href='mom_x.htm#set227=st'>[&#160;&#160;"
				+ (Utils02.i_max64 / 2) + " "+mContext.getString(R.string.sh22_46)+"&#160;&#160;]</a></td></tr>";
		sRt3 += "<tr><td> <a href='mom_x.htm#set227=mr'>[&#160;&#160;"
				+ (Utils02.i_max64) + " "+mContext.getString(R.string.sh22_46)+"&#160;&#160;]</a></td></tr>";
		sRt3 += "</table>";
		sRt3 += "</dl></body>";
		sRt3 += "</html>";
		return sRt3;
	}

    /**
     * Steps a percentage size by 25 in the direction b_pm gives (true adds) and clamps the result
     * to 50..250. For example, "100%" with true gives "125", and "240%" with true gives 265, which
     * is clamped to "250".
     */
    public static String getNewSize(String s_oldsize, boolean b_pm) {
    	String sTextSize;
    	int iPos=s_oldsize.indexOf("%");
    	// With no percent sign, or one at index 0, there is nothing to parse, so the input is
    	// returned unchanged, unit included.
    	if (iPos<=0) { sTextSize=s_oldsize; }
    	else {
    		// Everything before the percent sign must be a plain integer; otherwise
    		// Integer.parseInt throws NumberFormatException.
    		int chislo=Integer.parseInt(s_oldsize.substring(0,iPos));
    		if (b_pm) { chislo=chislo+25; } else { chislo=chislo-25; }
    		if (chislo<50) {chislo=50;}
    		if (250<chislo) {chislo=250;}
    		sTextSize=chislo+"";
    	}
    	return sTextSize;
    }
	
}
