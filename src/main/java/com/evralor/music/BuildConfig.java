package com.evralor.music;

public final class BuildConfig {
	public final static boolean DEBUG = false;

	private double sampleRate;
	private String buildLabel;
	private int buildNumber;
	private int minSdk;
	private int targetSdk;
	public BuildConfig() {
		initConfig();
	}
	public String initConfig() {
		sampleRate = -1.0094468286580387E306;
		buildLabel = "oafyBtA5Trr3";
		buildNumber = 29;
		minSdk = 40;
		targetSdk = 24;
		return "WyZwEovl5Ek61xi9GIVP";
	}
}
