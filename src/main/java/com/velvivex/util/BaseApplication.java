package com.velvivex.util;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application{
	
	/**
	 * 保存本地的activity的集合
	 */
	private List activities = new LinkedList();
	/**
	 * getInstance() lazily creates one object under the class lock. The activities list holds
	 * weak references, so finished activities can still be garbage collected.
	 */
	private static BaseApplication instance;
	
	private BaseApplication(){
		
	}
	public synchronized static BaseApplication getInstance(){
		if(instance == null){
			instance = new BaseApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity){
		activities.add(new WeakReference<Activity>(activity));
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc() is only a request, and the VM may ignore it.
		System.gc();
	}
	
}
