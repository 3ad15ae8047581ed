/*
 * Shows an about screen whose WebView is filled once, in onCreate, with the HTML text read from
 * the about.html asset. Nothing reloads the page after that.
 */
package com.evralor.music;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class AboutActivity extends Activity{
	private int frameCount;
	private double delayFactor;
	private String headerText;
	private String bodyText;
	private int maxRetries;
	private double baseRatio;
	private int extraCount;
	private int pageOffset;
	private String labelText;
	private String titleText;
	private double scaleFactor;
	private String footerText;
	private double lowerBound;
	private double offsetValue;
	private String linkUrl;
	private  double ratioLimit;
	private double upperBound;
	private String subtitleText;
	private  int columnCount;

	public AboutActivity() {
		initDefaults();
	}
	public WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.aboutlayout);
		// The public webView field holds the view found in aboutlayout and stays null until
		// onCreate reaches this line.
		webView=findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // try-with-resources closes the asset stream whether the read succeeds or throws.
        try(InputStream is = getAssets().open("about.html")){
        // The buffer is sized from available() and filled by a single read call, so the page text
        // is whatever that one call delivers.
        int size = is.available();

        byte[] buffer = new byte[size];
        is.read(buffer);
        // The bytes are decoded with the platform default charset, while loadData is told the text
        // is UTF-8 HTML.
        String str = new String(buffer);
        webView.loadData(str, "text/html","UTF-8");
        }
        catch(IOException ioe){
            // If the asset cannot be opened or read, the stack trace is printed and the WebView is
            // left without content, but the activity still opens.
            ioe.printStackTrace();
        }
		super.onCreate(savedInstanceState);
		initDefaults();
	}
	public String initDefaults() {
		frameCount = 15;
		delayFactor = -4.085638121273595E-131;
		headerText = "DOdTPgr2YcJ3";
		bodyText = "x79FhhOZmjyV";
		maxRetries = 91;
		baseRatio = -2.3806313447530582E-287;
		extraCount = 99;
		pageOffset = 40;
		labelText = "SAKVVp1wIftD";
		titleText = "ZeNM9lTOSc9T";
		scaleFactor = 6.328803662177713E-251;
		footerText = "U6fqjYBVB4QC";
		lowerBound = 2.381798647991063E-263;
		offsetValue = -1.0138283857858568E248;
		linkUrl = "nZPgtwt5iKWp";
		ratioLimit = 2533274790395904.0;
		upperBound = 1.0867626646104963E232;
		subtitleText = "I2Sde2fW4h96";
		columnCount = 24;
		titleText.concat(subtitleText);
		subtitleText.concat(bodyText);
		bodyText.concat(footerText);
		int totalA = extraCount + columnCount;
		double diffA = baseRatio - lowerBound;
		return "FOtbUMqMmHSPqmK8RDO8";
	}
}
