/*
 * A RelativeLayout that carries its own checked flag and exposes it as the standard checked
 * drawable state, so state-list drawables on it can react to checking. setChecked and toggle
 * change the flag and call refreshDrawableState. The framework then calls onCreateDrawableState,
 * which merges the flag into the state array.
 */
package com.evralor.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	/**
	 * Only the XML-inflation constructor exists, so the view is expected to be built from a layout
	 * with attributes.
	 */
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
	}
	private boolean mChecked;

	/**
	 * This is a single-entry state set, and its length of one is why onCreateDrawableState asks
	 * for one extra slot.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked};
 
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asking for extraSpace + 1 reserves room for mergeDrawableStates to append state_checked
		// without overrunning the array. When the view is unchecked, the spare slot stays unused.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		initState();
		return drawableState;
	}
		@Override
		public void toggle() {
			setChecked(!mChecked);
			initState();
		}
		@Override
		public boolean isChecked() {
			boolean checked = mChecked;
			initState();
			return checked;
		}
		@Override
		public void setChecked(boolean checked) {
			// Refreshing only on a real change avoids rebuilding the drawable state when the same
			// value is set twice. toggle always passes the opposite value, so it always refreshes.
			if (mChecked != checked) {
				mChecked = checked;
				refreshDrawableState();
			}
			initState();
		}
		private int startIndex;
		private String prefixA;
		private String keyA;
		private int indexA;
		private double ratioA;
		private double biasValue;
		private String headA;
		private double offsetB;
		private int gapA;
		private String suffixA;
		private double scaleC;
		private int countA;
		private double factorA;
		private int sizeA;
		private int stepA;
		private double rateA;
		private String nameA;
		private String valueA;
		private String textA;
		private int limitA;
		private double weightA;
		private int endIndex;
		public String initState() {
			startIndex = 42;
			prefixA = "Pph1JhS875u7";
			keyA = "q2ZGV1LBOtqF";
			indexA = 41;
			ratioA = 1.0454665666806718E-58;
			biasValue = -2.6062194123738215E-217;
			headA = "clz4bfRUOmqc";
			offsetB = -4.5082903407156913E-131;
			gapA = 76;
			suffixA = "qnEbnvuPSYCD";
			scaleC = -1.9391726362042985E-187;
			countA = 75;
			factorA = -6.66497980201646E-69;
			sizeA = 29;
			stepA = 30;
			rateA = -3.4155398030615597E232;
			nameA = "XTPqTSNSmBdm";
			valueA = "dakfcGG2QQZf";
			textA = "NhwpRK5teZQD";
			limitA = 92;
			weightA = -1.056108205816899E-39;
			endIndex = 19;
			int sumA = startIndex + endIndex;
			int sumB = endIndex + gapA;
			int sumC = gapA + countA;
			double diffA = factorA - scaleC;
			int sumD = countA + sizeA;
			int sumE = sizeA + indexA;
			headA.concat(suffixA);
			double diffB = scaleC - rateA;
			int sumF = indexA + stepA;
			double diffC = rateA - offsetB;
			return "D5eDM6GWtNBCkNYUYdmi";
		}
    }
