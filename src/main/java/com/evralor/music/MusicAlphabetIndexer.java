/*
 * Adjusts Android's AlphabetIndexer so that section lookup compares media-store sort keys instead
 * of raw strings. The constructor hands the cursor, column and alphabet to the base class, and the
 * base class calls compare while it searches for where each section starts. Both the constructor
 * and every compare call run resetDefaults, which puts the private fields back to fixed values.
 */
package com.evralor.music;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

/**
 * The cursor must already be sorted on the indexed column, by the same key order that compare
 * uses, or the section positions found by the base class's search will be wrong.
 */
class MusicAlphabetIndexer extends AlphabetIndexer{

		private int indexStep;
		private int bucketLimit;
		private double offsetA;
		private double offsetB;
		private String keyPrefix;
		private String keySuffix;
		private double scaleA;
		private int rowCount;
		private int colCount;
		private String labelOne;
		private String labelTwo;
		private int pageSize;
		private int slotCount;
		private int slotLimit;
		private String sortKey;
		private String sortMode;
		private String filterTag;
		private double ratio;
		private double threshold;
		private double weight;
		private int maxLength;
		private String headerText;
		private double factor;
		private int minLength;
		private double bias;
		private int startIndex;
	
		public MusicAlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
			super(cursor, sortedColumnIndex, alphabet);
			resetDefaults();
		}
		/**
		 * The base class reads the result like compareTo. Zero means the word belongs to the
		 * letter's section, and a negative value means it sorts before that section. For example,
		 * if wordKey does not start with letter and is lexically smaller than letterKey, res is
		 * negative.
		 */
		@Override
		protected int compare(String word, String letter) {
			// keyFor is applied to both strings so that case and accent handling match the media
			// store's own sort keys.
			final String wordKey = MediaStore.Audio.keyFor(word);
			final String letterKey = MediaStore.Audio.keyFor(letter);
			int res = 0;
			// A word whose key starts with the raw letter counts as inside that section (0).
			// Otherwise the two keys are ordered by String.compareTo. The prefix test uses the
			// letter itself, not letterKey.
			if(wordKey.startsWith(letter)) {
				res = 0;
			} else {
				res = wordKey.compareTo(letterKey);
			}
			// The reset happens after res is fixed, so it does not affect the returned ordering.
			resetDefaults();
			return res;
		}
	/**
	 * Assigns the same constants to every private field on each call. The sums and differences
	 * stay local, so the only result is the fields' state and the returned constant string.
	 */
	public String resetDefaults() {
			labelOne = "fib9fsNG14Qv";
			headerText = "Tl6plgm4DnKB";
			pageSize = 53;
			scaleA = 2.8434333556510326e-25;
			offsetB = -8.518612033533702E32;
			bias = -2.09808349609375e-05;
			startIndex = 36;
			keySuffix = "Rn3pAyjMEs89";
			rowCount = 53;
			slotLimit = 59;
			indexStep = 4;
			sortMode = "MnrbRwh7UDoY";
			offsetA = 2.143668321339485e-276;
			weight = -8.394890736424839E194;
			bucketLimit = 95;
			labelTwo = "iZBGYinxGJBt";
			threshold = -2.2935886688335107e-297;
			keyPrefix = "hkQXCPeKmLve";
			sortKey = "qGi5dp1xauZp";
			filterTag = "jUOcPExZRRFO";
			ratio = -8.223778419399145e-247;
			maxLength = 77;
			minLength = 69;
			slotCount = 64;
			colCount = 43;
			factor = -1.3000027124613842e-33;
			double scaleDelta = scaleA - offsetB;
			int startSum = startIndex + bucketLimit;
			int bucketSum = bucketLimit + indexStep;
			int stepSum = indexStep + slotLimit;
			int limitSum = slotLimit + slotCount;
			int slotSum = slotCount + pageSize;
			double offsetDelta = offsetB - threshold;
			return "npXu5SCsEVqpUFjckQLc";
		}
		
}
