/*
 * Keeps one shared weather snapshot: today's details plus three more days, parsed from a SOAP
 * reply that WebServiceUtil returns for the current city. Requests are queued as worker threads on
 * GetInfoFromServer. The IP-based path first looks up the device's location and IP. When the IP is
 * new or has changed, it strips the province and city suffixes from the location, stores city and
 * IP in the "weather" preferences, and then fetches. After a parse that fully succeeds, update is
 * set and registered observers are notified. City lists for a province are fetched on a worker
 * thread and handed back through a Handler to a CityCallBack.
 */
package com.caldelin.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.caldelin.launcher.R;
import com.caldelin.launcher.datas.GetInfoFromServer;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.parse.ip.IpServiceUtil;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class WeatherData implements WeatherSubject{
	/**
	 * True only after the last getData parsed every field; a failed parse sets it back to false.
	 */
	private boolean update = false;
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static WeatherData mWeatherData = null;
    /**
     * Read and changed only inside the synchronized register, remove and notify methods.
     */
    private ArrayList<WeatherObserver> observers;
    
    /**
     * Private preferences file "weather", holding the keys "city" and "ip".
     */
    private SharedPreferences preference;
    
    private List<String> provinces;										//所有的省份
    /**
     * Loaded from preferences at construction; writeCitySharedPreference replaces it and getData
     * uses it as the query.
     */
    private String city_str;											//所在地
    /**
     * Null until an IP has been stored; GetWeatherDataByIp treats null as the first lookup.
     */
    private String ip_str;												//当前ip地址
    
    private String today_date;											//今天的日期
    private String today_weather;										//今天的天气情况
    private String today_temperature;									//今天的温度
    private String today_humid;											//湿度
    private String today_wind;											//风向
    private String today_kongqi;										//空气污染指数
    private String today_zhiwai;										//紫外线
    private String today_xiaotieshi;									//温馨小帖士
    /**
     * Drawable resource id from parseIcon: -1 for a null name, 0 for an unknown name.
     */
    private int today_icon;												//今天天气图标
    
    private String tomorrow_date;										//明天的日期 
    private String tomorrow_temperature;								//明天的温度
    private String tomorrow_weather;									//明天的天气
    private int tomorrow_icon;											//明天的天气图标
    
    private String afterday_date;										//后天的日期
    private String afterday_temperature;								//后天的温度
    private String afterday_weather;									//后天的天气
    private int afterday_icon;											//后天的天气图标
    
    private String nextday_date;										//第四天的日期
    private String nextday_temperature;									//第四天的温度
    private String nextday_weather;										//第四天的天气
    private int nextday_icon;											//第四天的天气图标
    

    
    //Singleton method
    private WeatherData(){
    	observers = new ArrayList<WeatherObserver>();
    	// Main.mActivity must already be set, or construction fails here.
    	preference = Main.mActivity.getSharedPreferences("weather",Context.MODE_PRIVATE);
    	
    	city_str = readCitySharedPreference();
    	ip_str = readIpSharedPreference();
    	
    }
    
    public static WeatherData getInstance(){
    	if(mWeatherData == null){
    		mWeatherData = new WeatherData();
    	}
    	
    	return mWeatherData;
    }
    
    /**
     * Worker whose whole job is one getData call on the shared instance.
     */
    private class GetWeatherData extends Thread{

		@Override
		public void run() {
			WeatherData.getInstance().getData();
		}
    }
    
    /**
     * Returns at once; results reach callers only through observer notification.
     */
    public void requestWeather(){
    	GetInfoFromServer.getInstance().addThread(new GetWeatherData());
    }
    
    /**
     * Indexing shows that infos[0] is the location text and infos[1] is the IP.
     */
    private class GetWeatherDataByIp extends Thread{

		@Override
		public void run() {
			IpServiceUtil iputil = new IpServiceUtil();
			String[] infos = iputil.getInfo();
			// If the lookup yields nothing, fetch with the city that is already stored.
			if(infos == null){
				WeatherData.getInstance().getData();
			} else {
				// Stored IP differs from the current one, so the stored city is refreshed before
				// fetching.
				if((ip_str != null) && (!ip_str.equals(infos[1]))){
					//手机IP已经改变
					String sheng = Main.mActivity.getResources().getString(R.string.sheng);
					String shi = Main.mActivity.getResources().getString(R.string.shi);
					
	    	    	// Every occurrence of each suffix string is removed; replaceAll reads the
	    	    	// suffix as a regular expression.
	    	    	if(infos[0].contains(sheng)){
	    	    		infos[0] = infos[0].replaceAll(sheng, "");
	    	    	}
	    	    	if(infos[0].contains(shi)){
	    	    		infos[0] = infos[0].replaceAll(shi,"");
	    	    	}
	    	    	
	    	    	//重写入IP、城市信息
	    	    	writeCitySharedPreference(infos[0]);
	    	    	// The write methods also update city_str and ip_str, so the getData below
	    	    	// queries the new city and a later run sees the IP as unchanged.
	    	    	writeIpSharedPreference(infos[1]);
	    	    	
	    	    	//更新天气信息
	    	    	WeatherData.getInstance().getData();
				} else if(ip_str == null){
					//第一次获取IP
					String sheng = Main.mActivity.getResources().getString(R.string.sheng);
					String shi = Main.mActivity.getResources().getString(R.string.shi);
					
	    	    	if(infos[0].contains(sheng)){
	    	    		infos[0] = infos[0].replaceAll(sheng, "");
	    	    	}
	    	    	if(infos[0].contains(shi)){
	    	    		infos[0] = infos[0].replaceAll(shi,"");
	    	    	}
	    	    	
	    	    	//写入IP、城市信息
	    	    	writeCitySharedPreference(infos[0]);
	    	    	writeIpSharedPreference(infos[1]);
	    	    	
	    	    	//更新天气信息
	    	    	WeatherData.getInstance().getData();
				} else if(ip_str.equals(infos[1])){
					if(ip_str.equals(infos[1])){
						WeatherData.getInstance().getData();
					}
				}
				
			}
			
		}
    }
    
    public void requestWeatherByIp(){
    	GetInfoFromServer.getInstance().addThread(new GetWeatherDataByIp());
    }
    

	/**
	 * Sets provinces first, so it changes even when parsing later fails; the property indices
	 * parsed below follow the map in the block comment.
	 */
	private void getData() {
		System.out.println("-----------Get Weather Data---------");
		provinces = WebServiceUtil.getProvinceList();
		SoapObject detail = WebServiceUtil.getWeatherByCity(city_str);
		
		/*************************************************************************
		 * 			getProperty(6) 温馨提示
		 * 			getProperty(7) 今天的日期 周几
		 * 			getProperty(8) 今天的温度范围
		 * 			getProperty(9) 今天的风向
		 * 			getProperty(10)第一天的天气图片
		 * 			getProperty(12)第二天的日期周几表示
		 * 			getProperty(13)第二天的温度
		 * 			getProperty(15)第二天的天气图标
		 * 			getProperty(17)第三天的日期周几表示
		 * 			getProperty(18)第三天的温度
		 * 			getProperty(20)第三天的天气图标
		 * 			getProperty(22)第四天的日期周几表示
		 * 			getProperty(23)第四天的温度
		 * 			getProperty(25)第四天的天气图标
		 * ***********************************************************************/
		
		try {
			//今天
			String today_dates[] = detail.getProperty(7).toString().split(" ");
			// Property 7 is split on spaces, giving the date as token 0 and the weather text as
			// token 1; for "A B", date is "A" and weather is "B". A missing token throws, and the
			// catch below handles it.
			today_date = today_dates[0];
			System.out.println("today_date:"+today_date);
			
			today_weather = today_dates[1];
			System.out.println("today_weather:"+today_weather);
			
			today_temperature = detail.getProperty(8).toString();
			System.out.println("today_temperature:" + today_temperature);
			
			// Property 4 is split on the full-width colon, and piece 4 (the fifth) is kept as the
			// humidity.
			today_humid = detail.getProperty(4).toString().split("：")[4];
			System.out.println("today_humid:" + today_humid);
			
			today_wind = detail.getProperty(9).toString();
			System.out.println("today_wind:" + today_wind);
			
			// Property 5 is split on the full-width semicolon: part 0 holds pollution and part 1
			// holds UV, each read after its full-width colon.
			String[] pollutionAndUv = detail.getProperty(5).toString().split("；");
			today_kongqi = pollutionAndUv[0].split("：")[1];
			System.out.println("today_kongqi:" + today_kongqi);
			
			today_zhiwai = pollutionAndUv[1].split("：")[1];
			System.out.println("today_zhiwai:" + today_zhiwai);
			
			// Only the first line of property 6 is used, taking the text after its first
			// full-width colon.
			today_xiaotieshi = detail.getProperty(6).toString().split("\n")[0].split("：")[1];
			System.out.println("today_xiaotieshi:" + today_xiaotieshi);
			
			today_icon = parseIcon(detail.getProperty(10).toString());
        	System.out.println("today_icon:"+today_icon);
			
			//明天
			String tomorrow_str[] = detail.getProperty(12).toString().split(" ");
			tomorrow_date = tomorrow_str[0];
			tomorrow_temperature = detail.getProperty(13).toString();
			tomorrow_weather = tomorrow_str[1];
			tomorrow_icon = parseIcon(detail.getProperty(15).toString());

			//后天
			String third[] = detail.getProperty(17).toString().split(" ");
			afterday_date = third[0];
			afterday_temperature = detail.getProperty(18).toString();
			afterday_weather = third[1];
			afterday_icon = parseIcon(detail.getProperty(20).toString());

			//第四天
			String day_four[] = detail.getProperty(22).toString().split(" ");
			nextday_date = day_four[0];
			nextday_temperature = detail.getProperty(23).toString();
			nextday_weather = day_four[1];
			nextday_icon = parseIcon(detail.getProperty(25).toString());
		} catch (Exception e) {
			// Any exception, including a null reply, ends the parse here. Fields assigned before
			// the failure keep their new values, and observers are not notified.
			update = false;
			return;
		}
		
		// Reached only when all four days parsed without an exception.
		update = true;
		notifyObservers();
	}
	
	/**
	 * Sends the list as message what=0 only when it is non-null; on null nothing is sent and the
	 * callback never runs.
	 */
	private class CityLoad extends Thread{
		
		private Handler handler;
		private String province;
		
		CityLoad(String province,Handler handler){
			this.province = province;
			this.handler = handler;
		}

		@Override
		public void run() {
			List<String> list = WebServiceUtil.getCityListByProvince(province);
			if(list != null){
				handler.sendMessage(handler.obtainMessage(0, list));
			}
		}
	}
	
	public interface CityCallBack{
		void CityLoaded(List<String> list);
	}

	/**
	 * A Handler built with no Looper argument binds to the calling thread's Looper, so call this
	 * from a thread that has one; the callback runs on that thread.
	 */
	public void getCities(String province,final CityCallBack callback){
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				// CityLoad only sends what=0, so the null branch runs only for other senders.
				if(msg.what == 0){
					callback.CityLoaded((List<String>)msg.obj);
				} else{
					callback.CityLoaded(null);
				}
			}
		};
		GetInfoFromServer.getInstance().addThread(new CityLoad(province, handler));
	}
	
	/**
	 * Updates memory and preferences together; commit writes synchronously on the calling thread.
	 */
	public void writeCitySharedPreference(String city){
		this.city_str = city;
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("city", city);
		editor.commit();
	}
	private String readCitySharedPreference(){
		// Falls back to the R.string.shanghai resource when no city has been stored.
		return preference.getString("city", Main.mActivity.getResources().getString(R.string.shanghai));
	}
	
	
	public void writeIpSharedPreference(String ip){
		this.ip_str = ip;
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("ip", ip);
		editor.commit();
	}
	private String readIpSharedPreference(){
		// Null when no IP has been stored, which marks the first lookup.
		return preference.getString("ip", null);
	}
	
	@Override
	public synchronized void registerObserver(WeatherObserver o) {
		observers.add(o);
	}

	@Override
	public synchronized void removeObserver(WeatherObserver o) {
		// Removes the first equal entry; does nothing if the observer is absent.
		int i = observers.indexOf(o);
		if( i >= 0)
			observers.remove(i);
	}

	@Override
	public synchronized void notifyObservers() {
		System.out.println("----------notify weather update---------");
		// Each update runs on the caller's thread (the getData worker) while this lock is held.
		for(int i=0;i< observers.size();i++){
			WeatherObserver observer = observers.get(i);
			observer.update();
		}
	}
	

	/**
	 * Maps "n.gif" for n from 0 to 31 to drawable a_n; for example, "7.gif" gives R.drawable.a_7.
	 * Matching is exact, so a name with a path or different case falls through.
	 */
	private int parseIcon(String strIcon){
		if(strIcon == null)return -1;
		
		if("0.gif".equals(strIcon)){
			return R.drawable.a_0;
		} else if("1.gif".equals(strIcon)){
			return R.drawable.a_1;
		} else if("2.gif".equals(strIcon)){
			return R.drawable.a_2;
		} else if("3.gif".equals(strIcon)){
			return R.drawable.a_3;
		} else if("4.gif".equals(strIcon)){
			return R.drawable.a_4;
		} else if("5.gif".equals(strIcon)){
			return R.drawable.a_5;
		} else if("6.gif".equals(strIcon)){
			return R.drawable.a_6;
		} else if("7.gif".equals(strIcon)){
			return R.drawable.a_7;
		} else if("8.gif".equals(strIcon)){
			return R.drawable.a_8;
		} else if("9.gif".equals(strIcon)){
			return R.drawable.a_9;
		} else if("10.gif".equals(strIcon)){
			return R.drawable.a_10;
		} else if("11.gif".equals(strIcon)){
			return R.drawable.a_11;
		} else if("12.gif".equals(strIcon)){
			return R.drawable.a_12;
		} else if("13.gif".equals(strIcon)){
			return R.drawable.a_13;
		} else if("14.gif".equals(strIcon)){
			return R.drawable.a_14;
		} else if("15.gif".equals(strIcon)){
			return R.drawable.a_15;
		} else if("16.gif".equals(strIcon)){
			return R.drawable.a_16;
		} else if("17.gif".equals(strIcon)){
			return R.drawable.a_17;
		} else if("18.gif".equals(strIcon)){
			return R.drawable.a_18;
		} else if("19.gif".equals(strIcon)){
			return R.drawable.a_19;
		} else if("20.gif".equals(strIcon)){
			return R.drawable.a_20;
		} else if("21.gif".equals(strIcon)){
			return R.drawable.a_21;
		} else if("22.gif".equals(strIcon)){
			return R.drawable.a_22;
		} else if("23.gif".equals(strIcon)){
			return R.drawable.a_23;
		} else if("24.gif".equals(strIcon)){
			return R.drawable.a_24;
		} else if("25.gif".equals(strIcon)){
			return R.drawable.a_25;
		} else if("26.gif".equals(strIcon)){
			return R.drawable.a_26;
		} else if("27.gif".equals(strIcon)){
			return R.drawable.a_27;
		} else if("28.gif".equals(strIcon)){
			return R.drawable.a_28;
		} else if("29.gif".equals(strIcon)){
			return R.drawable.a_29;
		} else if("30.gif".equals(strIcon)){
			return R.drawable.a_30;
		} else if("31.gif".equals(strIcon)){
			return R.drawable.a_31;
		}
		// Unmatched names such as "32.gif" return 0, which is distinct from -1 for null.
		return 0;
	}
	
	public String getCity_str() {
		return city_str;
	}

	public String getToday_date() {
		return today_date;
	}
	public String getToday_weather() {
		return today_weather;
	}
	public String getToday_temperature() {
		return today_temperature;
	}
	public String getToday_humid() {
		return today_humid;
	}

	public String getToday_wind() {
		return today_wind;
	}

	public String getToday_kongqi() {
		return today_kongqi;
	}

	public String getToday_zhiwai() {
		return today_zhiwai;
	}

	public String getToday_xiaotieshi() {
		return today_xiaotieshi;
	}
	public int getToday_icon() {
		return today_icon;
	}
	
	public String getTomorrow_date() {
		return tomorrow_date;
	}

	public String getTomorrow_temperature() {
		return tomorrow_temperature;
	}

	public String getTomorrow_weather() {
		return tomorrow_weather;
	}

	public int getTomorrow_icon() {
		return tomorrow_icon;
	}

	public String getAfterday_date() {
		return afterday_date;
	}

	public String getAfterday_temperature() {
		return afterday_temperature;
	}

	public String getAfterday_weather() {
		return afterday_weather;
	}

	public int getAfterday_icon() {
		return afterday_icon;
	}

	public String getNextday_date() {
		return nextday_date;
	}

	public String getNextday_temperature() {
		return nextday_temperature;
	}

	public String getNextday_weather() {
		return nextday_weather;
	}

	public int getNextday_icon() {
		return nextday_icon;
	}

	/**
	 * Null until the first getData runs; afterwards it holds whatever the last fetch returned.
	 */
	public List<String> getProvinces() {
		return provinces;
	}

	public boolean isUpdate() {
		return update;
	}

}
