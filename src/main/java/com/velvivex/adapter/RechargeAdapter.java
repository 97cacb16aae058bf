/*
 * Shows recharge options in a grid, each as an icon and an amount button. Icons come from the
 * shared BitmapCache2 first, then from ImageUtils, which may answer later through
 * RechargeImageCallback. Worker results come back through the adapter's Handler to
 * RechargeHandlerCallback, which reads the order and message fields kept here.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.api.CreditsApi;
import com.velvivex.model.ChapterEntry;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值适配器
 */
public class RechargeAdapter extends BaseAdapter {
	Context context;
	GridView gridView;
	//充值Api对象
	CreditsApi rechargeApi=new CreditsApi();
	CreditsApi payApi=new CreditsApi();
	//存放Key-Value类型的参数对象
	SharedPreferences prefs;
	/**
	 * 积分UI表显示消息 
	 */
	String tipMessage="";
	/**
	 * successMessage and errorMessage are shown by RechargeHandlerCallback for codes 2 and 6, so
	 * they must be set before those messages are sent.
	 */
	String successMessage="";
	String errorMessage="";
	
	//订单
	ChapterEntry order=new ChapterEntry();
	//消息处理
	Handler handler=new Handler(new RechargeHandlerCallback(this));
	//外部消息处理对象Handler
	Handler parentHandler;
	//充值项列表
	List items=new ArrayList();

	private LayoutInflater inflater;
	/**
	 * Process-wide cache from BitmapCache2.getInstance, shared with RechargeImageCallback, which
	 * adds bitmaps that arrive late.
	 */
	BitmapCache2 imageCache;
	private ImageCallback imageCallback = new RechargeImageCallback(this);
	
	/**
	 * The grid is kept so the image callback can find an icon's ImageView by its path tag.
	 */
	public RechargeAdapter(Context c,GridView gridView,Handler parentHandler){
        this.context=c;
        this.parentHandler=parentHandler;
        this.gridView=gridView;
        //获取同context关联的LayoutInflater（极大可能性为Activity）
        inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageCache=BitmapCache2.getInstance();
    }
	
	//设置登录用户ID
	public void loadUserId(){
		// Reads the int "uId" from the private "wmusicUserLogin" preferences into the static
		// AppConfig.userId, which becomes 0 when no id was saved.
		SharedPreferences userPrefs=context.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		userPrefs.edit();
		//设置当前用户的Id(UserID)
        AppConfig.userId=userPrefs.getInt("uId", 0);
	}
	
    /**
     * A null list is ignored and the previous list is kept; the starting list is empty, so the
     * count is 0 until items are set.
     */
    public void setItems(List vals){
        if(vals!=null){
            this.items=vals;
        }
    }
    
    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return (ChapterEntry) this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	ImageButtonHolder viewHolder;
        if (convertView != null) {
        	viewHolder=(ImageButtonHolder) convertView.getTag();
        } else{
        	viewHolder=new ImageButtonHolder(this);
        	convertView=inflater.inflate(R.layout.shop_reacharge_item, null);
	        viewHolder.image=(ImageView) convertView.findViewById(R.id.ivSRCreadImage);
	        viewHolder.button=(Button) convertView.findViewById(R.id.btSRMoney);
        	convertView.setTag(viewHolder);
        }
        
    	// getName is used as the amount text, so a name of "50" shows as "￥50.00", and getContent
    	// is the icon path.
    	ChapterEntry chapterEntry=(ChapterEntry)this.items.get(position);
    	//设置充值金额
        String string="￥"+chapterEntry.getName()+".00";
		viewHolder.button.setText(string);
		//设置充值按钮的单击事件
		viewHolder.button.setOnClickListener(new RechargeClickListener(this,position));
		//获取充值图标路径
		final String url = chapterEntry.getContent();
		//判断充值按钮的图标路径是否为空
        if ("".equals(url) || url==null) {
        	//图标路径为空，使用默认图标
			viewHolder.image.setImageResource(R.drawable.badge_default_bg);
		} else {
			// The full path is the image directory plus the relative url, and it doubles as the
			// view tag that RechargeImageCallback matches.
			final String imagePath = ImageUtils.getImageDirectory().concat(
					url);
			//设置Tag，用于图片回调时查找对应的ImageView
			viewHolder.image.setTag(imagePath);
			// 从内存中获取图片
			Bitmap bitmap = imageCache.get2(imagePath);
			// The memory cache is tried first; on a miss ImageUtils is asked, and a non-null
			// bitmap from it is added to the cache under the same path.
			if (bitmap != null) {
				viewHolder.image.setImageBitmap(bitmap);
			}else{
				//内存中没有图片缓存 则相应的从文件中获取图片或者在线获取
				bitmap = ImageUtils.loadBitmapFromUrl(imagePath, url, imageCallback);
				if (bitmap != null) {
					// 添加到缓存中
					imageCache.put(bitmap, imagePath);
					//设置图片
					viewHolder.image.setImageBitmap(bitmap);
				}else{
					//获取图片失败，使用默认图标
					Bitmap bm = imageCache.get2(String.valueOf(R.drawable.badge_default_bg));
					// The default icon is looked up in the cache under its resource id as a
					// string, for example String.valueOf(R.drawable.badge_default_bg).
					if(bm!=null){
						//如果缓存中有默认图标 则直接设置
						viewHolder.image.setImageBitmap(bm);
					}else{
						//如果缓存中没有 则从资源生成默认图标并设置
						Resources res = context.getResources(); 
						// On a cache miss the default icon is decoded from resources on every
						// bind.
						Bitmap originBp =BitmapFactory.decodeResource(res, R.drawable.badge_default_bg);
						//设置图片
						viewHolder.image.setImageBitmap(originBp);
					}
				}
			}
		}
        return convertView;
    }
}
