/*
 * Fetches one page of banners over HTTP GET and turns each element of the returned JSON array into
 * a PageIndicator. listBanners puts firstRow and rowNum in the query, reads the body through
 * AppUtils.readStream and parses it; I/O and JSON errors propagate to the caller.
 */
package com.velvivex.api;

import com.velvivex.model.PageIndicator;
import com.velvivex.payment.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerApi {
	
	/**
	 * 取得banner列表
	 * @param firstRow
	 * @param rowNum
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public List listBanners(int firstRow,int rowNum)throws IOException,JSONException{
		String path = "http://api.server.example/appServer/suggestions/getBannerList.htm?firstRow="+firstRow+"&rowNum="+rowNum;
		List list = new ArrayList();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");
		// Any status other than 200 skips parsing and returns the empty list without error.
		if(conn.getResponseCode()==200){
			InputStream inputStream = conn.getInputStream();
			String json = AppUtils.readStream(inputStream);
			JSONArray jsonArray = new JSONArray(json);
			int len = jsonArray.length();
			for(int i=0;i<len;++i){
				JSONObject o = jsonArray.getJSONObject(i);
				// Keys are copied into the PageIndicator setters as the code names them: id into
				// page, b_type into total, b_content into text and b_img into hint. A missing key
				// throws and discards the whole page.
				PageIndicator pi = new PageIndicator();
				pi.setPage(o.getInt("id"));
				pi.setTotal(o.getInt("b_type"));
				pi.setText(o.getString("b_content"));
				pi.setHint(o.getString("b_img"));
				list.add(pi);
			}
		}
		if(conn!=null){
			conn.disconnect();
		}
		return list;
		
	}

}
