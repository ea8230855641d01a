/*
 * Stand-in for the ksoap2 library, which no registry here serves: a small SOAP 1.1 client with
 * only the members the launcher calls, written for this project and built into the app.
 */
package org.ksoap2;

/**
 * A SOAP envelope: the request object going out and the response object coming in.
 */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;

	public Object bodyIn;

	/**
	 * The version is ignored here; ksoap2 stores it and picks the envelope namespaces from it.
	 */
	public SoapEnvelope(int version) {
	}
}
