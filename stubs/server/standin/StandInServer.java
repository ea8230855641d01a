/*
 * Stand-in for the servers the launcher names by fixed URLs, none of which can be reached here:
 * one small HTTP server (JDK com.sun.net.httpserver) that runs and tests use as the JVM's HTTP
 * proxy (http.proxyHost/http.proxyPort). It answers by the request's host, from its data folder:
 *   www.launcher.example, www.vendor.example  files under data/<host>/ (init map, pages, images, APK)
 *   int.dpool.sina.com.cn                     the IP lookup: the caller's city from data/iplookup.txt
 *   webservice.webxml.com.cn                  WeatherWS and IpAddressSearchWebService over SOAP 1.1,
 *                                             from data/regions.txt, data/forecast.txt, data/iplookup.txt
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer {
	private static final String SOAP_NS = "http://WebXml.com.cn/";

	private final HttpServer server;
	private final File data;

	private StandInServer(File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on a free loopback port and makes it the JVM's HTTP proxy. */
	public static StandInServer start(File data) throws IOException {
		StandInServer s = new StandInServer(data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? ex.getRequestURI().getHost() : host.replaceFirst(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			if ("int.dpool.sina.com.cn".equals(host) && path.equals("/iplookup/iplookup.php")) {
				send(ex, 200, "application/javascript", ipLookup(ex));
			} else if ("webservice.webxml.com.cn".equals(host) && "POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "text/xml; charset=utf-8", soap(ex));
			} else {
				File file = new File(new File(data, host), path).getCanonicalFile();
				if (!file.getPath().startsWith(data.getCanonicalPath()) || !file.isFile()) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
				}
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\\|"));
			}
		}
		return rows;
	}

	/** The row of iplookup.txt (start|end|country|province|city) whose range holds ip. */
	private String[] ipRow(String ip) throws IOException {
		long value = ipValue(ip);
		for (String[] row : table("iplookup.txt")) {
			if (ipValue(row[0]) <= value && value <= ipValue(row[1])) {
				return row;
			}
		}
		return null;
	}

	private static long ipValue(String ip) {
		long value = 0;
		for (String part : ip.trim().split("\\.")) {
			value = value * 256 + Long.parseLong(part);
		}
		return value;
	}

	private byte[] ipLookup(HttpExchange ex) throws IOException {
		String[] row = ipRow(ex.getRemoteAddress().getAddress().getHostAddress());
		String body = row == null ? "var remote_ip_info = -2;"
				: "var remote_ip_info = {\"ret\":1,\"start\":\"" + row[0] + "\",\"end\":\"" + row[1]
						+ "\",\"country\":\"" + jsEscape(row[2]) + "\",\"province\":\"" + jsEscape(row[3])
						+ "\",\"city\":\"" + jsEscape(row[4]) + "\"};";
		return body.getBytes(StandardCharsets.US_ASCII);
	}

	private static String jsEscape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	private byte[] soap(HttpExchange ex) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
		Element method = firstElement(firstElement(envelope));
		Map<String, String> params = new HashMap<String, String>();
		for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				params.put(n.getLocalName(), n.getTextContent().trim());
			}
		}
		String name = method.getLocalName();
		List<String> result;
		if (name.equals("getRegionProvince")) {
			result = new ArrayList<String>();
			for (String[] row : table("regions.txt")) {
				result.add(row[0] + "," + row[1]);
			}
		} else if (name.equals("getSupportCityString")) {
			result = new ArrayList<String>();
			for (String[] row : table("regions.txt")) {
				if (row[0].equals(params.get("theRegionCode")) || row[1].equals(params.get("theRegionCode"))) {
					for (int i = 2; i + 1 < row.length; i += 2) {
						result.add(row[i] + "," + row[i + 1]);
					}
				}
			}
		} else if (name.equals("getWeather")) {
			result = weather(params.get("theCityCode"));
		} else if (name.equals("getCountryCityByIp")) {
			String[] row = ipRow(params.get("theIpAddress"));
			result = new ArrayList<String>();
			if (row != null) {
				result.add(row[2]);
				result.add(row[4]);
			}
		} else {
			throw new IllegalArgumentException("unknown operation " + name);
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append('<').append(name).append("Response xmlns=\"").append(SOAP_NS).append("\"><")
				.append(name).append("Result>");
		for (String s : result) {
			sb.append("<string>").append(s.replace("&", "&amp;").replace("<", "&lt;")).append("</string>");
		}
		sb.append("</").append(name).append("Result></").append(name).append("Response></soap:Body></soap:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * getWeather's answer for a city name or code. forecast.txt rows read
	 * city|temperature|wind|humidity|air|uv|tips|day1|day2|day3|day4, each day
	 * "weather,low/high,wind,icon number"; dates count from today.
	 */
	private List<String> weather(String city) throws IOException {
		List<String> result = new ArrayList<String>();
		String province = null, code = null;
		for (String[] region : table("regions.txt")) {
			for (int i = 2; i + 1 < region.length; i += 2) {
				if (region[i].equals(city) || region[i + 1].equals(city)) {
					province = region[0];
					city = region[i];
					code = region[i + 1];
				}
			}
		}
		for (String[] row : table("forecast.txt")) {
			if (province != null && row[0].equals(city)) {
				result.add(province + " " + city);
				result.add(city);
				result.add(code);
				result.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
				result.add("今日天气实况：气温：" + row[1] + "；风向/风力：" + row[2] + "；湿度：" + row[3]);
				result.add("空气质量：" + row[4] + "；紫外线强度：" + row[5]);
				result.add(row[6].replace("\\n", "\n"));
				Calendar day = Calendar.getInstance();
				for (int d = 0; d < 4; d++) {
					String[] f = row[7 + d].split(",");
					result.add((day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日 " + f[0]);
					result.add(f[1]);
					result.add(f[2]);
					// The same icon is written twice; WeatherWS gives two icon names for each day,
					// and they can differ.
					result.add(f[3] + ".gif");
					result.add(f[3] + ".gif");
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				return result;
			}
		}
		result.add("查询结果为空");
		return result;
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element in " + parent.getTagName());
	}
}
