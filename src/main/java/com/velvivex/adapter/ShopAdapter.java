/*
 * Shows shop goods in a grid with name, price, picture and a buy button. A buy tap goes from
 * BuyClickListener through BuyConfirmListener to BuyThread, which calls shopApi.pay and posts a
 * code to the handler built on ShopHandlerCallback. These classes share state through this
 * adapter's fields: context, goods, selectedId and resultMessage.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
	//定义商城接口对象
	ShopApi shopApi=new ShopApi();
	//定义商品对象的List
	List goods=new ArrayList();
	//判断是否是我的商品
	private boolean myGoodsMode=false;
	/**
	 * Set by BuyClickListener just before the confirm dialog, and read by BuyThread as the item to
	 * pay for.
	 */
	int selectedId;//标识被选中的项
	//消息处理对象
	Handler handler=new Handler(new ShopHandlerCallback(this));
	//返回消息对象
	String resultMessage="";
	//图片回调
	private ImageCallback imageCallback=new ShopImageCallback(this);
	/**
	 * Used for dialogs and toasts, so it must be able to show windows.
	 */
	Context context;//上下文对象
	/**
	 * Kept so ShopImageCallback can find a cell's ImageView by its url tag.
	 */
	GridView gridView;//商品网格控件
	private LayoutInflater inflater;
	private BitmapCache2 imageCache;

	public ShopAdapter(Context c,GridView gridView){
        this.context=c;
        this.gridView=gridView;
        //获取同context关联的LayoutInflater（极大可能性为Activity）
        inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageCache=BitmapCache2.getInstance();
    }
	
    /**
     * A null list keeps the current goods, but the mode flag is always replaced; true hides the
     * price and buy button and shows the in-use icon instead.
     */
    public void setGoods(List vals,boolean isCompany){
        if(vals!=null){
            this.goods=vals;
        }
        this.myGoodsMode=isCompany;
    }
    
    public int getCount() {
        return this.goods.size();
    }

    public Object getItem(int position) {
    	return (MediaInfo2) this.goods.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A subtitle of "1" marks a per-30-day price, so a language value of "200" shows "200积分/30天";
     * otherwise it shows "200积分".
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder shopViewHolder;
    	if (convertView != null) {
        	shopViewHolder=(ShopViewHolder) convertView.getTag();
        } else{
        	shopViewHolder=new ShopViewHolder(this);
        	convertView=inflater.inflate(R.layout.shop_item, null);
	        shopViewHolder.image=(ImageView) convertView.findViewById(R.id.ivSIGoodsPic);
	        shopViewHolder.buyButton=(Button) convertView.findViewById(R.id.btSIBuy);
	        shopViewHolder.nameView=(TextView) convertView.findViewById(R.id.tvSIGoodsName);
	        shopViewHolder.priceView=(TextView) convertView.findViewById(R.id.tvSIGoodsPrice);
	        shopViewHolder.useIcon=(ImageView) convertView.findViewById(R.id.ivSIGoodsUse);
        	convertView.setTag(shopViewHolder);
        }
    	//获取当前商品
    	MediaInfo2 mediaInfo2=(MediaInfo2)this.goods.get(position);
    	//记录选中的商品Id(MediaId)
    	this.selectedId=mediaInfo2.getKind();
    	//设置商品名称
    	shopViewHolder.nameView.setText(mediaInfo2.getChannel()+"");
    	//设置商品价格
    	if("1".equals(mediaInfo2.getSubtitle())){//副标题是否为"1"
    		//按30天计价的商品
    		shopViewHolder.priceView.setText(mediaInfo2.getLanguage()+"积分/30天");
    	}else{
    		//商品
    		shopViewHolder.priceView.setText(mediaInfo2.getLanguage()+"积分");
    	}
    	//判断是否是我的商品
    	if(this.myGoodsMode){
    		//我的商品
    		shopViewHolder.priceView.setVisibility(View.GONE);
    		// Hiding the buy button in this mode means BuyClickListener can only fire for goods
    		// not yet owned.
    		shopViewHolder.buyButton.setVisibility(View.GONE);
    		//标识商品被使用
    		if("T".equals(mediaInfo2.getYear())){//(该商品是被使用的)
    			// The in-use icon shows only for a year value of "T", and it is set only in this
    			// mode.
    			shopViewHolder.useIcon.setVisibility(View.VISIBLE);
    		}else{//(该商品未被使用)
    			shopViewHolder.useIcon.setVisibility(View.GONE);
    		}	
    	}else{
    		//不是我的商品
    		shopViewHolder.priceView.setVisibility(View.VISIBLE);
    		shopViewHolder.buyButton.setVisibility(View.VISIBLE);
    	}
    	//获取当前商品的图片路径
    	final String tag = mediaInfo2.getTag();
    	// Clearing the old bitmap keeps a recycled cell from showing the previous item's
    	// late-loaded picture.
    	shopViewHolder.image.setImageBitmap(null);
		//判断商品的图片路径是否为空
	    if ("".equals(tag) || tag==null){
	    	//商品图片路径为空 加载默认图片
	    	shopViewHolder.image.setTag(null);
	    	// A null tag means no later callback can match this cell.
	    	shopViewHolder.image.setBackgroundResource(R.drawable.ktv_default_pic);
	    }else{
	    	//商品图片路径不为空
			final String url = ImageUtils.getImageDirectory().concat(tag);
	    	// The tag must be the same full path ImageUtils gives the callback, or findViewWithTag
	    	// will not find this cell.
	    	shopViewHolder.image.setTag(url);
	    	//加载商品图片
	    	Bitmap bitmap = ImageUtils.loadBitmapWithCallback(url, tag, this.imageCallback);
	    	
	    	// A bitmap returned at once becomes the background, and one that arrives later is set
	    	// as the image bitmap by ShopImageCallback.
	    	if (bitmap == null){//图片未加载成功
	    		shopViewHolder.image.setBackgroundResource(R.drawable.ktv_default_pic);
	    	}else {//图片加载成功
	    		BitmapDrawable drawable = new BitmapDrawable(bitmap);
	    		shopViewHolder.image.setBackgroundDrawable(drawable);
	    	}
	    }
		//设置购买按钮的单击事件
		shopViewHolder.buyButton.setOnClickListener(new BuyClickListener(this,position,mediaInfo2));
		//返回视图对象
		return convertView;
    }
}
