/*
 * A confirmation screen for deleting tracks. The launching intent supplies a description to show
 * and an array of item ids. The delete button passes those ids to MusicUtils.deleteTracks and then
 * closes the screen, while cancel only closes it. The ids are read in onCreate and kept in
 * mItemList for the delete listener to use at click time, and a banner ad is requested when the
 * screen opens.
 */
package com.evralor.music;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DeleteItems extends Activity {
	private TextView mPrompt;
	private Button   mButton;
	/**
	 * Set only from the "items" extra in onCreate, and null if the intent carried no such array.
	 */
	private long[]   mItemList;
	private int batchSize;
	private String infoText;
	private int colCount;
	private String messageKey;
	private String nameC;
	private String nameB;
	private int retryCount;
	private double ratioB;
	private double weightB;
	private int pendingCount;
	private double speedA;
	private int attemptCount;
	private int rowCount;
	private String titleKey;
	private double densityB;
	private double speedB;
	private double densityA;
	private String footerKey;
	private int limitB;
	public DeleteItems() {
		initDeleteState();
	}
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The hardware volume keys adjust music volume while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The no-title feature must be requested before setContentView, because Android throws if
        // it is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.confirm_delete);
	    AdView adView = findViewById(R.id.adView1);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		// A full-width, content-height window makes the screen size itself like a dialog around
		// the prompt and buttons.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        mPrompt = findViewById(R.id.prompt);

        mButton = findViewById(R.id.delete);
        // mButtonClicked is a field created with the activity object, before onCreate runs. This
        // works because the listener reads mItemList only when clicked, after onCreate has set it.
        mButton.setOnClickListener(mButtonClicked);

        Button button = findViewById(R.id.cancel);
        button.setOnClickListener(new View.OnClickListener() {
            {
                initCancelState();
            }

            @Override
            public void onClick(View v) {
                // Cancel finishes the activity without touching the items.
                finish();
                initCancelState();
            }
    		public String initCancelState() {
    			captionJ = "PT45CCUZF3kE";
    			captionI = "hBNewxlhcDwD";
    			slotV = 16;
    			captionH = "CV69nGWGGUcQ";
    			offsetC = 68;
    			biasH = 1.81571573571676E-283;
    			biasI = -2.159042138773611E-77;
    			biasG = -7.268387242956069E134;
    			slotAa = 51;
    			slotZ = 17;
    			slotT = 91;
    			captionG = "SGuRbDaZlKf6";
    			slotW = 83;
    			slotU = 11;
    			slotX = 72;
    			slotS = 47;
    			biasJ = -2.3514639891155244E204;
    			double diffD = biasI - biasH;
    			int sumA = slotW + slotZ;
    			int sumB = slotZ + offsetC;
    			int sumC = offsetC + slotAa;
    			return "nRSmCCCmzOI1kjDaAhRo";
    		}
    		private double biasI;
    		private int slotS;
    		private int slotT;
    		private double biasG;
    		private double biasH;
    		private int slotU;
    		private int slotV;
    		private String captionG;
    		private int slotW;
    		private String captionH;
    		private String captionI;
    		private int slotX;
    		private String captionJ;
    		private int offsetC;
    		private int slotZ;
    		private int slotAa;
    		private double biasJ;
    		});
        // The intent must carry extras, because getExtras returns null otherwise and the next line
        // throws.
        Bundle b = getIntent().getExtras();
        String desc = b.getString("description");
        // The ids are forwarded unchanged to deleteTracks, so an empty or missing array is passed
        // on as it is.
        mItemList = b.getLongArray("items");
        mPrompt.setText(desc);
        initDeleteState();
    }
	public String initDeleteState() {
		infoText = "zBlHnpzI7qJ9";
		ratioB = 2.0400580640006712E58;
		densityA = -7.339195571168229E108;
		speedA = 3.86625202899412E251;
		rowCount = 3;
		messageKey = "bGmv7wtjcoAc";
		nameB = "EvPfpf4JDL9g";
		retryCount = 27;
		speedB = 1.598335257761788E147;
		batchSize = 4;
		nameC = "kxyRoRFGd2iO";
		footerKey = "GzcjseVr4QlC";
		colCount = 75;
		weightB = -2.423796578111791E192;
		densityB = 5.989104941851961E117;
		titleKey = "SH5JKmi5q3Vg";
		pendingCount = 94;
		attemptCount = 4;
		limitB = 88;
		double diffA = densityA - densityB;
		titleKey.concat(nameC);
		double diffB = densityB - speedB;
		nameC.concat(nameB);
		nameB.concat(infoText);
		double diffC = speedB - weightB;
		return "uA6BWvl6YxUeQTmyzuAU";
	}
    private View.OnClickListener mButtonClicked = new View.OnClickListener() {
		private String captionK;
		private double biasK;
		private String labelB;
		private double biasL;
		private int slotAb;
		private int slotAc;

		{
			initDeleteAllState();
		}

        @Override
        public void onClick(View v) {
            // The call runs on the main thread inside the click handler, and finish comes only
            // after it returns, so the screen stays up while the deletion call is in progress.
            MusicUtils.deleteTracks(DeleteItems.this, mItemList);
            finish();
            initDeleteAllState();
        }
		public String initDeleteAllState() {
			biasK = -1.0627718250996568E249;
			labelB = "vGyM2NvkMqfe";
			slotAb = 11;
			biasL = 3.3992831540273094E184;
			slotAc = 31;
			captionK = "OTtfqEVJBok9";
			return "AQUQnSmgkoMZE5OUOGMi";
		}
    };
}
