/*
 * Fetches an XML document over HTTP GET, then turns its adtype and layout elements into XmlInfo
 * records held in two lists. read performs the request and, on status 200, parses the body and
 * passes the DOM to _buildStructures. _buildStructures sends each element to an attribute parser,
 * which appends the result to _adtypes or _layouttypes. adTypes and layoutTypes hand out copies of
 * those records, so they return empty lists until a read succeeds. Each successful read appends to
 * the lists without clearing them.
 */
package com.evralor.music;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NubecitaXml {

	/**
	 * Two constants. The constructor runs resetValues once for each, so both constants start with
	 * identical private field values.
	 */
	public enum XmlType {
		Layout ,
		AdType;
		private int enumCodeA; private String labelA; private double valueA; private double valueB; private String labelB; private int enumCodeB; private int enumCodeC; private String labelC; private double valueC;
		private double valueD; private String labelD; private String labelE; private String labelF; private int enumCodeD; private int enumCodeE; private double valueE; private String labelG; private double valueF;
		private double valueG; private double valueH; private String labelH; private double valueI; private int enumCodeF; private String labelI; private String labelJ; private double valueJ;
		XmlType(){
			
			resetValues();
		}
	public String resetValues() {
			labelG = "JBCnga5HbXzG";
			valueB = 3.288088715639721e-293;
			valueI = 4.389071582523936e-98;
			valueA = -3.2951028768626927E158;
			enumCodeB = 7;
			labelA = "UhXypoj92RQc";
			enumCodeD = 52;
			labelJ = "swioP2SQsZEv";
			enumCodeA = 57;
			valueH = -34816.000000;
			labelF = "TwcvdBprE4Ko";
			valueC = 1.0153819680618218E126;
			valueG = 2.9582283945787943e-30;
			valueF = -2.7946437469761805e-261;
			valueJ = -1.975083240578452e-188;
			enumCodeF = 79;
			labelI = "jbGIZVmNiy6V";
			valueD = -4.407212831701244e-280;
			valueE = -1.248699420126397E145;
			labelB = "aSjjWu22Hqvt";
			labelD = "eKAKYxdSfUcg";
			labelE = "QB6AyzlhMKdT";
			labelH = "OJRLoAl8QJSZ";
			enumCodeE = 31;
			labelC = "F2hfwQcRBup1";
			enumCodeC = 55;
			double valueADelta = valueA - valueJ;
			double valueJDelta = valueJ - valueI;
			double valueIDelta = valueI - valueF;
			int codeASum = enumCodeA + enumCodeB;
			int codeBSum = enumCodeB + enumCodeC;
			return "LQioIFmvYfxpbjQIUZA1";
			
		}
		
	};
	/**
	 * Inner, non-static class, so every instance is tied to an enclosing NubecitaXml. An ad
	 * element sets only the five int ad fields, and a layout element sets forceExit and the six
	 * strings. All other fields keep 0 or null.
	 */
	public class XmlInfo {
		private int flagOne; private int flagTwo; private int flagThree; private int flagFour; private int flagFive; private int flagSix; private int flagSeven; private int flagEight; private int flagNine; 
		/**
		 * The copy comes from copy() instead of super.clone(), so this override never throws
		 * CloneNotSupportedException itself.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			XmlInfo p = copy();
			resetFlags();
			return p;
		}
		
		public XmlInfo() {
			
			resetFlags();
		}
		/**
		 * Copies field by field into a fresh instance. The copy shares the same String objects,
		 * but because String is immutable, assigning a field on one copy never changes the other.
		 * The private flags are not copied; the new instance's constructor sets them.
		 */
		public XmlInfo copy() {
			XmlInfo p = new XmlInfo();
			p.forceExit = this.forceExit;
			p.admob = this.admob;
			p.appnext = this.appnext;
			p.messageEn = this.messageEn;
			p.messageEs = this.messageEs;
			
			p.buttonYesEn = this.buttonYesEn;
			p.buttonNoEn = this.buttonNoEn;
			p.buttonYesEs = this.buttonYesEs;
			p.buttonNoEs = this.buttonNoEs;
			p.staticAds = this.staticAds;
			p.exitadFB = this.exitadFB;
			p.exitadAppnext = this.exitadAppnext;
			resetFlags();
			return p;
		}
		
		public int forceExit;
		public int admob;
		public int appnext;
		public String messageEn;
		public String messageEs;
		public String buttonYesEn;
		public String buttonNoEn;
		public String buttonYesEs;
		public String buttonNoEs;
		public int staticAds;
		public int exitadFB;
		public int exitadAppnext;

	public String resetFlags() {
			flagOne = 16;
			flagTwo = 89;
			flagThree = 57;
			flagFour = 16;
			flagFive = 35;
			flagSix = 98;
			flagSeven = 30;
			flagEight = 89;
			flagNine = 91;
			return "YLg8sSLi765cA7XNeBnU";
			
		}
		
	}
	
	XmlInfo _xmlType;
	/**
	 * Filled in document order by _buildStructures. Its elements are never handed out directly,
	 * only as copies.
	 */
	List<XmlInfo> _adtypes = new ArrayList<XmlInfo>();
	List<XmlInfo> _layouttypes = new ArrayList<XmlInfo>();
	
	public NubecitaXml() {
		
		resetDefaults();
	}
	/**
	 * Returns true only when the status is 200 and both parsing and building finish. A network
	 * error, an XML error, a missing attribute or a non-numeric value is caught, printed and
	 * reported as false. A failure partway through building leaves the elements added before it in
	 * the lists.
	 */
	public boolean read(Context context, String url) {
		
		boolean res = false;
		// A new client is created for each call, and the finally block shuts it down.
		DefaultHttpClient httpclient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(url);
			HttpResponse resp = httpclient.execute(request);
			
			StatusLine status = resp.getStatusLine();
			int statusCode = status.getStatusCode();
			// Any other status, such as 404, yields false without reading the body.
			if(statusCode == 200) {
				DocumentBuilderFactory doc_build_fact = DocumentBuilderFactory.newInstance();
				// Refuse DOCTYPE declarations so external entities are never resolved;
				// parsers lacking this feature are used as before.
				try {
					doc_build_fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch(ParserConfigurationException unsupported) {
					// feature not supported by this parser
				}
				DocumentBuilder doc_builder = doc_build_fact.newDocumentBuilder();
				Document doc = doc_builder.parse(resp.getEntity().getContent());
				_buildStructures(context, doc);
				res = true;
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the connection, and with it the response stream, whatever the outcome.
			httpclient.getConnectionManager().shutdown();
		}
			resetDefaults();
			return res;
	}
	/**
	 * getElementsByTagName matches elements at any depth, in document order. All adtype elements
	 * are therefore processed before any layout element, whatever their positions in the file.
	 */
	void _buildStructures( Context context, Document doc ) {
		
		NodeList result = doc.getElementsByTagName ("adtype");
		for(int i=0; i<result.getLength(); i++) {
			Node node_adType = result.item(i);
			XmlInfo adTypeInfo = _buildXmlInfoAdType(context, node_adType);
			_adtypes.add(adTypeInfo);
		}
		result = doc.getElementsByTagName ("layout");
		for( int i=0; i<result.getLength(); i++) {
			Node node_layout = result.item(i);
			XmlInfo layoutInfo = _buildXmlInfoLayout(context, node_layout);
			_layouttypes.add(layoutInfo);
		}
		resetDefaults();
		
	}
	/**
	 * All five attributes are required. getNamedItem returns null for a missing one, so
	 * getNodeValue throws, and a value like "1.5" makes parseInt throw. Either exception ends the
	 * whole build in read's catch. For example, admob="3" gives admob 3.
	 */
	XmlInfo _buildXmlInfoAdType(Context context, Node node) {
		NamedNodeMap attributes = node.getAttributes();
		String _admob = attributes.getNamedItem("admob").getNodeValue();
		String _appnext = attributes.getNamedItem("appnext").getNodeValue();
		String _staticAds = attributes.getNamedItem("staticAds").getNodeValue();
		String _exitadFB = attributes.getNamedItem("exitadFB").getNodeValue();
		String _exitadAppnext = attributes.getNamedItem("exitadAppnext").getNodeValue();
		
		
		XmlInfo p = new XmlInfo();
		p.admob = Integer.parseInt(_admob);
		p.appnext = Integer.parseInt(_appnext);
		p.staticAds = Integer.parseInt(_staticAds);
		p.exitadFB = Integer.parseInt(_exitadFB);
		p.exitadAppnext = Integer.parseInt(_exitadAppnext);
		resetDefaults();
		return p;
	}
	/**
	 * Only forceExit is parsed as a number. The six text attributes are stored exactly as written,
	 * including empty strings.
	 */
	XmlInfo _buildXmlInfoLayout(Context context, Node node) {
		NamedNodeMap attributes = node.getAttributes();
		String _messageEs = attributes.getNamedItem("messageEs").getNodeValue();
		String _messageEn = attributes.getNamedItem("messageEn").getNodeValue();
		String _msgbuttonyes = attributes.getNamedItem("buttonYesEn").getNodeValue();
		String _msgbuttonno = attributes.getNamedItem("buttonNoEn").getNodeValue();
		String _msgbuttonyes_es = attributes.getNamedItem("buttonYesEs").getNodeValue();
		String _msgbuttonno_es = attributes.getNamedItem("buttonNoEs").getNodeValue();
		String _forceExit = attributes.getNamedItem("forceExit").getNodeValue();
		XmlInfo p = new XmlInfo();
		p.forceExit = Integer.parseInt(_forceExit);
		p.messageEn = _messageEn;
		p.messageEs = _messageEs;
		p.buttonYesEn = _msgbuttonyes;
		p.buttonNoEn = _msgbuttonno;
		p.buttonYesEs = _msgbuttonyes_es;
		p.buttonNoEs = _msgbuttonno_es;
		resetDefaults();
		return p;
	}
	/**
	 * Each call builds a new list of new copies, so a caller changing a returned record or list
	 * never alters the stored data.
	 */
	public List<XmlInfo> layoutTypes() {
		List<XmlInfo> copies = new ArrayList<XmlInfo>();
		for(XmlInfo info : _layouttypes) {
			copies.add(info.copy());
		}
		resetDefaults();
		return copies;	
	}
	public List<XmlInfo> adTypes() {
		List<XmlInfo> copies = new ArrayList<XmlInfo>();
		for(XmlInfo info : _adtypes) {
			copies.add(info.copy());
		}
		resetDefaults();
		return copies;	
	}
	/**
	 * Sets the two private ints to fixed values. Most methods of the class call it just before
	 * returning.
	 */
	public String resetDefaults() {
			batchSize = 74;
			versionCode = 99;
			return "dQdk4G3AJhHINTqB4yLm";
			
		}
		private int batchSize;
		private int versionCode;
}
