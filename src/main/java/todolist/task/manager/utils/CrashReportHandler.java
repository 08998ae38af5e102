/*
 * Installs itself as the process-wide default uncaught-exception handler. When a crash occurs, it
 * prints the trace and starts a new thread. That thread gathers app, OS and device details and
 * posts them, with the message and stack trace, as a UTF-8 URL-encoded form. The endpoint comes
 * from the crash.report.url system property, falling back to a fixed default URL. The response
 * body is logged only on status 200, the trace is logged again, and finally the process is killed.
 * Because the kill happens at the end of that thread, the report is attempted before the app dies.
 */
package todolist.task.manager.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import todolist.task.manager.R;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler  {
	/**
	 * Held for the handler's lifetime and used for strings, package info and system services
	 * inside the report thread.
	 */
	private Context context;
	
	public CrashReportHandler(Context context) {
		this.context = context;
	} 
	
	/**
	 * Replaces the current default handler; the previous one is never called by this class.
	 */
	public static void attach(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(context));
	}
	
	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		ex.printStackTrace();
		// новый поток
				Thread reportThread = new Thread(new Runnable() {
					// Every step, from gathering details to sending, sits in one try block, so any
					// failure is only logged and the thread still goes on to kill the process.
					public void run() {
					    // Receives the server's response body, and stays empty unless the post
					    // returns 200.
					    String str = "";
						try {
						
					    String os_version = Integer.toString(android.os.Build.VERSION.SDK_INT);
					    
					    String app = context.getString(R.string.app_name);
					    
					    // Used only when the package lookup throws NameNotFoundException;
					    // otherwise the installed versionName replaces it.
					    String app_version = "1.6";
					    try {
					      PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					      app_version = pi.versionName;
					    } catch (PackageManager.NameNotFoundException e) {
					    }
					      
					    String pkg = context.getPackageName();
					    
					    // Kept when reading the device id throws anything, for example when the
					    // permission is missing or the service is null.
					    String device_id = "BLOCKED";
					    
					    try {
					      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					      device_id = tm.getDeviceId();
					    } catch (Throwable e) {

					    }
					    
					    String device_type = "";
					    String device_manufacture = android.os.Build.MANUFACTURER;
					    String device_model = android.os.Build.MODEL;
					    
					    
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(System.getProperty("crash.report.url", "https://reports.example/app/stacktrace"));
					    Log.d("CrashReportHandler", "try to launch it ->"+str);
						// The capacity of 2 is only a starting size; the list grows to hold all 11
						// pairs added below.
						List<NameValuePair> nv_pairs = new ArrayList<NameValuePair>(2);
						nv_pairs.add(new BasicNameValuePair("platform", "android"));
						nv_pairs.add(new BasicNameValuePair("os", os_version));
						nv_pairs.add(new BasicNameValuePair("app", app));
						nv_pairs.add(new BasicNameValuePair("app_version", app_version));  
						nv_pairs.add(new BasicNameValuePair("package", pkg));  
						nv_pairs.add(new BasicNameValuePair("device_id", device_id));
						nv_pairs.add(new BasicNameValuePair("device_type", device_type));  
						nv_pairs.add(new BasicNameValuePair("device_manufacture", device_manufacture));  
						nv_pairs.add(new BasicNameValuePair("device_model", device_model));
						nv_pairs.add(new BasicNameValuePair("message", ex.getMessage()));  
						nv_pairs.add(new BasicNameValuePair("stacktrace", Log.getStackTraceString(ex)));  
						httppost.setEntity(new UrlEncodedFormEntity(nv_pairs, "UTF-8"));
						HttpResponse response = httpclient.execute(httppost);
						if (response.getStatusLine().getStatusCode() == 200)
						{
							byte[] data = EntityUtils.toByteArray(response.getEntity());
							str = new String(data, "UTF-8");
						}
						
							} catch (Exception e) {
								Log.e(context.getPackageName(), Log.getStackTraceString(e));
							}
						
						// Reached whether or not the post succeeded.
						Log.d("CrashReportHandler", "str ->"+str);
						
						// дублирование в logcat
						Log.e(context.getPackageName(), Log.getStackTraceString(ex));
						
						// Ending the process here is what terminates the app. The crashed thread
						// has already returned from uncaughtException right after starting this
						// thread.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				reportThread.start();
	}

}
