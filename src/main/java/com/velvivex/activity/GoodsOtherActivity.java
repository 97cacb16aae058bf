package com.velvivex.activity;

// 道具信息（未拥有的道具）：与主题道具同样显示图片、价格，并用金币或积分购买
public class GoodsOtherActivity extends GoodsActivity {
}
