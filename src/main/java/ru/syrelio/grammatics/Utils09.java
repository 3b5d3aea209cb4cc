/*
 * Loads HTML pages and CSS from the app's bundled assets and adapts them to the chosen color theme
 * and font size before they go to a WebView. init1 reads every stylesheet into static fields once,
 * and get_WBdysign calls it first; getTestsCss does not, so init1 must have run before it or its
 * stylesheet is empty. get_WBdysign swaps a page's external stylesheet link for one of those
 * cached stylesheets, and getTestsCss builds a page head whose script reports the scroll position
 * through "posY" links. getScrollTo reads that position back.
 */
package ru.syrelio.grammatics;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils09 {

	 /**
	  * Holds the last page built by get_WBdysign; every call overwrites it.
	  */
	 static String s_html_summa1 = ""; 
	 /**
	  * Set on the first init1 call so the assets are read only once per process.
	  */
	 static boolean b_init = false;
	 /**
	  * Each stylesheet stays empty until init1 runs; the _b variant is used when the color setting
	  * contains 'B' (in getTestsCss, when it lacks 'W').
	  */
	 static String s_rules_b_css = "";
	 static String s_rules_w_css = "";
	 static String s_content_rules_b_css = "";
	 static String s_content_rules_w_css = "";
	 static String s_content_tests_b_css = "";
	 static String s_content_tests_w_css = "";
	 static String s_tests_b_css = "";
	 static String s_tests_w_css = "";
	 static String s_2007_b_css = "";
	 static String s_2007_w_css = "";
	 static String s_1956_b_css = "";
	 static String s_1956_w_css = "";
	 static String s_1918_b_css = "";
	 static String s_1918_w_css = "";
	 
	 static String sScriptscroll = "";
	 
	 /**
	  * Reads fourteen stylesheets from the assets "www" folder; a file that fails to load leaves
	  * the exception message in its field instead of CSS.
	  */
	 static void init1( Context context ) {
			if ( !b_init ) { 
				b_init = true;
				s_tests_b_css = getStringFromAssetFile("www/tests_b.css",  context );
				s_tests_w_css = getStringFromAssetFile("www/tests_w.css",  context );
				s_rules_b_css = getStringFromAssetFile("www/rules_b.css",  context );
				s_rules_w_css  = getStringFromAssetFile("www/rules_w.css",  context );
				
				s_content_rules_b_css = getStringFromAssetFile("www/content_rules_b.css",  context );
				s_content_rules_w_css  = getStringFromAssetFile("www/content_rules_w.css",  context );
				s_content_tests_b_css = getStringFromAssetFile("www/content_tests_b.css",  context );
				s_content_tests_w_css  = getStringFromAssetFile("www/content_tests_w.css",  context );
				s_2007_b_css = getStringFromAssetFile("www/2007_b.css",  context );
				s_2007_w_css  = getStringFromAssetFile("www/2007_w.css",  context );
				s_1956_b_css = getStringFromAssetFile("www/1956_b.css",  context );
				s_1956_w_css  = getStringFromAssetFile("www/1956_w.css",  context );
				s_1918_b_css = getStringFromAssetFile("www/1918_b.css",  context );
				s_1918_w_css  = getStringFromAssetFile("www/1918_w.css",  context );
			}
	 }
	/**
	 * Picks the tests stylesheet by theme, puts in the user's font size and appends a script; the
	 * head is closed and the body opened on every path.
	 */
	static String getTestsCss( int iUpr, int iNum , int iChernyPredel ) {
		 String s_css;
		 if ( MainActivity.sColorFon.indexOf( 'W' ) >= 0  )  s_css = s_tests_w_css;
		 else s_css = s_tests_b_css;
		// font size change in css 
		int iPos1 = s_css.indexOf("100%");
		// Only the first "100%" is replaced, e.g. "font-size:100%" with sFontSizeUpr "120%"
		// becomes "font-size:120%"; a match at index 0 is left as is.
		if ( iPos1 > 0 ) s_css = s_css.substring(0, iPos1) + MainActivity.sFontSizeUpr + s_css.substring(iPos1+4);
		String sHtml2 = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
		sHtml2 = sHtml2 + "<style>"+ s_css + "</style> <script type='text/javascript'> ";
		// go1 sends the scroll offset as a "xmom.htm#1posY…" link only while bFirst is true; go2
		// clears it, so go1 has no effect after go2.
		sHtml2 = sHtml2 + "var bFirst = true; function go1() { if (bFirst) { sss = 'xmom.htm#1posY' + document.body.scrollTop;window.location.href=sss;}; return false;};";
		// Changes the classes of elements c1 and c2, then reports the scroll offset as "#2posY…"
		// one second later through go22.
		sHtml2 = sHtml2 + "function go2() { bFirst = false; document.getElementById( 'c2' ).className = 'zoom2 butBlock';document.getElementById( 'c1' ).className = 'zoom1 butBlock';setTimeout('go22()',1000);};";
		sHtml2 = sHtml2 + "function go22() { sss = 'xmom.htm#2posY' + document.body.scrollTop;window.location.href=sss; return false;};";
		sHtml2 = sHtml2 + " </script>";
		// Both the first number and the iChernyPredel number call Utils01.get_Repetitor before
		// closing the head; other numbers only close it.
		if ( iNum == 0  ) {
			Utils01.get_Repetitor( iUpr ); 
			sHtml2 = sHtml2 +"</head>" ; 
			sHtml2 = sHtml2 +"<body>";
		}
		else  if ( iNum == iChernyPredel  ) {
			Utils01.get_Repetitor( iUpr ); 
			sHtml2 = sHtml2 +"</head>" ; 
			sHtml2 = sHtml2 +"<body>";
		}
		else
			sHtml2 = sHtml2 +"</head><body>" ; 
		return sHtml2;
	}
	 /**
	  * itype chooses the stylesheet: 1 for rules, 2 for content rules, 3 for content tests; any
	  * other value yields an empty style block.
	  */
	 static String get_WBdysign ( int itype, String url_rule, Context context, String sColorFon, String sFontSize ) {	
		 String s_css = "" ;
		 init1( context );	
		 int iPos = url_rule.indexOf("www");
		 if (iPos > 0 ) url_rule = url_rule.substring(iPos);
	     s_html_summa1 =  getStringFromAssetFile( url_rule,  context ); 
	     // replace the linked stylesheet with an inline one
	     iPos = s_html_summa1.indexOf("<link rel");
	     // Without a "<link rel" after index 0, the page is returned unchanged.
	     if ( iPos > 0 ) {
	    	String s_html_summa2 =  s_html_summa1.substring(0,iPos);
	    	String s_html_summa3 =  s_html_summa1.substring(iPos);
	    	iPos =s_html_summa3.indexOf(">");
	    	if ( iPos > 0 ) {
	    		// Drops the link tag through its first ">", so the inline style takes its place.
	    		s_html_summa3 =  s_html_summa3.substring(iPos+1);
	    	    s_html_summa1 = s_html_summa2 + "<style>"  ;
	    		if ( sColorFon.indexOf( 'B' ) >= 0  ) {
	    			if ( 1 == itype ) s_css = s_css + s_rules_b_css;
	    			if ( 2 == itype ) s_css = s_css + s_content_rules_b_css;
	    			if ( 3 == itype ) s_css = s_css + s_content_tests_b_css;
	    		}
	    		else {
	    			if ( 1 == itype ) s_css = s_css + s_rules_w_css  ;
	    			if ( 2 == itype ) s_css = s_css +  s_content_rules_w_css ;
	    			if ( 3 == itype ) s_css = s_css +  s_content_tests_w_css ;
	    		}
	    		// sFontSize change in css 
	    		iPos = s_css.indexOf("100%");
	    		// Same first-"100%" font size substitution as in getTestsCss.
	    		if ( iPos > 0) s_css = s_css.substring(0, iPos) + sFontSize + s_css.substring(iPos+4);
	            s_html_summa1 = s_html_summa1+ s_css;
	            s_html_summa1 = s_html_summa1+ "</style>" + s_html_summa3	;
	    	} 
	     }
	     return s_html_summa1; 
 	}	
	 
	 /**
	  * Returns the asset text, or an exception message when opening or reading fails.
	  */
	 static String getStringFromAssetFile(String fileName, Context context){
		    StringBuilder returnString = new StringBuilder();
		    InputStream fIn = null;
		    InputStreamReader isr = null;
		    BufferedReader input = null;

		    try {
		        fIn = context.getResources().getAssets()
		                .open(fileName, android.content.res.AssetManager.ACCESS_RANDOM);
		        isr = new InputStreamReader(fIn);
		        input = new BufferedReader(isr);
		           
		        String line = "";

		        /* Read the file line by line and append each line
		         * to the StringBuilder until the end of the file. */
		        while ((line = input.readLine()) != null) {
		            // Line breaks are not kept, so "a\nb" comes back as "ab".
		            returnString.append(line);
		        }
		        
		    } catch (Exception e) {
		        /* Return the error message instead of the content. */
		        return e.getMessage();
		    } finally 
		    {
		        /* We have to clean up everything we allocated. */
		        try {
		            if (isr != null) {
		                isr.close();
		                isr = null;
		            }
		            if (fIn != null) {
		                fIn.close();
		                fIn = null;
		            }
		            if (input != null) {
		                input.close();
		                input = null;
		            }
		        } catch (Exception e2) {     
		            // A return in finally replaces the normal result, so a failing close yields
		            // its message instead of the content.
		            return e2.getMessage();
		        } 
		    }

		    return returnString.toString();
		 }
	 /**
	  * Extracts the number after "posY", e.g. "xmom.htm#1posY240" gives "240"; no "posY", or
	  * "posY" at index 0, gives "0".
	  */
	 public static String getScrollTo( String sHref ) {
		 int iPos = sHref.indexOf("posY");
		 if ( iPos <= 0 ) return "0";
		 else
		 return sHref.substring( iPos + 4);
		 		
	 }
}
