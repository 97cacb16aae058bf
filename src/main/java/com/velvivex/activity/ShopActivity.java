/*
 * Shows a shop screen with one grid of theme goods and one grid of prop goods, in either the
 * general shop or the user's own goods. onCreate binds the views and calls loadGoods, which stores
 * the user id from preferences in the global AppConfig.userId, picks the mode from the "shopType"
 * intent extra, shows a progress dialog and starts one of two loader threads, each given this
 * activity. The tab buttons set isMyShop and then call reloadGoods, which resets all six goods
 * lists and starts whichever loader the current isMyShop value selects. uiHandler is built on a
 * callback that also holds this activity.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.ShopAdapter;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends Activity implements View.OnClickListener{

	//商品模型
	ShopApi shopModel = new ShopApi();
	//主题商品列表
	List themeGoods = new ArrayList();
	//道具商品列表
	List propGoods = new ArrayList();
	//主题商品列表(缓存)
	List themeGoodsCache = new ArrayList();
	//道具商品列表(缓存)
	List propGoodsCache = new ArrayList();
	//主题商品列表(已加载)
	List themeLoaded = new ArrayList();
	//道具商品列表(已加载)
	List propLoaded = new ArrayList();
	

	// 返回键
	private ImageButton backButton;
	// 商城按钮、我的商城
	Button shopTab,myShopTab;
	// 充值按钮
	private Button rechargeButton;
	//是否为我的商城
	boolean isMyShop = false;
	//当前第几页(主题套装)
	int themePage = 0;
	//每页显示数目(主题套装)
	int pageSize = 20;
	//偏移量(主题套装)
	int themeOffset = 0;
	//当前第几页（道具)
	int propPage = 0;
	//每页显示数目（道具)
    private int propPageSize = 20;
    //偏移量（道具)
    int propOffset = 0;
    //商品实体
    MediaInfo2 goodsUser = new MediaInfo2();
    // 列表
    MyGridView goodsGrid,goodsGridTwo;
    /**
     * Empty-state layout and text for the theme grid, and below them the same pair for the prop
     * grid; bindViews looks them up by id.
     */
    LinearLayout themeEmptyLayout;
    TextView themeEmptyText;
    LinearLayout propEmptyLayout;
    TextView propEmptyText;
    // 主适配器
    ShopAdapter themeAdapter;
    // 道具适配器
    ShopAdapter propAdapter;
  	//全部适配器
  	ShopAdapter allAdapter;
	//商品类型名称
	String shopTypeName = "";
  	//商品类型列表
	String shopTypeValue = "";
	//购买结果（服务器返回的提示）
	String buyResult = "";
	//更新界面的Handler
	Handler uiHandler = new Handler(new ShopHandlerCallback(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // setContentView has to run before bindViews, because findViewById returns null until the
    // layout is inflated.
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.shop);
    BaseActivity.runningActivities.add(this);
	BaseApplication.getInstance().addActivity(this);
    //绑定界面控件
	bindViews();
	//加载栏目首页
	loadGoods();
  }

  @Override
  protected void onDestroy() {
    // Only the BaseActivity registry is updated here; the entry added through
    // BaseApplication.addActivity in onCreate is left in place.
    BaseActivity.runningActivities.remove(this);
    super.onDestroy();
  }
  
  	//加载栏目首页
	public void loadGoods() {
		//加载用户id
		loadUserId();
		//获取商城首页的显示类型
		String shopType = getIntent().getStringExtra("shopType");
		// Calling equals on the literal keeps a missing extra safe: a null shopType falls to the
		// else branch and opens the general shop.
		if ("myShop".equals(shopType)) {
			isMyShop = true;
		} else {
			isMyShop = false;
		}
		// The progress dialog is raised before the loader thread starts, so it is already showing
		// when loading begins.
		DialogHelper.showProgress(this,false);
		// 如果是商城层
		if (isMyShop == false) {
			// 启动加载商城商品的子线程
			new ShopGoodsLoadThread(ShopActivity.this).start();
		} else {
			// 启动加载我的商品的子线程
			new ShopTemplateLoadThread(ShopActivity.this).start();
		}
	}
	
	//重新加载栏目首页
	public void reloadGoods() {
		// 清空页面缓存
		themeGoods = new ArrayList();
		// Each list is replaced with a new instance rather than cleared, so any object still
		// holding a reference to an old list keeps seeing the old contents.
		propGoods = new ArrayList();
		//主题商品列表(缓存)
		themeGoodsCache = new ArrayList();
		//道具商品列表(缓存)
		propGoodsCache = new ArrayList();
		//主题商品列表(已加载)
		themeLoaded = new ArrayList();
		//道具商品列表(已加载)
		propLoaded = new ArrayList();
		//重新加载用户id
		loadUserId();
		//获取商城首页的显示类型
		String shopType = getIntent().getStringExtra("shopType");
		//弹出进度条
		DialogHelper.showProgress(this,false);
		// 如果是商城层
		if (isMyShop == false) {
			// 启动加载商城商品的子线程
			new ShopGoodsLoadThread(ShopActivity.this).start();
		} else {
			// 启动加载我的商品的子线程
			new ShopTemplateLoadThread(ShopActivity.this).start();
		}
	}
  
	//绑定界面控件
	public void bindViews() {
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.ibShopBack);
		// 获取商城，我的商城层商城按钮和我的商城按钮
		shopTab = (Button) findViewById(R.id.btShop);
		myShopTab = (Button) findViewById(R.id.btMyShop);
		// 充值按钮
		rechargeButton = (Button) findViewById(R.id.btShopRecharge);
		// 主题列表view
        goodsGrid = (MyGridView) findViewById(R.id.gvGoods);
        // 道具列表view
        goodsGridTwo = (MyGridView) findViewById(R.id.gvGoodsTwo);
		themeEmptyLayout = (LinearLayout) findViewById(R.id.llGoodsThemeNotDate);
		themeEmptyText = (TextView) findViewById(R.id.tvGoodsThemeNoDate);
		propEmptyLayout = (LinearLayout) findViewById(R.id.llGoodsPropNotDate);
		propEmptyText = (TextView) findViewById(R.id.tvGoodsPropNoDate);
		// 绑定控件时就加载相对应的事件监听
		shopTab.setOnClickListener(this);
		// Each grid gets its own item-click and scroll listener class, so theme and prop paging
		// are handled separately.
		myShopTab.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		goodsGrid.setOnItemClickListener(new ShopTemplateItemClickListener(this));
		goodsGridTwo.setOnItemClickListener(new ShopPropItemClickListener(this));
		//是否加载更多的监听
		goodsGrid.setOnScrollListener(new ShopLoadMoreScrollListener(this));
		goodsGridTwo.setOnScrollListener(new ShopScrollLoadMoreListener(this));

	}
	
	//加载用户数据
	public void loadUserId() {
		// A missing "uId" yields 0, so AppConfig.userId becomes 0 when nothing is stored, and
		// every screen that reads that static field sees the value.
		SharedPreferences spUserLogin = this.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		AppConfig.userId = spUserLogin.getInt("uId", 0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			//返回
			case R.id.ibShopBack: {
				this.finish();
			}
			break;
			//充值按钮
			case R.id.btShopRecharge: {
				// The recharge screen opens only when DialogHelper.requireLogin returns true;
				// otherwise the click does nothing further here.
				if (DialogHelper.requireLogin(ShopActivity.this)) {
				Intent intent = new Intent();
				intent.setClass(ShopActivity.this, ShopRechargeActivity.class);
				startActivity(intent);
				}
				
				
			}
			break;
			//获取商品，切换回到层
			case R.id.btShop: {
				// The general-shop tab needs no login. It swaps the selected and unselected
				// backgrounds and text colours, then sets isMyShop to false before reloadGoods,
				// because reloadGoods chooses its loader from that field.
				shopTab.setBackgroundResource(R.drawable.playlist_all_song_selected);
				myShopTab.setBackgroundResource(R.drawable.playlist_favorite_song_unselected);
				shopTab.setTextColor(getResources().getColor(R.color.white));
				myShopTab.setTextColor(getResources().getColor(R.color.hp_dynamic_text_normal));
				isMyShop = false;
				reloadGoods();
			}
			break;
			//我的商品，切换回到层
			case R.id.btMyShop: {
				// Unlike the shop tab, switching to my goods is guarded by requireLogin; when it
				// returns false, neither the tab styling nor the mode changes.
				if (DialogHelper.requireLogin(ShopActivity.this)) {
					shopTab.setBackgroundResource(R.drawable.playlist_all_song_unselected);
					myShopTab.setBackgroundResource(R.drawable.playlist_favorite_song_selected);
					shopTab.setTextColor(getResources().getColor(R.color.hp_dynamic_text_normal));
					myShopTab.setTextColor(getResources().getColor(R.color.white));
					isMyShop = true;
					reloadGoods();
				}
			}
			break;
		}
	}
}
