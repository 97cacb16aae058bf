/*
 * Main-thread callback for ShopActivity's uiHandler that renders loaded goods and reports purchase
 * and use results. Load threads fill the shared lists and post 0 for a first load or 1 for further
 * pages. Codes 21 to 23 and 31 to 33 report server replies, 34 starts ShopThemeBuyThread, and 31
 * reloads the owned templates. The isMyShop flag picks which pair of lists is shown: the store
 * pair themeGoodsCache and themeLoaded, or the owned pair propGoodsCache and propLoaded.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.adapter.ShopAdapter;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;

class ShopHandlerCallback implements Handler.Callback {
    ShopHandlerCallback(ShopActivity shopactivity) {
        super();
        shop = shopactivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // In both views goodsGrid, with propAdapter and themeEmptyLayout, shows the first list of
        // the pair. goodsGridTwo, with allAdapter and propEmptyLayout, shows the second.
        switch (message.what) {
            case 0:
                // In the store view both adapters are created anew and attached, so a first load
                // replaces whatever the grids showed before.
                if (!shop.isMyShop) {
                    if (shop.themeGoodsCache.size() > 0) {
                        shop.propAdapter = new ShopAdapter(shop,
                                shop.goodsGrid);
                        shop.propAdapter.setGoods(shop.themeGoodsCache, false);
                        shop.goodsGrid.setAdapter(shop.propAdapter);
                        shop.themeEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGrid.setVisibility(View.VISIBLE);
                    } else {
                        shop.themeEmptyLayout.setVisibility(View.VISIBLE);
                        // An empty store list shows the empty layout with blank text here. The
                        // sold-out texts appear only for code 1.
                        shop.themeEmptyText.setText(" ");
                        shop.goodsGrid.setVisibility(View.GONE);
                    }
                    if (shop.themeLoaded.size() > 0) {
                        shop.allAdapter = new ShopAdapter(shop,
                                shop.goodsGridTwo);
                        shop.allAdapter.setGoods(shop.themeLoaded, false);
                        shop.goodsGridTwo.setAdapter(shop.allAdapter);
                        shop.propEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGridTwo.setVisibility(View.VISIBLE);
                    } else {
                        shop.propEmptyLayout.setVisibility(View.VISIBLE);
                        shop.propEmptyText.setText(" ");
                        shop.goodsGridTwo.setVisibility(View.GONE);
                    }
                    // Code 0 also sets the tab styling: here the store tab is drawn selected with
                    // white text, and the my-shop branch draws the reverse.
                    shop.shopTab
                            .setBackgroundResource(R.drawable.playlist_all_song_selected);
                    shop.myShopTab
                            .setBackgroundResource(R.drawable.playlist_favorite_song_unselected);
                    shop.shopTab.setTextColor(shop.getResources().getColor(
                            R.color.white));
                    shop.myShopTab.setTextColor(shop.getResources().getColor(
                            R.color.hp_dynamic_text_normal));
                } else {
                    if (shop.propGoodsCache.size() > 0) {
                        // In the my-shop view existing adapters are reused, so setGoods plus
                        // notifyDataSetChanged refreshes them with the owned lists. The second
                        // argument of setGoods is true in this view and false in the store view.
                        if (shop.propAdapter == null) {
                            shop.propAdapter = new ShopAdapter(shop,
                                    shop.goodsGrid);
                        }
                        shop.propAdapter.setGoods(shop.propGoodsCache, true);
                        shop.goodsGrid.setAdapter(shop.propAdapter);
                        shop.propAdapter.notifyDataSetChanged();
                        shop.themeEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGrid.setVisibility(View.VISIBLE);
                    } else {
                        shop.themeEmptyLayout.setVisibility(View.VISIBLE);
                        shop.themeEmptyText.setText("亲，您还没有购买过主页模板哦！");
                        shop.goodsGrid.setVisibility(View.GONE);
                    }
                    if (shop.propLoaded.size() > 0) {
                        if (shop.allAdapter == null) {
                            shop.allAdapter = new ShopAdapter(shop,
                                    shop.goodsGridTwo);
                        }
                        shop.allAdapter.setGoods(shop.propLoaded, true);
                        shop.goodsGridTwo.setAdapter(shop.allAdapter);
                        shop.allAdapter.notifyDataSetChanged();
                        shop.propEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGridTwo.setVisibility(View.VISIBLE);
                    } else {
                        shop.propEmptyLayout.setVisibility(View.VISIBLE);
                        shop.propEmptyText.setText("亲，您当前没有任何道具");
                        shop.goodsGridTwo.setVisibility(View.GONE);
                    }
                    shop.shopTab
                            .setBackgroundResource(R.drawable.playlist_all_song_unselected);
                    shop.myShopTab
                            .setBackgroundResource(R.drawable.playlist_favorite_song_selected);
                    shop.shopTab.setTextColor(shop.getResources().getColor(
                            R.color.hp_dynamic_text_normal));
                    shop.myShopTab.setTextColor(shop.getResources().getColor(
                            R.color.white));
                }
                break;

            // Code 1 follows page loads and refreshes the contents without touching the tab
            // styling.
            case 1:
                if (!shop.isMyShop) {
                    if (shop.themeGoodsCache.size() > 0) {
                        if (shop.propAdapter == null) {
                            shop.propAdapter = new ShopAdapter(shop,
                                    shop.goodsGrid);
                        }
                        shop.propAdapter.setGoods(shop.themeGoodsCache, false);
                        shop.propAdapter.notifyDataSetChanged();
                        shop.themeEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGrid.setVisibility(View.VISIBLE);
                    } else {
                        shop.themeEmptyLayout.setVisibility(View.VISIBLE);
                        // For code 1 an empty store list gets a sold-out text instead of the blank
                        // one used by code 0.
                        shop.themeEmptyText.setText("抱歉，商店里的商品被买光了");
                        shop.goodsGrid.setVisibility(View.GONE);
                    }
                    if (shop.themeLoaded.size() > 0) {
                        if (shop.allAdapter == null) {
                            shop.allAdapter = new ShopAdapter(shop,
                                    shop.goodsGridTwo);
                        }
                        shop.allAdapter.setGoods(shop.themeLoaded, false);
                        shop.goodsGridTwo.setAdapter(shop.allAdapter);
                        shop.allAdapter.notifyDataSetChanged();
                        shop.propEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGridTwo.setVisibility(View.VISIBLE);
                    } else {
                        shop.propEmptyLayout.setVisibility(View.VISIBLE);
                        shop.propEmptyText.setText("抱歉，道具被销售一空了。");
                        shop.goodsGridTwo.setVisibility(View.GONE);
                    }
                } else {
                    if (shop.propGoodsCache.size() > 0) {
                        if (shop.propAdapter == null) {
                            shop.propAdapter = new ShopAdapter(shop,
                                    shop.goodsGrid);
                        }
                        shop.propAdapter.setGoods(shop.propGoodsCache, true);
                        shop.propAdapter.notifyDataSetChanged();
                        shop.themeEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGrid.setVisibility(View.VISIBLE);
                    } else {
                        shop.themeEmptyLayout.setVisibility(View.VISIBLE);
                        shop.themeEmptyText.setText("亲，您还没有购买过主页模板哦！");
                        shop.goodsGrid.setVisibility(View.GONE);
                    }
                    if (shop.propLoaded.size() > 0) {
                        if (shop.allAdapter == null) {
                            shop.allAdapter = new ShopAdapter(shop,
                                    shop.goodsGridTwo);
                        }
                        shop.allAdapter.setGoods(shop.propLoaded, true);
                        shop.allAdapter.notifyDataSetChanged();
                        shop.propEmptyLayout.setVisibility(View.GONE);
                        shop.goodsGridTwo.setVisibility(View.VISIBLE);
                    } else {
                        shop.propEmptyLayout.setVisibility(View.VISIBLE);
                        shop.propEmptyText.setText("亲，您当前没有任何道具");
                        shop.goodsGridTwo.setVisibility(View.GONE);
                    }
                }
                break;
            case 21: {
                // Codes 21 and 22 show fixed purchase messages, while 23 shows whatever text
                // buyResult holds.
                ToastUtil.showMessage(shop,
                        "恭喜你购买成功，赶紧去我的主题中使用吧！");
                break;
            }
            case 22: {
                ToastUtil.showMessage(shop, "你的主题购买失败了！");
                break;
            }
            case 23: {
                // String.valueOf turns buyResult into text, so a null value appears as "null".
                ToastUtil.showMessage(shop,
                        new StringBuilder(String.valueOf(shop.buyResult)).toString());
                break;
            }
            case 31: {
                // Fresh empty lists are needed before ShopTemplateLoadThread starts, because it
                // appends to propGoodsCache and propLoaded rather than replacing them. Without
                // this the reload would duplicate the owned items.
                shop.propGoods = new ArrayList<>();
                shop.propGoodsCache = new ArrayList<>();
                shop.propLoaded = new ArrayList<>();
                ShopTemplateLoadThread shopTemplateLoadThread = new ShopTemplateLoadThread(
                        shop);
                shopTemplateLoadThread.start();
                // The success toast appears at once, and the reloaded lists arrive later as code
                // 0.
                ToastUtil.showMessage(shop, "使用成功！");
                break;
            }
            case 32: {
                ToastUtil.showMessage(shop, "使用失败！");
                break;
            }
            case 33: {
                // Code 33 shows the raw reply that ShopThemeBuyThread stored when the server
                // answered neither "true" nor "false".
                ToastUtil.showMessage(shop,
                        new StringBuilder(String.valueOf(shop.shopTypeValue)).toString());
                break;
            }
            case 34: {
                // Code 34 comes from TemplateConfirmClickListener. The thread reads
                // shop.goodsUser, which was set when the template was tapped.
                new ShopThemeBuyThread(shop).start();
                break;
            }
            case 35: {
                // Code 35 is posted by every load and use thread on an exception.
                ToastUtil.showLongMessage(shop, "连接超时，请检查你的网络");
                break;
            }
            default:
                break;
        }
        // Every code, known or not, closes the progress dialog. Returning false lets the Handler's
        // own handleMessage run too.
        DialogHelper.dismissProgress();
        return false;
    }

    final ShopActivity shop;
}
