/*
 * Keeps, for each item number below Utils02.ibRt, a check word and an explanation, plus one
 * default of each that fills empty slots. The defaults come from a leading block and the per-item
 * values from a trailing block. The getters wrap the stored text in a listnum font element for
 * HTML output. Clear5 must run before any getter, because the arrays start as nulls and the
 * getters call length() on their elements.
 */
package ru.syrelio.grammatics;

public class Utils03dop {
	private static final String[] s2_ProverochnoeSlovo= new String[Utils02.ibRt];
	private static final String[] s2_PoyasnenieZadaniya= new String[Utils02.ibRt];
	private static String s2_PoyasneniePoUmolchaniyu="";
	private static String s2_ProverochnoePoUmolchaniyu="";
		
	public static void Clear5() {
		for(int i=0;i<Utils02.ibRt;i++) { s2_ProverochnoeSlovo[i]=""; s2_PoyasnenieZadaniya[i]=""; }
		s2_PoyasneniePoUmolchaniyu=""; s2_ProverochnoePoUmolchaniyu="";
	}

	// дополнения ВПЕРЕДИ (для всех слов по умолчанию и переопределение)
	public static void setDopolneniyaVperedi(String sDop) {
		// An empty tag result keeps the previous default rather than clearing it.
		String sTest= Utils01.getTeg2(sDop,"r",true);
		if (sTest.length()>0) { s2_PoyasneniePoUmolchaniyu= sTest; }
		sTest= Utils01.getTeg2(sDop,"t",true);
		if (sTest.length()>0) { s2_ProverochnoePoUmolchaniyu= sTest; }
	}

	// дополнения СЗАДИ (случай 1)
	public static void setDopolneniyaSzadi_1(int iNum,String s4,int iSkobka, int iTire) {
		// With the <!--p marker, both values come from the p and s tags as they are, and empty
		// results are not replaced by defaults.
		int iPos=s4.indexOf("<!--p");
		if (iPos>=0) {
			// пояснение и проверочное слово заданы тегами p и s
			s2_PoyasnenieZadaniya[iNum]=Utils01.getTeg2(s4,"p",false);
			s2_ProverochnoeSlovo[iNum]=Utils01.getTeg2(s4,"s",false);

		} else {
			// The bracket code takes precedence over the dash code: 1 sets the check word, 2 sets
			// the explanation, and any other codes set nothing before the defaults are applied.
			if (1==iSkobka) { s2_ProverochnoeSlovo[iNum]=Utils01.getTeg3(s4); }
			else if (2==iSkobka) { s2_PoyasnenieZadaniya[iNum]=Utils01.getTeg3(s4); }
			else if (1==iTire) { s2_ProverochnoeSlovo[iNum]=Utils01.getTeg4(s4); }
			else if (2==iTire) { s2_PoyasnenieZadaniya[iNum]=Utils01.getTeg4(s4); }
			setDopolneniyaSzadi_2(iNum);
		}
	}

	// пустые дополнения заменяются значениями по умолчанию
	static void setDopolneniyaSzadi_2(int iNum) {
		if (s2_ProverochnoeSlovo[iNum].length()==0) { s2_ProverochnoeSlovo[iNum]=s2_ProverochnoePoUmolchaniyu; }
		if (s2_PoyasnenieZadaniya[iNum].length()==0) { s2_PoyasnenieZadaniya[iNum]=s2_PoyasneniePoUmolchaniyu; }
	}

	// получить выходное значение
	public static String getProverochnoeSlovo(int iLine2) {
		// Joins both values with three non-breaking spaces when both exist. It returns an empty
		// string when both are empty or when the index is at or beyond ibRt.
		if (Utils02.ibRt<=iLine2) return "";
		int i_len1=s2_ProverochnoeSlovo[iLine2].length(); int i_len2=s2_PoyasnenieZadaniya[iLine2].length();
		if (i_len1==0 && i_len2==0) return "";
		String sOtvet=  "<font class=listnum>&#160;&#160;&#160;";
		if (i_len1>0) { sOtvet+=s2_ProverochnoeSlovo[iLine2]; }
		if (i_len1>0 && i_len2>0) { sOtvet+=  "&#160;&#160;&#160;"; }
		if (i_len2>0) { sOtvet+=s2_PoyasnenieZadaniya[iLine2]; }
		sOtvet+=  "</font>";
		return sOtvet;
	}

	public static String PoyasnenieZadaniya(int iLine2) {
		if (Utils02.ibRt<=iLine2 || iLine2<0) return "";
		// An explanation shorter than two characters is treated as absent.
		if (s2_PoyasnenieZadaniya[iLine2].length()<2) return "";
		return "<font class=listnum>&#160;&#160;&#160;"+s2_PoyasnenieZadaniya[iLine2]+"</font>";
	}

}
