/*
 * Builds the home screen: a view pager filled by FragmnetAdaptor, with a tab strip above it
 * coloured from the saved primary colour. The fragment also registers itself as the pager's
 * page-change listener.
 */
package com.evralor.music;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

public class HomeFragmnet extends Fragment implements ViewPager.OnPageChangeListener {

	private String lkTag;
	private String axTag;
	private String wpTag;
	private String ezTag;
	private String neTag;
	private String qsTag;
	private String qyName;
	private String nwName;
	private String zwName;
	private int snLimit;
	private double oeScale;
	private double phScale;
	private double hyScale;
	private double bsScale;
	private double xsScale;
	private double evScale;
	private double dyScale;
	private double uzScale;
	private double eyScale;


	/**
	 * Fragments need a public no-argument constructor so the system can recreate them after a
	 * configuration change or after process death.
	 */
	public HomeFragmnet() {
		initBounds();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.homefragmnet, container, false);

		ViewPager viewPager = rootview.findViewById(R.id.pager);
		// The child fragment manager nests the tab pages inside this fragment, so they are saved
		// and destroyed along with it.
		FragmnetAdaptor adapter = new FragmnetAdaptor(getChildFragmentManager());
		viewPager.setAdapter(adapter);

		PagerSlidingTabStrip tabStrip = rootview.findViewById(R.id.pager_title_strip);
		// Reads the int saved under Primary in the default preferences, and falls back to the
		// fixed number when none was saved.
		int primaryColor = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("Primary", -10395295);
		tabStrip.setBackgroundColor(primaryColor);
		// The strip builds its tabs from the pager's adapter, so the adapter is attached first.
		tabStrip.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(this);
		initBounds();
		return rootview;

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		initBounds();

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		initBounds();

	}

	@Override
	public void onPageSelected(int position) {
		initBounds();

	}



	public String initBounds() {

		eyScale = -4.7130817677873427E213;
		qyName = "TcSR9GRGQlB6";
		phScale = -2.064225494925588e-262;
		uzScale = 7.82410672410628e-69;
		axTag = "rTS8WMdrFOFo";
		hyScale = -5.6977662390330786E237;
		lkTag = "Iq7jYAOzncd8";
		neTag = "XDFhUmUlmTkF";
		qsTag = "rJQQk6s9XHzy";
		xsScale = 2.041926888048187e-61;
		ezTag = "Bzk5iUWBVDmB";
		oeScale = -9.437184E06;
		wpTag = "PMD2gtMcDKwY";
		zwName = "N8yD1LQHXiQT";
		nwName = "YPLiOSfOy6C5";
		evScale = 6.359363792853577e-168;
		bsScale = 5.83407682299482e-62;
		dyScale = -1.0273702932711667E208;
		snLimit = 67;

		return "bkN9yI1u48HqdRGhYqfv";
	}
}
