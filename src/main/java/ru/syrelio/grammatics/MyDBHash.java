package ru.syrelio.grammatics;

import android.content.Context;

/**
 * In-memory list of word hashes with an error/training counter for each, capped at qMaxHash
 * entries. Lookup is a linear scan, and different words with equal hashes share one entry.
 */
public class MyDBHash {
	
	private final static int qFinalHash = 24;
	private final static int qMaxHash = 500;
	private final static int[] aiHash = new int[qMaxHash];
	private final static int[] aiErTr = new int[qMaxHash];
	private static int qNum=0;
	static boolean bCreate = false;

	//* Set words num for DB
	static public void set_qNum(int iNum) {
		if ((-1 < iNum) && (iNum < qMaxHash))
			qNum = iNum;
	}

	// * Load entry read from DB
	static public void loadset(int iNum, int iHash, int iErTr) {
		if ((-1 < iNum) && (iNum < qNum)) {
			aiHash[iNum] = iHash;
			aiErTr[iNum] = iErTr;
		}
	}

	static public void save() {
		// * Save the words with non-zero iErTr to DB
		int iNum1 = 0, i, iNum2 = 0;
		for (i = 0; i < qNum; i++) {
			if (aiErTr[i] > 0)
				iNum1++;
		}
		// Writes the header row: id 0, hash2 = number of words with a positive counter, ertr2 =
		// the capacity.
		MyDBAdapter.insertEntryHash(iNum2, iNum1, qMaxHash);
		// Words with a zero counter are not saved, so reloading packs the remaining entries into
		// consecutive slots.
		for (i = 0; (i < qNum) && (iNum2 < iNum1); i++) {
			if (aiErTr[i] > 0) {
				MyDBAdapter.insertEntryHash(iNum2 + 1, aiHash[i], aiErTr[i]);
				iNum2++;
			}
		}
	}

	//* MONO ===> Get Magic Hesh from (String)
	static public int getHash(String sWord) {
		int iHesh = 0;
		int iLen = sWord.length();
		// Only the first 24 characters count, and the weight repeats every 16 characters. For
		// example "ab" gives 'a'*0 + 'b'*1 = 98, and character 0 never contributes.
		for (int i = 0; (i < iLen) && (i < qFinalHash); i++) {
			iHesh += sWord.charAt(i) * (i % 16);
		}
		return iHesh;
	}

	//* MONO ===> From String get its Code "Num"
	static public int getNum(String sWord) {
		int iHesh = getHash(sWord);
		if (iHesh >= 0) {
			for (int i = 0; i < qNum; i++) {
				if (iHesh == aiHash[i]) {
					return i;
				}
			}
		}
		return -1;
	}

	//*  MONO ==> Put into words DB String with ErTr=+/-1
	static public void setErTrOne(String sWord, int iErTr) {
		if ((iErTr < -1) || (1 < iErTr))
			return;
		if (iErTr == 0)
			return;
		int iNum = getNum(sWord);
		if ((-1 < iNum) && (iNum < qNum)) {
			aiErTr[iNum] += iErTr;
			if (aiErTr[iNum]<0) aiErTr[iNum] = 0;
		} else {
			// qNum+1 < qMaxHash leaves the last array slot always unused.
			if ((qNum+1 < qMaxHash) && (1==iErTr)) {
				int iHesh = getHash(sWord);
				
				if (-1 < iHesh) {
					aiHash[qNum] = iHesh;
					aiErTr[qNum] = 1;
					qNum++;
				}
			}
		}
	}

	//* MONO ==> Put into words DB String with ErTr
	static public void setErTrAll(String sWord, int iErTr) {
		if (iErTr < 0) iErTr = 0;
		int iNum = getNum(sWord);
		if ((-1 < iNum) && (iNum < qNum)) {
			aiErTr[iNum] = iErTr;
	 	} else {	if (qNum+1 < qMaxHash) {
				int iHesh = getHash(sWord);
				if (-1 < iHesh) {
					aiHash[qNum] = iHesh;
					aiErTr[qNum] = iErTr;
					qNum++;
		}	}}
	}
	
	//* MONO ==> Get words String iErTr
	static public int getErTr(String sWord) {
		int iNum;
		int iErTr=0;
		iNum = getNum(sWord);
		if ((-1 < iNum) && (iNum < qNum)) {
			iErTr = aiErTr[iNum];
		}
		return iErTr;
	}
	//* MONO ==> Get words String Color (Context!?)
	static public String getColor(String sWord, Context mcont) { 
		String sColor = "gray0Hash";
		int iErTr;
		// The hash table is loaded from the database lazily, on the first color request after
		// MyDBAdapter.Create.
		if (!bCreate) { // Load hash from DB
			MyDBAdapter.getEntry_Hash();
		}
		bCreate=true;
		iErTr=getErTr(sWord);
		// Counters above 3 still map to the same top shade, gray3Hash.
		if (2 < iErTr) {
			sColor = "gray3Hash"; } 
		else if (1 < iErTr) {
			sColor = "gray2Hash"; }
		else if (iErTr > 0) { 
			sColor = "gray1Hash"; }
		return sColor;
	}
}
