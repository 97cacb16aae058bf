/*
 * Shows shop goods as a theme grid and a prop grid, with a shop tab and a my-goods tab. The
 * selected tab is marked by an animated bar whose position is kept in barOffset. In shop mode a
 * row of buttons selects the currency, either credits ("1") or gold ("2"), and can open gold
 * recharge. loadGoods reads the "shopType" extra to pick the starting mode, shows progress and
 * starts LoadGoodsThread or LoadGoodsByTypeThread with this activity. Tab and currency clicks
 * update isMyShop or currencyType and then call reloadGoods, which resets the goods lists and
 * starts the loader that isMyShop selects.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.ShopGoodsAdapter;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AnimationUtil;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopTwoActivity extends Activity implements View.OnClickListener{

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
	private Button backButton;
	// 商城按钮、我的商品
	TextView shopTab;
	/**
	 * Tab text views are measured on every click to size the bar animation, so their widths must
	 * come from a completed layout.
	 */
	private TextView myGoodsTab;
	//图片上动画的图片
	ImageView topBar;
	//点击商城按钮弹出的布局
	private LinearLayout shopLayout;
	//点击商城按钮，用积分购买
	private ImageButton creditsButton;
	//点击商城按钮，用红人币购买
	private ImageButton goldButton;
	// 充值按钮
	private ImageButton rechargeButton;
	//购买货币类型
	String currencyType = "1";
	//是否为我的商城
	static boolean isMyShopStatic = false;
	/**
	 * isMyShopStatic is static and shared by every instance of this class. It is set true when the
	 * screen opens in my-goods mode and set false by switchToMyGoods, while isMyShop tracks only
	 * this instance.
	 */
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
    MyGridView themeGrid,propGrid;
    LinearLayout themeEmptyLayout;
    TextView themeEmptyText;
    LinearLayout propEmptyLayout;
    TextView propEmptyText;
    // 主适配器
    ShopGoodsAdapter themeAdapter;
    // 道具适配器
    ShopGoodsAdapter propAdapter;
  	//全部适配器
  	ShopGoodsAdapter allAdapter;
	//商品类型名称
	String shopTypeName = "";
  	//商品类型列表
	String shopTypeValue = "";
	//标签栏的宽度(根据商城标签和我的商品标签的宽度计算）
	int barWidth = 0;
	//标签栏的偏移（左右方向）
	int barOffset = 0;
	//更新界面的Handler
	Handler uiHandler = new Handler(new ShopTwoResultCallback(this));

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.shop_two);
    BaseActivity.runningActivities.add(this);
	BaseApplication.getInstance().addActivity(this);
    //绑定界面控件
	bindViews();
	//加载栏目首页
	loadGoods();
  }
  
  	//加载栏目首页
	public void loadGoods() {
		//加载用户id
		loadUserId();
		//获取商城首页的显示类型
		String shopType = getIntent().getStringExtra("shopType");
		if ("myShop".equals(shopType)) {
			isMyShop = true;
			isMyShopStatic = true;
			// In my-goods mode the currency and recharge row is hidden; only shop mode shows it
			// and measures the tabs.
			shopLayout.setVisibility(View.GONE);
		} else {
			isMyShop = false;
			// Tab widths are still 0 during onCreate, so the bar measurements are left to a layout
			// listener instead of being read here.
			shopLayout.setVisibility(View.VISIBLE);
			//根据标签的长度设置偏移量等（用于动画展示）
			addLayoutListener();
		}
		//弹出进度条
		DialogHelper.showProgress(this,false);
		// 如果是商城层
		if (isMyShop == false) {
			// 启动加载商城商品的子线程
			new LoadGoodsThread(ShopTwoActivity.this).start();
		} else {
			// 启动加载我的商品的子线程
			new LoadGoodsByTypeThread(ShopTwoActivity.this).start();
		}
	}
	
	//重新加载栏目首页
	public void reloadGoods() {
		// 清空页面缓存
		themeGoods = new ArrayList();
		propGoods = new ArrayList();
		//主题商品列表(缓存)
		themeGoodsCache = new ArrayList();
		//道具商品列表(缓存)
		propGoodsCache = new ArrayList();
		//主题商品列表(已加载)
		themeLoaded = new ArrayList();
		//道具商品列表(已加载)
		propLoaded = new ArrayList();
		//加载id
		loadUserId();
		//获取展示类型
		String shopType = getIntent().getStringExtra("shopType");
		//弹出进度条
		DialogHelper.showProgress(this,false);
		// 如果是商城层
		if (isMyShop == false) {
			// 启动加载商城商品的子线程
			new LoadGoodsThread(ShopTwoActivity.this).start();
		} else {
			// 启动加载我的商品的子线程
			new LoadGoodsByTypeThread(ShopTwoActivity.this).start();
		}
	}
  
	//绑定界面控件
	public void bindViews() {
		// 返回类
		backButton = (Button) findViewById(R.id.btShopTwoBack);
		// 获取商城，我的商品标签
		shopTab = (TextView) findViewById(R.id.tvShopTwoShop);
		myGoodsTab = (TextView) findViewById(R.id.tvShopTwoMYGoods);
		//图片上动画的图片
		topBar = (ImageView) findViewById(R.id.ivShopTwoTopBar);
		//包含商城、商城下面的红人币等的layout
		shopLayout = (LinearLayout) findViewById(R.id.llShopTwoShop);
		//积分按钮、红人币按钮、充值按钮
		creditsButton = (ImageButton) findViewById(R.id.ibShopTwoCredits);
		goldButton = (ImageButton) findViewById(R.id.ibShopTwoGold);
		rechargeButton = (ImageButton) findViewById(R.id.ibShopTwoReachge);
		// 主题列表view
        themeGrid = (MyGridView) findViewById(R.id.gvShopTwoTheme);
        // 道具列表view
        propGrid = (MyGridView) findViewById(R.id.gvShopTwoProp);
		themeEmptyLayout = (LinearLayout) findViewById(R.id.llGoodsThemeNotDate);
		themeEmptyText = (TextView) findViewById(R.id.tvGoodsThemeNoDate);
		propEmptyLayout = (LinearLayout) findViewById(R.id.llGoodsPropNotDate);
		propEmptyText = (TextView) findViewById(R.id.tvGoodsPropNoDate);
		// 绑定控件时就加载相对应的事件监听
		backButton.setOnClickListener(this);
		shopTab.setOnClickListener(this);
		myGoodsTab.setOnClickListener(this);
		creditsButton.setOnClickListener(this);
		goldButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		themeGrid.setOnItemClickListener(new ShopTwoMainItemClickListener(this));
		propGrid.setOnItemClickListener(new ShopTwoGoodsItemClickListener(this));
		//是否加载更多的监听
		themeGrid.setOnScrollListener(new ShopTwoScrollLoadListener(this));
		propGrid.setOnScrollListener(new ShopTwoScrollPageListener(this));
	}
	
	//根据标签的长度设置偏移量等（用于动画展示）
	public void addLayoutListener() {
		// A global-layout listener fires after the views are measured, when getWidth returns real
		// sizes. Every call adds one more listener, and switchToMyGoods also calls this method.
		shopTab.getViewTreeObserver().addOnGlobalLayoutListener(new TabMarginLayoutListener(this));
	}
	
	//切换回到我的商品
	public void switchToMyGoods() {
		//根据标签的长度设置偏移量等（用于动画展示）
		addLayoutListener();
		//标签栏的宽度
		barWidth = shopTab.getWidth()/8*5 + myGoodsTab.getWidth()/15*6;
		// onColor comes from the _unselected colour resource and is applied to the tab losing
		// selection; offColor comes from _selected and goes to the active tab.
		int onColor = getResources().getColor(R.color.create_song_list_bar_unselected);
		int offColor = getResources().getColor(R.color.create_song_list_bar_selected);
		//移动标题栏的标记
		AnimationUtil.startTranslateAnimation(this.topBar, barOffset, barWidth * 1,0, 0);
		barOffset = barWidth * 1;
		
		shopTab.setTextColor(onColor);
		myGoodsTab.setTextColor(offColor);
		//设为我的商品
		isMyShop = true;
		//隐藏商城的红人币等布局
		shopLayout.setVisibility(View.GONE);
		
		// The active tab is disabled so it cannot be clicked again, and the other tab is enabled.
		// Unlike the my-goods click, this switch does not call reloadGoods.
		shopTab.setEnabled(true);
		myGoodsTab.setEnabled(false);
		
		isMyShopStatic = false;
	}
	
	//加载手机用户的数据
	public void loadUserId(){
		SharedPreferences spUserLogin = this
				.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		AppConfig.userId = spUserLogin.getInt("uId", 0);
	}

	@Override
	public void onClick(View v) {
		//设置移动动画
		barWidth = this.findViewById(
				R.id.tvShopTwoShop).getWidth()/8*5 + this.findViewById(
				R.id.tvShopTwoMYGoods).getWidth()/15*6;
		// barWidth is recomputed on every click with integer division. With tab widths 160 and
		// 150, 160/8*5 = 100 and 150/15*6 = 60, giving 160. A width of 100 gives 100/8*5 = 60, not
		// 62.5.
		int onColor = getResources().getColor(R.color.create_song_list_bar_unselected);
		int offColor = getResources().getColor(R.color.create_song_list_bar_selected);
		// Only the two tab cases move the bar and change isMyShop; the currency buttons change
		// only currencyType and keep the current mode.
		switch(v.getId()) {
			//返回
			case R.id.btShopTwoBack: {
				this.finish();
			}
			break;
			//获取商品
			case R.id.tvShopTwoShop: {
				//标题栏标记的移动动画（偏移）
				AnimationUtil.startTranslateAnimation(
						this.topBar,barOffset-50, 0,0, 0);
				//偏移量为0
				barOffset = 0;
				//商城栏的字体颜色设为选中色
				shopTab.setTextColor(offColor);
				//我的商品的字体颜色设为未选中色
				myGoodsTab.setTextColor(onColor);
				//设为商城
				isMyShop = false;
				//显示商城界面
				shopLayout.setVisibility(View.VISIBLE);
				//加载商城界面的数据
				reloadGoods();
				// Both tabs change enabled state after reloadGoods has started its thread: the
				// shop tab becomes unclickable and the my-goods tab clickable again.
				shopTab.setEnabled(false);
				myGoodsTab.setEnabled(true);
			}
			break;
			//我的商品
			case R.id.tvShopTwoMYGoods: {
				// The my-goods tab needs requireLogin to return true; otherwise the bar, colours
				// and mode all stay as they were.
				if(DialogHelper.requireLogin(ShopTwoActivity.this)) {
					//标题栏标记的移动动画（偏移）
					AnimationUtil.startTranslateAnimation(
							this.topBar, barOffset, barWidth * 1,0, 0);
					//标题栏的偏移量
					barOffset = barWidth * 1;
					//商城栏的字体颜色设为未选中色
					shopTab.setTextColor(onColor);
					myGoodsTab.setTextColor(offColor);
					//设为我的商品
					isMyShop = true;
					//不显示商城界面
					shopLayout.setVisibility(View.GONE);
					//加载我的商品的数据
					reloadGoods();
					shopTab.setEnabled(true);
					myGoodsTab.setEnabled(false);
				}
			}
			break;
			//积分按钮
			case R.id.ibShopTwoCredits: {
				creditsButton.setBackgroundResource(R.drawable.shop_credits_pressed);
				goldButton.setBackgroundResource(R.drawable.shop_gold);
				// currencyType is set before reloadGoods, so the reload that follows begins after
				// the value has changed; the pressed backgrounds mark which currency is chosen.
				currencyType = "1";
				//加载商城界面的数据
				reloadGoods();
			}
			break;
			//红人币按钮
			case R.id.ibShopTwoGold: {
				creditsButton.setBackgroundResource(R.drawable.shop_credits);
				goldButton.setBackgroundResource(R.drawable.shop_gold_pressed);
				currencyType = "2";
				//加载商城界面的数据
				reloadGoods();
			}
			break;
			//充值按钮
			case R.id.ibShopTwoReachge: {
				if(DialogHelper.requireLogin(ShopTwoActivity.this)) {
					//获取充值商品栏界面
					Intent intent = new Intent();
					// This screen opens the gold recharge activity, while ShopActivity's recharge
					// button opens ShopRechargeActivity.
					intent.setClass(ShopTwoActivity.this, ShopReachargeGoldActivity.class);
					//显示充值商品界面
					startActivity(intent);
				}
				
			}
			break;
		}
	}
}
