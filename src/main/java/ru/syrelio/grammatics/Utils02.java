package ru.syrelio.grammatics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils02 {
	final static int ibRt = 500;
	static int i_max64 = 64;
	/**
	 * This is copied once when the class loads. Later changes to i_max64 do not update it.
	 */
	static int i_max12 = Utils02.i_max64;

	static String getDate() {
		// The &#160; entities put non-breaking spaces in the output, so it is meant for HTML.
		DateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd&#160;&#160;&#160;HH:mm");
		String sDateNow = myFormat.format(new Date());
		return sDateNow;
	}

}
