/*
 * Splits a marked-up exercise text into phrases, each centred on one "{…}" gap, and renders those
 * phrases as HTML answer lists and question tables. set_sRzt fills the static sRzt array in phrase
 * order. It also updates the bracket, dash, quote and short-mode state from "<!--pNN" markers and
 * hands any text around each gap to Utils03dop. The getRt_* methods then read sRzt through
 * Utils03srt.get_aiSort, so display positions are mapped to stored phrases. All state is static,
 * so Clear1 is meant to run before parsing a new text.
 */
package ru.syrelio.grammatics;

import android.content.Context;

public class Utils04otv {

    /**
     * Marker state set by set_sRzt. It persists from phrase to phrase and across calls until
     * Clear1, so one marker governs every later phrase until another marker changes it.
     */
    static int iSkobka=0, iTire=0, iCitata=0;
    static boolean bShortRegim_202=false, bShortRegim_203=false;
    /**
     * Next free slot in sRzt. It is not reset by set_sRzt, so successive calls append phrases
     * after the ones already stored.
     */
    static int iTekusheeSlovo=0;    // Для возможных дополнений

    /**
     * Resets the slot counter and all marker state, then clears Utils03dop's data. Without it, a
     * second text would continue after the first text's phrases and inherit its last markers.
     */
    public static void Clear1() {
        iTekusheeSlovo=0;
        iSkobka=0; iTire=0; iCitata=0;
        bShortRegim_202=false; bShortRegim_203=false;
        Utils03dop.Clear5();
    }

    //----------------------------------------------
    private final static String [] sRzt = new String [Utils02.ibRt];

    //----------------------------------------------
    static void set_sRzt(String sHtml) {
        // Text with no gap at all is ignored and leaves sRzt and the state unchanged.
        int iPos=sHtml.indexOf("{");
        if(iPos<0) return;
        //
        while((iPos=sHtml.indexOf("$!--p"))>=0) {
            String sFirst = sHtml.substring(0,iPos);
            String sSecond = sHtml.substring(iPos+1);
            sHtml = sFirst+"<"+sSecond;
        }
        //---
        sHtml=Utils01.insertRedColor22(sHtml);
        //---
        while((iPos=sHtml.indexOf("{"))>=0) {
            String sFirst = sHtml.substring(0,iPos);
            String sSecond = sHtml.substring(iPos+1);
            //
            if(sFirst.indexOf("<!--p")>=0) {
                if(sFirst.indexOf("<!--p10")>=0) iSkobka=0;
                if(sFirst.indexOf("<!--p11")>=0) iSkobka=1;
                if(sFirst.indexOf("<!--p12")>=0) iSkobka=2;
                //---
                if(sFirst.indexOf("<!--p30")>=0) iTire=0;
                if(sFirst.indexOf("<!--p31")>=0) iTire=1;
                if(sFirst.indexOf("<!--p32")>=0) iTire=2;
                //---
                if(sFirst.indexOf("<!--p60")>=0) iCitata=0;
                if(sFirst.indexOf("<!--p61")>=0) iCitata=1;
                //---
                if(sFirst.indexOf("<!--p90")>=0) {
                    bShortRegim_202 = false;
                    bShortRegim_203 = false; }
                if(sFirst.indexOf("<!--p91")>=0) {
                    bShortRegim_202 = true;
                    bShortRegim_203 = true; }
                if(sFirst.indexOf("<!--p92")>=0) {
                    bShortRegim_202 = false;
                    bShortRegim_203 = true; }

                if(sFirst.indexOf("<!--pr")>=0 || sFirst.indexOf("<!--pt")>=0) {
                    Utils03dop.setDopolneniyaVperedi(sFirst);
                }
            }

            // Теперь надо найти конец предыдущей фразы...
            // Найдем правым концом самое правое
            iPos=sFirst.lastIndexOf("\n");
            // In quote mode (iCitata 1) punctuation is ignored and only a newline bounds the
            // phrase on the left.
            if(1!=iCitata) {
                int iPos2;
                iPos2=sFirst.lastIndexOf(":"); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf(","); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf(";"); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf("."); if(iPos<iPos2) iPos=iPos2;
                // For dashes and " и " the cut is moved past the trailing space. In "кошка и
                // соба", " и " is at 5, iPos becomes 7, and sFirst becomes "соба".
                iPos2=sFirst.lastIndexOf("- "); if(iPos<iPos2) iPos=iPos2+1;
                iPos2=sFirst.lastIndexOf("– "); if(iPos<iPos2) iPos=iPos2+1;
                iPos2=sFirst.lastIndexOf(" и "); if(iPos<iPos2) iPos=iPos2+2;
                iPos2=sFirst.lastIndexOf(")"); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf("("); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf("!"); if(iPos<iPos2) iPos=iPos2;
                iPos2=sFirst.lastIndexOf("?"); if(iPos<iPos2) iPos=iPos2;
            }
            //
            if(iPos>=0) {
                sFirst=sFirst.substring(iPos+1);
            }
            sFirst.trim();

            // Теперь конец
            iPos=sSecond.indexOf("}");
            // Without a closing brace the loop stops, and the rest of the text is not stored.
            if(iPos<0) break;
            //
            String sConcTxt = sSecond.substring(iPos+1);
            sSecond = sSecond.substring(0,iPos);

            // Пора уже что-то с концом делать...
            // Остаток после перевода строки идёт на следующий проход
            iPos=sConcTxt.indexOf("\n");
            // Text from the first newline on is kept for the next pass. Both branches give the
            // same split, and with no newline nothing is carried over from here.
            if(iPos>0) {
                sHtml=sConcTxt.substring(iPos);
                sConcTxt=sConcTxt.substring(0,iPos);
            } else if(iPos==0) {
                sHtml=sConcTxt.substring(iPos);
                sConcTxt=sConcTxt.substring(0,iPos);
            }
            else sHtml="";
            //---
            iPos=-1;
            // Unlike the left side, the right side ends at the earliest separator. For "знал.
            // Потом" the dot at 4 wins.
            if(1!=iCitata) {
                int iPos2;
                iPos2=sConcTxt.indexOf(":"); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(","); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf("."); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(";"); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(" -"); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(" –"); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(" и "); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf(")"); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                iPos2=sConcTxt.indexOf("("); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2;
                // For "! " and "? " the cut falls on the space, so the mark stays inside the
                // phrase. The other separators are cut off before the mark.
                iPos2=sConcTxt.indexOf("! "); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2+1;
                iPos2=sConcTxt.indexOf("? "); if(iPos2>=0 && (iPos2<iPos || iPos<0)) iPos=iPos2+1;
            }
            // Метки дополнений после слова
            int iPos2 = sConcTxt.indexOf("<!--ps");
            if(iPos2<0) iPos2 = sConcTxt.indexOf("<!--pp");
            //
            if(iPos2>=0 && (iPos2<iPos || iPos<0)) {
                iPos=iPos2;
            }

            //=== В зависимости от iPos по разному обрабатываем ===
            if(iPos>=0) {
                // The tail from the separator or marker goes to Utils03dop. Everything after its
                // first character is pushed back to be parsed again, which lets a line hold
                // several gaps. In the example, sHtmlRr is ". Потом", sHtml becomes " Потом", and
                // the stored phrase is " что {не}знал".
                String sHtmlRr = sConcTxt.substring(iPos);
                sHtml = sConcTxt.substring(iPos+1)+sHtml;
                sConcTxt = sConcTxt.substring(0,iPos);
                sConcTxt.trim();
                Utils03dop.setDopolneniyaSzadi_1(iTekusheeSlovo,sHtmlRr,iSkobka,iTire);
            } else {
                Utils03dop.setDopolneniyaSzadi_2(iTekusheeSlovo);
            }

            sRzt[iTekusheeSlovo]=sFirst+"{"+sSecond+"}"+sConcTxt;
            // По идее, здесь даже при iTekusheeSlovo+1==500 ничего страшного, не вылетаем
            if(iTekusheeSlovo+1<Utils02.ibRt && sRzt[iTekusheeSlovo].length()>0) {
                iTekusheeSlovo++;   // Следующее слово
            }
        }
    }
    //----------------------------------------------
    static String getRt_201a(int iNum1, Context mContext) {
        String sOtvet="";
        // Добавим номер
        String sNum;
        // Numbers 1 to 9 get two extra spaces so that they line up with two-digit numbers. For
        // example, 9 gives "&nbsp;&nbsp;9)" and 10 gives "10)".
        if(9<iNum1+1) sNum=String.format("<font color=gray>%d)&nbsp;</font> ",iNum1+1);
        else sNum=String.format("<font color=gray>&nbsp;&nbsp;%d)&nbsp;</font> ",iNum1+1);
        sOtvet+=sNum;

        // The display position is mapped through the sort order, while the red point below checks
        // get_bRzt by display position.
        int iIndex = Utils03srt.get_aiSort(iNum1);
        //---
        String sHtml_21=sRzt[iIndex];
        String sHtml_24=Utils01.insertRedColor12(sHtml_21,1,true);
        sHtml_24=sHtml_24.trim();
        // Добавим возможную хэш тэгировку цветом (если она вообще есть)
        String sName = MyDBHash.getColor(sHtml_21, mContext);
        // A class name containing "gray0Hash" means no colour, so the entry is left unwrapped.
        if(sName.indexOf("gray0Hash")<0) {
            sHtml_24="<span class="+sName+">"+"&nbsp;"+sHtml_24;
            sHtml_24+="&nbsp;</span>";
        }
        //---
        sOtvet+=sHtml_24;
        //
        if(iNum1<Utils02.ibRt && !Utils03rt.get_bRzt(iNum1)) {   // Если неправильный ответ
            sOtvet+=Utils01.sHtml_redpoint;
        }

        sOtvet+=" </span>";

        // Проверочное слово
        sOtvet+=Utils03dop.getProverochnoeSlovo(iIndex);

        return sOtvet;
    }
    //----------------------------------------------
    static String getRt_201(int iNum2, int iChernyPredel, Context mContext) {
        String sOtvet="";
        //
        for(int iNum1=0; iNum1<iChernyPredel && iNum1<iNum2; iNum1++) {
            sOtvet+="<br />";
            // Добавим номер
            sOtvet+=getRt_201a(iNum1, mContext);
        }

        // The answer header is added only when at least one row was produced, so zero rows give
        // "".
        if(sOtvet.length()>0) {
            sOtvet=Utils01.sHtml_otvet+sOtvet;
        }
        return sOtvet;
    }
    //----------------------------------------------
    static String getRt_203(int iNomerOtveta, int iNomerSereyUpora, int iNomerCherUpora, Context mContext) {
        String sOtvet="";
        int iNomerFrazi;
        // Rows from iNomerOtveta up to but not including iNomerSereyUpora are listed. From
        // iNomerCherUpora on they sit inside a "podval" span and are rendered with the last flag
        // false. With 0, 5 and 3, rows 0–2 get true and rows 3–4 get false.
        for(iNomerFrazi=iNomerOtveta; iNomerFrazi<iNomerSereyUpora; iNomerFrazi++) {
            boolean b_Ish=false;
            //
            if(iNomerFrazi==iNomerCherUpora) {
                sOtvet+="<span class=podval>";
            }
            //
            int iIndex = Utils03srt.get_aiSort(iNomerFrazi);
            //---
            String sHtml_21=sRzt[iIndex];
            // b_Ish is looked up by display position, as is the row number shown.
            b_Ish=Utils03rt.get_bIsh(iNomerFrazi);
            String sHtml_24;
            // In short mode one source form is shown. Otherwise both variants are shown, ordered
            // by b_Ish: the true form comes first when b_Ish is set.
            if(bShortRegim_203) {
                sHtml_24=Utils01.getIshodnik(sHtml_21,b_Ish,iNomerFrazi<iNomerCherUpora);
            } else {
                String sHtml_tr=Utils01.insertRedColor12(sHtml_21,1,iNomerFrazi<iNomerCherUpora);
                String sHtml_fs=Utils01.insertRedColor12(sHtml_21,2,iNomerFrazi<iNomerCherUpora);
                if(b_Ish) sHtml_24=sHtml_tr+" - "+sHtml_fs;
                else  sHtml_24=sHtml_fs+" - "+sHtml_tr;
                sHtml_24=sHtml_24.trim();
            }
            // Добавим возможную хэш тэгировку цветом (если она вообще есть)
            String sName = MyDBHash.getColor(sHtml_21, mContext);
            if(sName.indexOf("gray0Hash")<0) {
                sHtml_24="<span class="+sName+">"+"&nbsp;"+sHtml_24;
                sHtml_24+="&nbsp;</span>";
            } else sHtml_24=  "&nbsp;"+sHtml_24;

            if(9<iNomerFrazi+1) sOtvet+=String.format("<font class=listnum>%d)&nbsp;</font><font class=listtxt>%s</font>",iNomerFrazi+1,sHtml_24);
            else  sOtvet+=String.format("<font class=listnum>&nbsp;&nbsp;%d)&nbsp;</font><font class=listtxt>%s</font>",iNomerFrazi+1,sHtml_24);
            // Пояснение к заданию (влепляется в ответ)
            sOtvet+=Utils03dop.PoyasnenieZadaniya(iIndex);
            //--
            sOtvet+="<br />";
        }
        // After the loop iNomerFrazi holds its end value, so the span is closed when the boundary
        // lay below it.
        if(iNomerCherUpora<iNomerFrazi) sOtvet+="</span>";
        return sOtvet;
    }

    //----------------------------------------------
    static String getRt_202(int iNom2, int iIsp2) {
        String sOtvet="";
        // Returns "" once the question index reaches the limit iIsp2.
        if(iIsp2<=iNom2) return("");
        //
        int iIndex = Utils03srt.get_aiSort(iNom2);
        String sHtml_21=sRzt[iIndex];
        // The full phrase is shared before the short mode trims it.
        Utils03rt.sHtml_21_ForColor=sHtml_21;
        //
        if(!bShortRegim_202) {
            // Outside short mode only the first question gets the "choose the correct variant"
            // hint.
            if(iNom2==0) {
                sOtvet+="<font color=gray>&nbsp;&nbsp;"+"<i>Выберите правильный вариант:</i>"+"</font>";
            }
        } else {
            // Перед фигурной скобкой оставляем только последнее слово
            int iPos = sHtml_21.indexOf('{');
            if(iPos>=0) {
                String s1 = sHtml_21.substring(0,iPos);
                String s2 = sHtml_21.substring(iPos);
                // Найдем последний пробел
                iPos=s1.lastIndexOf(" ");
                if(iPos>=0) {
                    sHtml_21=s1.substring(iPos+1)+s2;
                }
            }
            // После } оставляем только первое слово
            iPos = sHtml_21.lastIndexOf('}');
            if(iPos>=0) {
                String s1 = sHtml_21.substring(0,iPos+1);
                String s2 = sHtml_21.substring(iPos+1);
                // Найдем первый пробел
                iPos=s2.indexOf(" ");
                if(iPos>=0) {
                    sHtml_21=s1+s2.substring(0,iPos);
                }
            }
        }
        //
        sOtvet+="<center>";	// Начало таблицы
        sOtvet+="<table>";
        //
        String sPyaz = Utils03dop.PoyasnenieZadaniya(iIndex);
        sOtvet+=Utils03rt.getRt_202(sHtml_21,sPyaz,iNom2);
        //
        sOtvet+="</table>";
        sOtvet+="</center>";
        //
        return sOtvet;
    }
}
