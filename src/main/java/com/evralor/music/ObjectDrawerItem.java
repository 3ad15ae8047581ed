/*
 * Holds one navigation-drawer entry as a public int icon and a public name, both assigned
 * unchanged by the constructor. The constructor then calls resetState, which gives every private
 * field a fixed value.
 */
package com.evralor.music;

public class ObjectDrawerItem {
    /**
     * Stored as passed, with no range check. Zero or any other int is accepted.
     */
    public int icon;
    /**
     * May be null, because the constructor does not check it.
     */
    public String name;
    private String textA; private double scaleB; private int codeB; private int codeC; private String textB;
    private double scaleC; private int codeD; private String textC; private String textD; private String textE;
    private double scaleD; private String textF; private String textG; private int codeE; private String textH;
    private String textI; private double scaleE; private double scaleF; private double scaleG; private double scaleH;
    private double scaleI; private double scaleJ; private int codeF; private int codeA;
    // Constructor.
    public ObjectDrawerItem(int icon, String name) {
    	this.icon = icon;
    	this.name = name;
    	
    	// Runs after the public fields are set. It does not read or change icon or name.
    	resetState();
    }
	/**
	 * Assigns the same constants on every call, so calling it again only restores these values.
	 * The differences are local, and the constant string is the only output.
	 */
	public String resetState() {
			textE = "BTbOKKvmii7F";
			codeF = 62;
			codeC = 48;
			codeE = 29;
			scaleC = -3.389627864620585E93;
			scaleG = 6.916130828522582e-221;
			scaleD = 2.2641777826932291e-172;
			textG = "uZZGd4utPiIA";
			textD = "T7nIGJm7K4oT";
			textB = "Z9mSqbufqLJk";
			codeD = 24;
			textA = "fqq5BfRBtpOy";
			textF = "Zdwsk4RgydWs";
			scaleH = -5.9354062066633386e-167;
			scaleJ = -0.0001678466796875;
			codeB = 28;
			scaleF = -1.6598062275523972E181;
			scaleE = 6.682673295155385e-152;
			codeA = 51;
			textC = "FhoDuoLPmeh9";
			scaleB = -3.708137798007348E149;
			textI = "LYOZ9jJE6MxR";
			textH = "opjkUzaPWyxz";
			scaleI = -1.9854597219686446e-123;
			double scaleJDelta = scaleJ - scaleI;
			double scaleIDelta = scaleI - scaleE;
			double scaleEDelta = scaleE - scaleG;
			double scaleGDelta = scaleG - scaleB;
			double scaleBDelta = scaleB - scaleH;
			return "gPXWrahTjUUQrcPwJNYZ";
		}
	
}
