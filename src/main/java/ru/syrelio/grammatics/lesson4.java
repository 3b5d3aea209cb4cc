/*
 * Shows the results of one exercise in a WebView and closes on the page's own link. onCreate
 * splits the intent extra into a database key and a title, then builds themed inline HTML around
 * the text that MainActivity.dbAdapter returns for that key. The page loads with a base URL in the
 * assets "www" folder, so relative images such as css/content_W2.png resolve there. mClient
 * watches link clicks and finishes the activity on "#close".
 */
package ru.syrelio.grammatics;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class lesson4 extends Activity {
	/**
	 * Extra key under which the caller passes the "key;name" string.
	 */
	public static final String EXT_HREF3   = "number1";
	private ActionBar actionBar;
	private WebView webView1;
    
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActionBar();
		actionBar.hide();	
		 
        // extra holds "key;name"
        String s_url2 = getIntent().getExtras().getString(EXT_HREF3);
        String sKey = s_url2;
        String s_name2 = "";
        // Splits at the first ';', e.g. "k7;Lesson 2" gives key "k7" and title "Lesson 2"; without
        // ';' the whole string is the key and the title is empty.
        int iPos1 = s_url2.indexOf(";");
     	if ( iPos1 >= 0 ) {
     		s_name2 = s_url2.substring(iPos1 + 1); 
     		sKey = s_url2.substring(0,iPos1) ;
     	}
		
    	setContentView(R.layout.lesson04);
    	
        String sHtml_summa= "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
        sHtml_summa= sHtml_summa+"<style> td {vertical-align:top;}"  ;
        sHtml_summa =sHtml_summa+ " a {text-decoration:none;display:block;} "; 
        sHtml_summa =sHtml_summa+ " h2 {margin:0px;} ";
        sHtml_summa =sHtml_summa+ " td a {padding:12px;-webkit-border-radius:10px;text-align:center;} ";
        sHtml_summa =sHtml_summa+ " .smS {color:gray;font-size:75%;} ";
        // The light styles apply when the color setting contains 'W', the dark ones otherwise.
        if ( MainActivity.sColorFon.indexOf( 'W' ) >= 0  ) {
            sHtml_summa =sHtml_summa+ " body {background : #DDDDDD url(css/content_W2.png); color: gray;}";
            sHtml_summa =sHtml_summa+ " td a {background-color:RGB(230,230,230);} ";
            sHtml_summa =sHtml_summa+ " a {text-decoration: none; color: RGB(64,64,64);}";
            sHtml_summa =sHtml_summa+ " a:hover{color:black;background-color:RGBA(64,64,64,0.2);} ";
  		}
  		else {
            sHtml_summa =sHtml_summa+ " body {background : RGB(70,70,70) url(css/content_B1.png); color: gray;}";
            sHtml_summa =sHtml_summa+ " td a {background-color:RGB(30,30,30);} ";
            sHtml_summa =sHtml_summa+ " a {text-decoration: none; color:silver;}";
            sHtml_summa =sHtml_summa+ " a:hover{color:white;background-color:RGBA(0,0,0,0.2);} ";
  		}
        sHtml_summa =sHtml_summa+ "</style></head><body>";
        sHtml_summa = sHtml_summa + "<font color=gray><i>Результаты выполнения упражнения:</i><h1>"+s_name2+"</h1></font><br>";
        // Inserts the returned text unescaped into the body, below the title.
        String sSchet2 = MainActivity.dbAdapter.getEntryChet2( sKey );
        sHtml_summa= sHtml_summa +  sSchet2 ;
        // This link is the one mClient treats as close.
        sHtml_summa = sHtml_summa + "<p align=right><table><tr><td><a href='xmom.htm#close'><h2>Закрыть</h2></a></table></p>" ; 
        sHtml_summa =sHtml_summa+ "</body></html>";
        
        webView1 = findViewById( R.id.web_view4 );
        webView1.setWebViewClient(mClient);
        // The check here is 'B', unlike the 'W' check in the styles above.
        if ( MainActivity.sColorFon.indexOf( 'B' ) >= 0  )  webView1.setBackgroundColor( Color.TRANSPARENT ) ;
        else  webView1.setBackgroundColor( Color.WHITE ) ;
        
        // Serves the built HTML as if it were oporaupr.htm, so relative URLs resolve against that
        // asset folder.
        webView1.loadDataWithBaseURL("file:///android_asset/www/oporaupr.htm",sHtml_summa,"text/html", "utf-8" ,null ) ;
    } 
    private WebViewClient mClient = new WebViewClient() { 
    	
    	  @Override
    	  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	    Toast.makeText(lesson4.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    	  }
    	  
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url1) { 	    
    	    boolean b_close = false;
    	    // the "close" link closes the activity
    	    int iPos = url1.indexOf('#');
    	    // Keeps only the decoded fragment, e.g. ".../xmom.htm#close" becomes "close";
    	    // returning true consumes the click, false lets the WebView load it.
    	    if ( iPos > 0 ) url1 = url1.substring(iPos+1);
    	    url1 =  Uri.decode( url1 );
    	    if ( url1.indexOf( "close" ) == 0 ) {
    	    	
    	    	lesson4.this.finish();
    	    	
    	    	b_close = true;
    	    }
    	    return b_close;
    	  }
    };
    
}
