/*
 * Starts ShopReachargeGoldActivity from the adapter's context when the span is tapped, then calls
 * DeviceUtil.overrideOpenTransition. That context is cast to Activity, so it must be one.
 */
package com.velvivex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velvivex.activity.ShopReachargeGoldActivity;
import com.velvivex.util.DeviceUtil;

/**
 * 商店充值链接处理
 * */
class ShopRechargeLinkSpan extends ClickableSpan {
    final LiveChatAdapter owner;

    ShopRechargeLinkSpan(LiveChatAdapter livechatadapter)
    {
        owner = livechatadapter;
    }

    @Override
    public void onClick(View widget)
    {
        Intent intent = new Intent(owner.context, ShopReachargeGoldActivity.class);
        owner.context.startActivity(intent);
        DeviceUtil.overrideOpenTransition((Activity)owner.context);
    }
}
