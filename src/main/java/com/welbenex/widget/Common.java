/*
 * Holds the server address constants, a helper that posts form fields to that address and returns
 * the response text, and helpers that read the installed app's version code and name from the
 * PackageManager.
 */
package com.welbenex.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

//常用工具类方法
public class Common {
	
	
	//服务器的ip地址
	public final static String SERVER_IP="http://203.0.113.16/";		
	//文件更新地址				//下载地址
	public static final String UPDATESOFTADDRESS ="http://203.0.113.16/D:/SportsGather.apk";
	/**
	 * Builds the same string as UPDATESOFTADDRESS from SERVER_IP; post_to_server sends its
	 * requests here.
	 */
	public final static String SERVER_ADDRESS=SERVER_IP+"D:/SportsGather.apk";
	
	//服务器读取数据
	public static StringBuilder post_to_server(List<NameValuePair> vps)
	  {
	   DefaultHttpClient httpclient = new DefaultHttpClient();
	   try {
	    HttpPost httpost = new HttpPost(SERVER_ADDRESS);
	     
	    StringBuilder sb = new StringBuilder();
	    // Form pairs are URL-encoded as UTF-8 in the POST body.
	    httpost.setEntity(new UrlEncodedFormEntity(vps,"UTF-8"));
	    
	    HttpResponse response = httpclient.execute(httpost);
	    if(response.getEntity()!=null)
	    {
	     BufferedReader  reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));//将返回值释放到缓存器内
	     // Lines are appended with no separator, so line breaks in the reply are dropped; a reply
	     // with no entity gives an empty builder.
	     for(String s = reader.readLine();s!=null;s=reader.readLine())
	     {
	      sb.append(s);
	     }
	    }
	    return sb;
	   } catch (Exception e) {
	    Log.e("msg",e.getMessage());
	    return null;
	   }finally{              //关闭连接
	    try {
	     // The connection manager is shut down on every exit path, since each call creates its own
	     // client.
	     httpclient.getConnectionManager().shutdown();
	    } catch (Exception e) {
	     Log.e("msg",e.getMessage());
	    }
	   }
	  }
	
	//获取当前版本号
	public static int getVerCode(Context context) {
		 // -1 is returned when the package lookup fails.
		 int verCode = -1;
		 try{
			 verCode =context.getPackageManager().
				  getPackageInfo(context.getPackageName(),0).versionCode;
		 }catch(PackageManager.NameNotFoundException e){
			 Log.e("msg",e.getMessage());
		 }
		 return verCode; 
	}
	
	//获取当前版本名称
	public static String getVerName(Context context) {
		 // An empty name is returned when the package lookup fails.
		 String verName = "";
		 try{
			 verName = context.getPackageManager().
				  getPackageInfo(context.getPackageName(),0).versionName;
		 }catch(PackageManager.NameNotFoundException e){
			 Log.e("msg",e.getMessage());
		 }
		 return verName;
	}
}
