/*
 * Stand-in for the ksoap2 library (see org.ksoap2.SoapEnvelope).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/**
 * An envelope whose body is a SoapObject.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/**
	 * Set for .NET services: the request's properties are written in the method's namespace.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The first property of the response, or null when there is none.
	 */
	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject response = (SoapObject) bodyIn;
		// With several properties this gives only the first; ksoap2 returns a Vector of them all.
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}
}
