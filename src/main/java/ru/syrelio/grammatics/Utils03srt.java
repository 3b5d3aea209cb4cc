/*
 * Keeps a row order for display and a script fragment to splice into a page. set_aiSort shuffles
 * the first Utils03rt.i_maxTabl positions by random swaps. get_aiSort reads that order and returns
 * 0 outside the array.
 */
package ru.syrelio.grammatics;

public class Utils03srt {
	private static final int[] aiSort = new int[Utils02.ibRt];
	static String s_Script_oglavlenie = "";

	static int get_aiSort(int iLine1) {
		if (iLine1 < 0 || iLine1 >= Utils02.ibRt)
			return 0;
		return aiSort[iLine1];
	}

	// перемешать порядок первых i_maxTabl строк
	static boolean set_aiSort() {
		for (int iNum2 = 0; iNum2 < Utils02.ibRt; iNum2++) {
			aiSort[iNum2] = iNum2;
		}
		// The loop makes between 4 and 6 times i_maxTabl swaps. Positions from i_maxTabl onward
		// keep their own index, and with i_maxTabl at 0 no swap happens.
		for (int iNum2 = 0; iNum2 < (4.0 + 2.0 * Math.random())
				* Utils03rt.i_maxTabl; iNum2++) {
			int iNum31 = (int) (Utils03rt.i_maxTabl * Math.random());
			if (Utils03rt.i_maxTabl <= iNum31)
				iNum31 = Utils03rt.i_maxTabl - 1;

			int iNum32 = (int) (Utils03rt.i_maxTabl * Math.random());
			if (Utils03rt.i_maxTabl <= iNum32)
				iNum32 = Utils03rt.i_maxTabl - 1;
			int iSort = aiSort[iNum31];
			aiSort[iNum31] = aiSort[iNum32];
			aiSort[iNum32] = iSort;
		}
		return true;
	}

	// вставить наш скрипт перед "</body>"
	public static String set_3_5_Script_oglavlenie(String s1) {
		// Only the first </body> counts; if it is missing or at index 0, the page is returned
		// unchanged.
		int iPos1 = s1.indexOf("</body>");
		if (iPos1 > 0) {
			s1 = s1.substring(0, iPos1) + s_Script_oglavlenie
					+ s1.substring(iPos1);
		}
		return s1;
	}

}
