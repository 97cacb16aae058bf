/*
 * Shows one shop item's price and image and asks for confirmation before buying. onCreate runs
 * initViews, then readIntentExtras, which replaces goodsVo with the "goodsVo" extra, then
 * showGoodsInfo, which needs both the views and that item. The price label depends on goodsType.
 * The image is either a default drawable or is fetched by GoodsImageLoadThread from the image
 * directory joined with the item's path, and GoodsHandler receives messages through imageHandler.
 * The buy button, after a login check, opens a dialog whose positive button runs
 * GoodsBuyClickListener.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ShopApi;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageUtils;

// 道具信息
public class GoodsActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	ImageView resultImage; // 图片
	private TextView priceText; // 价格
	private Button buyButton; // 购买按钮
	ProgressBar imageProgress; // 图片加载进度条

	ShopApi goodsLoader = new ShopApi();
	MediaInfo2 goodsVo = new MediaInfo2(); // 道具实体
	int goodsPrice; // 道具价格

	String goodsImageUrl = ""; // 道具图片网络地址
	Bitmap goodsBitmap; // 道具图片
	Handler imageHandler = new Handler(new GoodsHandler(this));

	// 道具类型
	private String goodsType;

	public void initViews() {
		backButton = (ImageButton) this.findViewById(R.id.ibGoodsBack);
		resultImage = (ImageView) this.findViewById(R.id.ivGoodsResultPic);
		priceText = (TextView) this.findViewById(R.id.tvGoodsPrice);
		buyButton = (Button) this.findViewById(R.id.btGoodsBuy);
		imageProgress = (ProgressBar) this.findViewById(R.id.pbLoadGoodsImage);

		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	public void readIntentExtras() {
		Intent i = this.getIntent();
		goodsVo = (MediaInfo2)i.getSerializableExtra("goodsVo");
		goodsType = i.getStringExtra("goodsType");
		// The extra must be present: without it goodsVo is null and this call throws.
		goodsPrice = goodsVo.getKind();
	}

	// 显示基本信息
	public void showGoodsInfo() {
		// goodsType "1" labels the price as points per 30 days; any other value, null included,
		// labels it as coins.
		if ("1".equals(goodsType)) {
			priceText.setText(goodsVo.getLanguage() + "积分/30天");
		} else {
			priceText.setText(goodsVo.getLanguage() + "金币");
		}
		String url = goodsVo.getRegion(); // 网络地址

		// 加载图片
		if ("".equals(url) || url == null) {
			resultImage.setBackgroundResource(R.drawable.ktv_default_pic);
		} else {
			String imgUrl = ImageUtils.getImageDirectory().concat(url);
			GoodsImageLoadThread runnable = new GoodsImageLoadThread(this, imgUrl, url);
			runnable.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibGoodsBack: {
				this.finish();
				break;
			}
			case R.id.btGoodsBuy: {
				// The dialog opens only when requireLogin returns true. The cancel button has no
				// listener, so it only dismisses the dialog.
				if (DialogHelper.requireLogin(this)) {
					AlertDialog.Builder ad = new AlertDialog.Builder(this);
					ad.setTitle("提示");
					ad.setMessage("您将购买“" + goodsVo.getChannel()+"”，确定购买吗？");
					ad.setNegativeButton("取消", null);
					ad.setPositiveButton("购买",
						new GoodsBuyClickListener(this));
					ad.show();
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods);

		BaseActivity.runningActivities.add(GoodsActivity.this);
		BaseApplication.getInstance().addActivity(this);

		// 视图初始化
		initViews();
		readIntentExtras();
		showGoodsInfo();
	}
}
