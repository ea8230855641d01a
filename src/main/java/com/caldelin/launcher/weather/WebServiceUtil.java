/*
 * Calls the weather SOAP service through ksoap2. Each public method names one service operation
 * and its parameters, and the private call builds the request, sends it and returns that
 * operation's result object. The two list methods turn the result into names with parseNames. Any
 * failure gives null all the way up.
 */
package com.caldelin.launcher.weather;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the WeatherWS service: provinces, their cities and a city's weather.
 */
public class WebServiceUtil {

	final static String SERVICE_NS = "http://WebXml.com.cn/";

	final static String SERVICE_URL = "http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx";

	public static List<String> getProvinceList() {
		return parseNames(call("getRegionProvince"));
	}

	public static List<String> getCityListByProvince(String province) {
		return parseNames(call("getSupportCityString", "theRegionCode", province));
	}

	/**
	 * The result whose properties WeatherData.getData reads, or null on failure.
	 */
	public static SoapObject getWeatherByCity(String cityName) {
		return call("getWeather", "theCityCode", cityName, "theUserID", "");
	}

	/**
	 * params are the request's property names, each followed by its value.
	 */
	private static SoapObject call(String methodName, String... params) {
		HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL);
		httpTransport.debug = true;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject soapObject = new SoapObject(SERVICE_NS, methodName);
		// Takes the params two at a time; an odd last name without a value is ignored.
		for (int i = 0; i + 1 < params.length; i += 2) {
			soapObject.addProperty(params[i], params[i + 1]);
		}
		envelope.bodyOut = soapObject;
		// dotNet makes ksoap2 write the request the way .NET web services expect.
		envelope.dotNet = true;

		try {
			// The SOAPAction is the namespace followed by the method name.
			httpTransport.call(SERVICE_NS + methodName, envelope);

			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				// The payload sits in a property named after the method, e.g.
				// getRegionProvinceResult.
				return (SoapObject) result.getProperty(methodName + "Result");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each entry reads "name,code"; the names are kept.
	 */
	private static List<String> parseNames(SoapObject detail) {
		if (detail == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < detail.getPropertyCount(); i++) {
			// Example: "Name,12" gives "Name"; an entry with no comma is kept whole.
			names.add(detail.getProperty(i).toString().split(",")[0]);
		}
		return names;
	}
}
