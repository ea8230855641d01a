/*
 * Looks up a country and a city for an IP address through a SOAP 1.1 call to a public web service,
 * using ksoap2. getCityByIp builds the request, posts it, and reads the first two properties of
 * the result element. The call blocks while the network request runs.
 */
package com.caldelin.launcher.weather;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AddressServiceUtil{ 
	
    final static String SERVICE_NS = "http://WebXml.com.cn/"; 
    
    final static String SERVICE_URL = "http://webservice.webxml.com.cn/WebServices/IpAddressSearchWebService.asmx"; 
    
    
	public String[] getCityByIp(String ip){
		
		String methodName = "getCountryCityByIp";
		
				HttpTransportSE httpTransport = new HttpTransportSE(SERVICE_URL); 
		        httpTransport.debug = true; 
		        
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
				SoapObject soapObject = new SoapObject(SERVICE_NS, methodName); 
				soapObject.addProperty("theIpAddress",ip);
				envelope.bodyOut = soapObject;
				// dotNet set to true makes ksoap2 encode the parameter in the form that .NET ASMX
				// services expect.
				envelope.dotNet = true; 
		        
				try{
					// The SOAPAction sent with the request is the namespace followed by the method
					// name.
					httpTransport.call(SERVICE_NS+methodName, envelope); 

					if(envelope.getResponse() != null){ 
						SoapObject result = (SoapObject)envelope.bodyIn; 
						// The reply wraps its data in an element named after the method plus
						// "Result". Property 0 is read as the country and property 1 as the city.
						SoapObject detail = (SoapObject) result.getProperty(methodName+"Result");
						String country = detail.getProperty(0).toString();
						String city = detail.getProperty(1).toString();
						return new String[]{country, city};
					} 
				}catch (Exception e) { 
					// Any failure, including network errors, is only logged. It then falls through
					// to the null return, the same result as a null response.
					e.printStackTrace();  
				} 
				
				return null;
	}

}
