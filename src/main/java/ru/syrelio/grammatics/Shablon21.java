/*
 * Builds the HTML page for a full-text search over two sets of spelling rules stored as Android
 * string resources, and keeps the hits for later lookup. setWebView4 emits the styled page with a
 * search form and, unless the query carries the set21 first-launch marker, resets the shared hit
 * counter and calls getText for the 1956 range and then the 2007 range. getText walks the resource
 * ids, remembers the latest heading, and passes each string to setRedColor, which strips brace
 * markup, finds the query and returns a highlighted snippet while storing a plain one in aiSerch
 * at the current counter. getText then stores the link anchor in aiHref at the same index and
 * advances the counter, so getSerch can later map an anchor back to its snippet. All of this lives
 * in static fields, so each new search overwrites the previous hits.
 */
package ru.syrelio.grammatics;

import android.content.Context;
import android.text.TextUtils;

public class Shablon21 {
    static int i_begin2 = 0;
    /**
     * Cap on stored hits across both rule sets in one search; getText stops scanning once the
     * counter reaches it.
     */
    private static final int qNum2heat = 50;
    /**
     * Number of filled entries in aiHref and aiSerch; it is reset only by setWebView4 before the
     * 1956 pass, so 2007 hits continue after the 1956 ones.
     */
    static private int iNum2heat = 0;
    /**
     * Parallel arrays indexed by hit number: the anchor string, such as ca3_N, and the snippet
     * without the yellow span.
     */
    private static final String[] aiHref = new String[qNum2heat];
    private static final String[] aiSerch = new String[qNum2heat];
    /**
     * At most 299 spans are recorded, because the counter only advances while it is more than one
     * below this size.
     */
    private static final int qRedColor = 300;
    /**
     * For each brace span found by setRedColor, this holds the start index of the kept text in the
     * markup-free string and aiRedColor2 holds its length, so start plus length is where the
     * closing bold tag goes.
     */
    static private final int[] aiRedColor1 = new int[qRedColor]; //начало { или |
    static private final int[] aiRedColor2 = new int[qRedColor]; //конец подчеркивания в {!
    /**
     * Returns the snippet of the first stored hit whose anchor starts with sHref, scanning only
     * the filled entries; it gives an empty string when nothing matches or no search has run, and
     * reflects the most recent setWebView4 call.
     */
    public static String getSerch(String sHref)
    {
        String s = "";
        for(int i=0; i<iNum2heat; i++) {
            if(aiHref[i].indexOf(sHref)==0) {
                s = aiSerch[i];
                break;
            }
        }
        return s;
    }
    /**
     * Returns a complete HTML document; the light palette is used when MainActivity.sColorFon
     * contains W, otherwise the dark one, and the font size comes from
     * MainActivity.sFontSizePoisk.
     */
    public static String setWebView4(String sFind, Context mContext) {
        String sRt3 = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
        sRt3 += "<style>";
        sRt3 += " body {font-family:Tahoma,Arial,Helvetica,sans-serif;}";
        sRt3 += " u {text-decoration: none;}";
        if(MainActivity.sColorFon.indexOf('W') >= 0) {
            sRt3 += " body {background : #DDDDDD url('css/content_W2.png'); color: gray; font-size:" + MainActivity.sFontSizePoisk + "} ";
            sRt3 += " b {color: red; font-weight: normal;}";
            sRt3 += " i b {color: maroon;}";
            sRt3 += " i {color: blue;}";
            sRt3 += " a {text-decoration: none; color: RGB(64,64,64);}";
            sRt3 += " a:hover{color:black;background-color:RGBA(64,64,64,0.2);} ";
            sRt3 += ".bkyell {background-color: RGB(200,220,255);}";
        } else { //чёрный фон
            sRt3 += " body {background : RGB(70,70,70) url('css/content_B1.png'); color: gray; font-size:" + MainActivity.sFontSizePoisk + "} ";
            sRt3 += " b {color: red; font-weight: normal;}";
            sRt3 += " i {color: RGB(64,64,250);}";
            sRt3 += " a {text-decoration: none; color:silver;}";
            sRt3 += " a:hover{color:white;background-color:RGBA(0,0,0,0.2);} ";
            sRt3 += ".bkyell {background-color: RGB(80,80,80);}";
        }
        if(MainActivity.sColorFon.indexOf('W') >= 0) {
            sRt3 += ".input03 {width:100%;" +
                    "font-size:150%;" +
                    "height:1.25em;" +
                    "border:1px solid rgba(170,170,170,0.3);" +
                    "background:rgba(100,100,100,0.3);" +
                    "color:black;}";
            sRt3 += ".submit03 {width:30%;" +
                    "height:28px;" +
                    "font-size:140%;" +
                    "color:black;" +
                    "background:rgba(255,255,255,0.5);}";
        } else {
            sRt3 += ".input03 {width:100%;" +
                    "font-size:150%;" +
                    "height:1.25em;" +
                    "border:1px solid rgba(170,170,170,0.3);" +
                    "background:rgba(100,100,100,0.3);" +
                    "color:gray;}";
            sRt3 += ".submit03 {width:30%;" +
                    "height:28px;" +
                    "font-size:140%;" +
                    "color:black;" +
                    "background:rgba(255,255,255,0.5);}";
        }
        sRt3 += "</style>";
        sRt3 += "</head>";
        sRt3 += "<body>";

        int iPos_set21 = sFind.indexOf("set21"); //индикатор первого запуска
        sRt3 += "<dl>";
        // Submitting the form runs selGrFg, which navigates to mom_x.htm with the query after
        // #grfg=, so a new search arrives as a page address rather than as a Java call.
        sRt3 += "<form action='javascript:selGrFg(x03.value)'>";
        sRt3 += "<dt>";
        // The query is HTML-encoded because the value attribute is delimited by single quotes and
        // the text comes from the input field; on first launch the field stays empty.
        sRt3 += "<input type='text' id='x03' class='input03' value='";
        if(iPos_set21 < 0) //в начале пустое поле для поиска
            sRt3 += TextUtils.htmlEncode(sFind);
        sRt3 += "'>";
        sRt3 += "</form>";
        sRt3 += "</dl>";

        if(iPos_set21 >= 0) { //в начале вызываем подсказки с рисунком
            sRt3 += "<center><img src='css/holms.png'></center>";
            sRt3 += "<br>Чтобы найти любое слово (или подстроку) в правилах " +
                    "1956 г. или 2007 г., введите его в поле для поиска, которое находится в самом верху страницы. И, нажмите кнопку 'Ok' или 'Поиск' на экранной клавиатуре.";
        }

        if(iPos_set21 < 0) { //обычный вариант
            // Must be reset before both passes, because getText uses iNum2heat both as the write
            // index and as the cap.
            iNum2heat = 0;
            boolean bEmpty = false;
            String sRt4 = getText(sFind, 1956, mContext); //составляем список из правил 1956.
            if(sRt4.length()>0)
                sRt3 += sRt4;
            else
                bEmpty = true;
            sRt4 = getText(sFind, 2007, mContext); //составляем список из правил 2007.
            if(sRt4.length()>0)
                sRt3 += sRt4;
            else if(bEmpty) {
                // The not-found notice appears only when both the 1956 and 2007 passes return
                // nothing.
                sRt3 += "<dl><dt><i><font color=gray>Подстрока:</font></i></dt><dd>" + TextUtils.htmlEncode(sFind) +
                        "</dd><dt><i><font color=gray>не найдена...</font></i></dt>" +
                        "<dd><font color=gray>Попробуйте сделать строку для поиска короче.<br>" +
                        "Строка может содержать любую часть слова или выражения (не обязательно с начала слова).<br>" +
                        "Поиск не чувствителен к регистру.</font></dd>" +
                        "</dl>";
            }
        }

        sRt3 += "</body>";

        sRt3 += "<script>";
        sRt3 += "function selGrFg(x04)" + " {window.location.href = 'mom_x.htm#grfg=' + x04;}";
        sRt3 += "</script>";
        
        sRt3 += "</html>";
        return sRt3;
    }
    /**
     * Scans one rule set and returns HTML links for each string containing sFind, or an empty
     * string for an empty query or no hits. iGod selects the id range, and each numeric id from
     * the lower bound up to, but excluding, the upper bound is fetched as a string.
     */
    static private String getText(String sFind, int iGod, Context mContext) {
        String sRt1 = "";

        if(sFind.length()==0)
            return "";

        int i_minNum = R.string.a10540;
        int i_maxNum = R.string.a23620;
        if(2007 == iGod) {
            i_minNum = R.string.b12080;
            i_maxNum = R.string.b49240;
        }

        String sParagraf = "";
        int iNum2Paragraf = i_minNum;
        // Stops early once 50 hits are stored across both passes.
        for(int iNum2 = i_minNum; iNum2 < i_maxNum && iNum2heat < qNum2heat; iNum2++) {
            String sHtml_212 = mContext.getString(iNum2);
            // A string counts as a heading when either Utils01 locator returns a non-negative
            // position; Utils01.sPar_212 then holds its text, and its id becomes the anchor base
            // for the following strings until the next heading.
            int iPos1 = Utils01.get_sPar_212(sHtml_212);
            if(iPos1 < 0)
                iPos1 = Utils01.get_h2_212(sHtml_212);
            if(iPos1 >= 0) {
                sParagraf = Utils01.sPar_212;
                iNum2Paragraf = iNum2;
            }
            String sRt2 = setRedColor(sFind, sHtml_212); //составляем список из правил.
            // setRedColor returns an empty string on a miss, so a length above one means a hit; it
            // has already written aiSerch at this same index, which is why the index is advanced
            // only after aiHref is set.
            if(1 < sRt2.length()) { //найдено в правилах
                // The anchor is ca or cb, then the heading's offset from the range start, an
                // underscore and the string id; a hit at id N under a heading found at i_minNum+3
                // gives ca3_N.
                int iHref = iNum2Paragraf - i_minNum;
                if(1956 == iGod) {
                    aiHref[iNum2heat] = "ca" + iHref + "_" + iNum2;
                    sRt1 += "<br><a href=mom_x.htm#" + aiHref[iNum2heat]+ ">" + "1956, ";
                } else
                if(2007 == iGod) {
                    aiHref[iNum2heat] = "cb" + iHref + "_" + iNum2;
                    sRt1 += "<br><a href=mom_x.htm#" + aiHref[iNum2heat]+ ">" + "2007, ";
                } else
                    sRt1 += "<br>";
                sRt1 += sParagraf + " ... " + sRt2;
                // The snippet may open a dd or table element without closing it, so closing tags
                // are added before the link ends.
                if(sRt2.indexOf("<dd>") >= 0)
                    sRt1 += "</dd>";
                if(sRt2.indexOf("<table>") >= 0)
                    sRt1 += "</table>";
                sRt1 += "</a><br>&#160;";
                if(qNum2heat <= iNum2heat) {
                    break;
                }
                iNum2heat++;
            }
        }

        sRt1 = Utils01.insertRedColor23(sRt1); //восстанавливаем подчёркивание

        return sRt1;
    }
    /**
     * Returns sOriginal with the first match of sFind wrapped in a bkyell span and trimmed to the
     * clause around it, or an empty string if there is no match. Matching ignores case, treats ё
     * as е and skips stress marks. It also overwrites aiRedColor1, aiRedColor2 and aiSerch at
     * index iNum2heat, so callers must keep iNum2heat within the array size.
     */
    static public String setRedColor(String sFind, String sOriginal) {
        String setRedColor1 = sOriginal;
        setRedColor1 = Utils01.insertRedColor21(setRedColor1); //исправление для | в {!}

        int iPos1 = setRedColor1.indexOf("{|"); //это {! или {|
        // Removes each {|...} block entirely, text and braces, before any other processing.
        while(iPos1 >= 0) {
            String s2 = setRedColor1.substring(0, iPos1);
            setRedColor1 = setRedColor1.substring(iPos1 + 2);
            iPos1 = setRedColor1.indexOf("}");
            if(iPos1 >= 0) {
                setRedColor1 = setRedColor1.substring(iPos1+1);
                setRedColor1 = s2 + setRedColor1;
            }
            iPos1 = setRedColor1.indexOf("{|");
        }

        String s1 = setRedColor1;
        int iRedColor1 = 0; //счётчик для aiRedColor...
        iPos1 = s1.indexOf("{");
        // Each remaining brace keeps only the text up to its first | or }, whichever comes first,
        // and the rest up to } is dropped; for example, ab{cd|x}ef becomes abcdef, with start 2
        // and length 2 recorded.
        while(iPos1 >= 0) {
            if(iRedColor1+1 < qRedColor)
                aiRedColor1[iRedColor1] = iPos1;
            String s2 = s1.substring(0, iPos1);
            s1 = s1.substring(iPos1+1);
            iPos1 = s1.indexOf("|");
            int iPos2 = s1.indexOf("}");
            // Takes the earlier of | and }, or } alone when there is no |.
            if((iPos2 >= 0 && iPos2 < iPos1) || iPos1<0)
                iPos1 = iPos2;
            String s3 = "";
            if(iPos1 >=0) {
                s3 = s1.substring(0, iPos1);
                if(iRedColor1+1 < qRedColor)
                    aiRedColor2[iRedColor1] = iPos1;
                if(iRedColor1+1 < qRedColor)
                    iRedColor1++;
            }
            iPos1 = s1.indexOf("}");
            if(iPos1 >= 0)
                s1 = s1.substring(iPos1+1);
            s1 = s2 + s3 + s1;
            iPos1 = s1.indexOf("{");
        }
        setRedColor1 = s1;

        // s1 is used only to locate the match; the slicing below works on setRedColor1, which
        // still holds the stress marks.
        s1 = setRedColor1.toLowerCase().replace('ё', 'е');
        s1 = Utils01.udarenie_dell(s1); //убираем знаки ударения '

        String s2 = sFind;
        s2 = s2.toLowerCase().replace('ё', 'е');
        iPos1 = s1.indexOf(s2);
        if(iPos1 >= 0) {
            int iFind1 = sFind.length(); //длина подчёркиваемой части
            // Utils01.udarenie_pos maps positions found in the stress-free text back onto
            // setRedColor1, first the match length across the matched range and then the start.
            iFind1 += Utils01.udarenie_pos(iPos1+1, iPos1+iFind1); //корректировка

            iPos1 += Utils01.udarenie_pos(0, iPos1+1); //корректировка //iPos1 - с учётом всех ударений
            //далее {setRedColor1} без учёта ударений

            String s3;
            s1 = setRedColor1.substring(0, iPos1);
            s2 = setRedColor1.substring(iPos1+iFind1);

            s3 = setRedColor1.substring(iPos1, iPos1+iFind1);

            int l1 = s1.length();
            int l2 = s2.length();
            int l3 = s3.length();
            // Walks the spans from last to first and inserts the end tag before the start tag, so
            // each insertion lands after every position still to be used and earlier indices stay
            // valid. Each position is tested against the suffix, then the match, then the prefix,
            // using lengths taken before any insertion. Example: for abcdef with span start 2
            // length 2 and query de, l1=3 and l3=2, so end 4 falls in the match giving d</b>e and
            // start 2 falls in the prefix giving ab<b>c.
            for(int iRedColor2 = iRedColor1-1; iRedColor2>=0; iRedColor2--) {
                int d1 = aiRedColor1[iRedColor2] + aiRedColor2[iRedColor2] - l1 - l3; //расположение конца
                if(d1>=0 && d1<l2)
                    s2 = s2.substring(0, d1) + "</b>" + s2.substring(d1);
                else {
                    d1 = aiRedColor1[iRedColor2] + aiRedColor2[iRedColor2] - l1;
                    if(d1>=0 && d1<l3)
                        s3 = s3.substring(0, d1) + "</b>" + s3.substring(d1);
                    else {
                        d1 = aiRedColor1[iRedColor2] + aiRedColor2[iRedColor2];
                        if(d1>=0 && d1<l1)
                            s1 = s1.substring(0, d1) + "</b>" + s1.substring(d1);
                    }
                }
                d1 = aiRedColor1[iRedColor2] - l1 - l3; //расположение начала
                if(d1>=0 && d1<l2)
                    s2 = s2.substring(0, d1) + "<b>" + s2.substring(d1);
                else {
                    d1 = aiRedColor1[iRedColor2] - l1;
                    if(d1>=0 && d1<l3)
                        s3 = s3.substring(0, d1) + "<b>" + s3.substring(d1);
                    else {
                        d1 = aiRedColor1[iRedColor2];
                        if(d1>=0 && d1<l1)
                            s1 = s1.substring(0, d1) + "<b>" + s1.substring(d1);
                    }
                }
            }
            //в обрываемом хвосте после запятой и точки не восстанавливаются закрывающиеся элементы - только {!}.

            iPos1 = s1.lastIndexOf(',');
            int iPos2 = s1.lastIndexOf('.');
            // Keeps only the prefix text after its last comma or period; a period at index 0 is
            // ignored.
            if(iPos1 < iPos2 && iPos2>0)
                iPos1 = iPos2;
            if(iPos1 >=0)
                s1 = s1.substring(iPos1+1);

            // If a > appears before any <, the prefix starts inside a tag, so everything through
            // that > is dropped.
            iPos1 = s1.indexOf('>');
            if(iPos1 >= 0) {
                iPos2 = s1.indexOf('<');
                if(iPos2 < 0 || iPos2 >= iPos1)
                    s1 = s1.substring(iPos1+1);
            }

            // The suffix is cut at its earliest comma, period or semicolon.
            iPos1 = s2.indexOf(',');
            iPos2 = s2.indexOf(".");
            if(iPos1 < 0)
                iPos1 = iPos2;
            if(iPos2 < iPos1 && iPos2 >= 0)
                iPos1 = iPos2;
            iPos2 = s2.indexOf(';');
            if(iPos1 < 0)
                iPos1 = iPos2;
            if(iPos2 < iPos1 && iPos2 >= 0)
                iPos1 = iPos2;
            if(iPos1 >=0)
            {
                s2 = s2.substring(0, iPos1);
            }

            //убираем оборванный тег
            iPos1 = s2.lastIndexOf('<');
            if(iPos1 >= 0) {
                iPos2 = s2.lastIndexOf('>');
                if(iPos1 >= iPos2)
                    s2 = s2.substring(0, iPos1);
            }

            // The stored snippet leaves out the yellow span and the added </dd>, unlike the
            // returned string.
            aiSerch[iNum2heat] = s1 + s3 + s2;

            //проверяем тег <dd>
            if(s1.indexOf("<dd>")>=0 && s2.indexOf("</dd>")<0)
                s2 += "</dd>";

            setRedColor1 = s1 + "<span class=bkyell>" + s3 + "</span>" + s2;

            return setRedColor1;
        }
        return "";
    }
}
