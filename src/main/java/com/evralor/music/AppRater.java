/*
 * Decides when to ask the user to rate the app, and builds the rating dialog. app_launched is
 * meant to run once per launch: it keeps a launch counter and the first-launch time in the
 * "apprater" preferences and, once both thresholds are met, hands its open editor to
 * showRateDialog. The dialog's buttons write the "dontshowagain" flag through that same editor.
 * Once the flag is true, app_launched returns at once on every later call.
 */
package com.evralor.music;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	/**
	 * The two thresholds must both hold before the dialog appears: at least this many days since
	 * the first recorded launch, and at least LAUNCHES_UNTIL_PROMPT launches counting the current
	 * one.
	 */
	private final static int DAYS_UNTIL_PROMPT = 1;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 2;//Min number of launches
	/**
	 * APP_TITLE appears in the dialog title and text, and APP_PNAME builds the market details link
	 * that "Love it" opens.
	 */
	private final static String APP_TITLE = "Music";
	private final static String APP_PNAME = "com.evralor.music";


	private String tagText;
	private double deltaValue;
	private String hostName;
    private String promptBody;
	private String colorName;
	private double betaValue;
	private int heightPx;
	private int spacingPx;
    private double alphaValue;
    private double thresholdA;
    private String labelA;
    private String pathPrefix;
    private String stateKey;
    private String iconName;
    private String storeKey;
    private double scaleB;
	private double marginValue;
	public AppRater() {
		initSettings();
	}
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		// Once the flag is set, the method returns before touching the counter, so later launches
		// are no longer counted.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means "not yet recorded", so the time of the first call is stored once and kept on
		// every later call.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// The delay is 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. For
			// example, a second launch 23 hours after the first does not prompt, but a third
			// launch 25 hours after the first does.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				// The dialog is shown on every launch past both thresholds until a button sets the
				// flag. Closing it any other way leaves the flag unset, so it returns on the next
				// launch.
				showRateDialog(mContext, editor);
			}
		}

		// This commit saves the counter and the first-launch time right away. The dialog's buttons
		// commit again later through the same editor.
		editor.commit();
	}   

	/**
	 * Builds the dialog in code: a centered 600-pixel-wide message with two buttons stacked below
	 * it in a vertical LinearLayout. Both buttons set "dontshowagain" and dismiss the dialog, and
	 * only "Love it" also opens the store page.
	 */
	public static  void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Rate "+APP_TITLE);

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("What do you think of "+APP_TITLE+", please take a moment to rate it." +
				" Thanks for your support!");
		tv.setWidth(600);
		tv.setPadding(20, 10, 20, 30);
		tv.setGravity(Gravity.CENTER);
		ll.addView(tv);

		Button b1 = new Button(mContext); 
		b1.setText("Love it");
		b1.setOnClickListener(new View.OnClickListener() {

			{
				initLoveState();
			}

			@Override
			public void onClick(View v) {
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse("market://details?id="+APP_PNAME)));
				dialog.dismiss();
				initLoveState();
			}
			private int slotC;
			private double biasA;
			private int slotE;
			private int slotD;
			private String captionB;
			private int slotB;
			private String captionA;
			private int slotJ;
			private int slotG;
			private double biasB;
			private int slotH;
			private int slotF;
			private int slotI;
			public String initLoveState() {
				slotC = 61;
				biasA = 3.332504085921461E-186;
				slotE = 34;
				slotD = 21;
				captionB = "aKRa3ieqRkYr";
				slotB = 16;
				captionA = "foMzKhBbmhwl";
				slotJ = 42;
				slotG = 47;
				biasB = -3.3906693660506036E167;
				slotH = 89;
				slotF = 49;
				slotI = 88;
				int sumA = slotD + slotH;
				captionB.concat(captionA);
				return "yG7He1ByL1KPppMSzpfb";
			}
		});
		ll.addView(b1);

		

		Button b3 = new Button(mContext);
		b3.setText("Hate it");
		b3.setOnClickListener(new View.OnClickListener() {

			{
				initHateState();
			}

			@Override
			public void onClick(View v) {
				// This listener checks editor for null before writing, which the "Love it" path
				// does not, so here a null editor still lets the dialog close.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
				initHateState();
			}
			private int biasM;
			private String captionC;
			private int slotK;
			private int slotL;
			private String captionD;
			private int slotM;
			private String captionE;
			private int slotN;
			private double biasC;
			private double biasD;
			private String captionF;
			private int slotO;
			private double biasE;
			private int slotP;
			private double biasF;
			private int slotQ;
			private int slotR;
			public String initHateState() {
				slotR = 74;
				captionE = "uyUtBRnY4CmG";
				slotP = 8;
				biasC = 4.0843764119622574E-213;
				captionF = "CtxXpVChVeHz";
				slotL = 27;
				biasD = -1.0114221925397713E-53;
				captionD = "pHwPd3KcIMhq";
				biasM = 98;
				biasF = -1.5744403932561435E263;
				captionC = "IWz2Jy6losJV";
				slotN = 52;
				slotQ = 80;
				slotM = 34;
				slotO = 64;
				slotK = 4;
				biasE = -1.7745086042373215E131;
				int sumA = slotL + biasM;
				int sumB = biasM + slotO;
				int sumC = slotO + slotQ;
				double diffA = biasD - biasF;
				double diffB = biasF - biasC;
				captionE.concat(captionC);
				return "sPlpXR6czHITYQrgExHX";
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);        
		dialog.show();        
	}
	public String initSettings() {
		alphaValue = -3.270774259330231E135;
		labelA = "AMzpMjeVAZZ6";
		gammaValue = 3.6800156641076914E-115;
		stateKey = "luQnBgB4GPka";
		thresholdA = 2.0143665424669245E-45;
		iconName = "f4U48lFX3y2H";
		hostName = "gsC3sHuSKiyA";
		widthPx = 68;
		tagText = "gReQP5V3bVfz";
		spacingPx = 63;
		storeKey = "l8QpPUuPCvJp";
		promptBody = "Jv6sExo1bPMp";
		betaValue = -5.25526178016329E256;
		deltaValue = -5.3926038442842604E-33;
		heightPx = 57;
		gainValue = 1.5102515476727484E283;
		marginValue = -1.6845113416349886E283;
		sizeRatio = 2.33181939601642E-90;
		scaleB = 1.3848924157002783E275;
		pathPrefix = "i1NUXpwQgCa9";
		timeoutScale = -6.953355807835004E-309;
		shareSuffix = "XzoQJlJXvuUv";
		colorName = "ZXSSE6QfDcbw";
		double diffC = sizeRatio - deltaValue;
		pathPrefix.concat(hostName);
		double diffA = deltaValue - gammaValue;
		double diffB = gammaValue - betaValue;
		hostName.concat(shareSuffix);
		return "mnOPZXfzMilh7ohmqSvx";
	}
	private double gammaValue;
	private double sizeRatio;
	private double timeoutScale;
	private String shareSuffix;
	private int widthPx;
	private double gainValue;
}
