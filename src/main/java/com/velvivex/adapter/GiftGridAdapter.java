/*
 * Shows a gift catalogue as a sectioned list. Each section is an ItemGroup with a title header,
 * and its PagedResult items are laid out four to a row. getItemCountInSection turns a group's item
 * count into a row count. For each row, getItemView picks up to four items, attaches a
 * SelectClickListener to every cell, and hands them to bindGiftRow. bindGiftRow fills each cell's
 * image, name and coin price, and highlights the cell whose getTotal() equals selectedId. setGifts
 * replaces the group list and redraws; setListener stores the OnItemSelectListener in a
 * package-private field.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.ItemGroup;
import com.velvivex.model.PagedResult;
import com.velvivex.util.ImageViewUtils;
import com.velvivex.view.SectionedBaseAdapter;

import java.util.List;

public class GiftGridAdapter extends SectionedBaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements are cast to ItemGroup; each group's getItems() holds the PagedResult
	 * gifts. When it is null the adapter reports no sections.
	 */
	private List items;
	//监听选择
	OnItemSelectListener listener;
	
	public GiftGridAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	/**
	 * 绑定礼品行控件
	 * */
	private void bindGiftRow(ThreeItemHolder holder,PagedResult firstItem,PagedResult secondItem,PagedResult thirdItem,PagedResult fourthItem) {
		// Fills one four-cell row. firstItem is dereferenced without a check, so it must be
		// non-null. The later cells are nested: a null cell hides itself and every cell after it
		// with INVISIBLE, which keeps the row's cell widths in place.
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Cell size in dp is the screen width minus 69.3dp, split four ways, then divided by
		// density. For example, 1080px at density 3 gives (1080 - 207.9) / 4 / 3 = 72.675,
		// truncated to 72.
		int size = (int) ((dm.widthPixels-dm.density*69.3)/4/dm.density);
		//第一个格子
		ImageViewUtils.setScaledBackground(context, holder.firstAvatar, firstItem.getDescription(), R.drawable.default_gift_icon, 0, size);
		holder.firstTime.setText(firstItem.getName());
		holder.firstContent.setText("金币："+firstItem.getPay());
		// A cell is highlighted when its getTotal() equals selectedId. Every other cell gets the
		// blank drawable, which also clears a highlight left on a recycled row.
		if (selectedId == firstItem.getTotal()) {
			holder.firstContentLayout.setBackgroundResource(R.drawable.xroom_live_gift_select_box);
		} else {
			holder.firstContentLayout.setBackgroundResource(R.drawable.nothing);
		}
		//第二个格子
		if(secondItem!=null){
			ImageViewUtils.setScaledBackground(context, holder.secondAvatar, secondItem.getDescription(), R.drawable.default_gift_icon, 0, size);
			holder.secondTime.setText(secondItem.getName());
			holder.secondContent.setText("金币："+secondItem.getPay());
			if(selectedId == secondItem.getTotal()){
				holder.secondContentLayout.setBackgroundResource(R.drawable.xroom_live_gift_select_box);
			}else{
				holder.secondContentLayout.setBackgroundResource(R.drawable.nothing);
			}
			holder.secondLayout.setVisibility(View.VISIBLE);
			//第三个格子
			if(thirdItem!=null){
				ImageViewUtils.setScaledBackground(context, holder.thirdAvatar, thirdItem.getDescription(), R.drawable.default_gift_icon, 0, size);
				holder.thirdTime.setText(thirdItem.getName());
				holder.thirdContent.setText("金币："+thirdItem.getPay());
				if(selectedId == thirdItem.getTotal()){
					holder.thirdContentLayout.setBackgroundResource(R.drawable.xroom_live_gift_select_box);
				}else{
					holder.thirdContentLayout.setBackgroundResource(R.drawable.nothing);
				}
				holder.thirdLayout.setVisibility(View.VISIBLE);
				if(fourthItem!=null){
					ImageViewUtils.setScaledBackground(context, holder.fourthAvatar, fourthItem.getDescription(), R.drawable.default_gift_icon, 0, size);
					holder.fourthTime.setText(fourthItem.getName());
					holder.fourthContent.setText("金币："+fourthItem.getPay());
					if(selectedId == fourthItem.getTotal()){
						holder.fourthContentLayout.setBackgroundResource(R.drawable.xroom_live_gift_select_box);
					}else{
						holder.fourthContentLayout.setBackgroundResource(R.drawable.nothing);
					}
					holder.fourthLayout.setVisibility(View.VISIBLE);
				}else{
					// The fourth slot is empty, so this row has exactly three gifts.
					holder.fourthLayout.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.thirdLayout.setVisibility(View.INVISIBLE);
				holder.fourthLayout.setVisibility(View.INVISIBLE);
			}
		}else{
			// Only one gift is in this row, so all three later cells are hidden.
			holder.secondLayout.setVisibility(View.INVISIBLE);
			holder.thirdLayout.setVisibility(View.INVISIBLE);
			holder.fourthLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public int getSectionCount() {
		return items != null ? items.size() : 0;
	}

	public int getItemCountInSection(int i) {
		if (items != null && ((ItemGroup) items.get(i)).getItems() != null) {
			int count = ((ItemGroup) items.get(i)).getItems().size();
			// Rows needed at four gifts per row, rounded up: 9 gifts give 9 / 4 + 1 = 3 rows, and
			// 8 gifts give exactly 2. A null group list or item list gives 0 rows.
			return count % 4 == 0 ? count / 4 : count / 4 + 1;

		} else {
			return 0;
		}
	}

	public Object getSectionItem(int section, int item) {
		return null;
	}

	public long getSectionItemId(int section, int item) {
		return 0;
	}

	public View getItemView(int section, int item, View convertView,
			ViewGroup parent) {
		ThreeItemHolder holder;
		
		// Inflates the row and looks up its cell views only once; a recycled convertView reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ThreeItemHolder(this);
			convertView = View.inflate(context, R.layout.xroom_live_gift_item1, null);
			holder.firstHeader = (TextView) convertView.findViewById(R.id.xroom_live_gift_tag);
			holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.xroom_list_gift_ll1);
			holder.firstContentLayout = (LinearLayout) convertView.findViewById(R.id.xroom_live_gift_selected_ll1);
			holder.firstAvatar = (ImageView) convertView.findViewById(R.id.xroom_live_gift_icon1);
			holder.firstTime = (TextView) convertView.findViewById(R.id.xroom_live_gift_name1);
			holder.firstContent = (TextView) convertView.findViewById(R.id.xroom_live_gift_paycount1);
			
			holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.xroom_list_gift_ll2);
			holder.secondContentLayout = (LinearLayout) convertView.findViewById(R.id.xroom_live_gift_selected_ll2);
			holder.secondAvatar = (ImageView) convertView.findViewById(R.id.xroom_live_gift_icon2);
			holder.secondTime = (TextView) convertView.findViewById(R.id.xroom_live_gift_name2);
			holder.secondContent = (TextView) convertView.findViewById(R.id.xroom_live_gift_paycount2);
			
			holder.thirdLayout = (LinearLayout) convertView.findViewById(R.id.xroom_list_gift_ll3);
			holder.thirdContentLayout = (LinearLayout) convertView.findViewById(R.id.xroom_live_gift_selected_ll3);
			holder.thirdAvatar = (ImageView) convertView.findViewById(R.id.xroom_live_gift_icon3);
			holder.thirdTime = (TextView) convertView.findViewById(R.id.xroom_live_gift_name3);
			holder.thirdContent = (TextView) convertView.findViewById(R.id.xroom_live_gift_paycount3);
			
			holder.fourthLayout = (LinearLayout) convertView.findViewById(R.id.xroom_list_gift_ll4);
			holder.fourthContentLayout = (LinearLayout) convertView.findViewById(R.id.xroom_live_gift_selected_ll4);
			holder.fourthAvatar = (ImageView) convertView.findViewById(R.id.xroom_live_gift_icon4);
			holder.fourthTime = (TextView) convertView.findViewById(R.id.xroom_live_gift_name4);
			holder.fourthContent = (TextView) convertView.findViewById(R.id.xroom_live_gift_paycount4);
			convertView.setTag(holder);
		} else {
			holder = (ThreeItemHolder) convertView.getTag();
		}
		PagedResult first = null;
		// Slot k (0 to 3) of row item exists when the group has at least item*4+k+1 gifts. With 6
		// gifts, row 1 gets first = index 4 and second = index 5, while third and fourth stay
		// null. getItemCountInSection never reports a row past the last gift, so first is non-null
		// for every row it reports.
		if(((ItemGroup) items.get(section)).getItems().size() >= item * 4+1) {
			first = (PagedResult) ((ItemGroup) items.get(section)).getItems().get(item* 4);
		}
		PagedResult second = null;
		if(((ItemGroup) items.get(section)).getItems().size() >= item * 4+2) {
			second = (PagedResult) ((ItemGroup) items.get(section)).getItems().get(item* 4+1);
		}
		PagedResult third = null;
		if(((ItemGroup) items.get(section)).getItems().size() >= item * 4+3) {
			third = (PagedResult) ((ItemGroup) items.get(section)).getItems().get(item* 4+2);
		}
		PagedResult fourth = null;
		if(((ItemGroup) items.get(section)).getItems().size() >= item * 4+4) {
			fourth = (PagedResult) ((ItemGroup) items.get(section)).getItems().get(item* 4+3);
		}
		
		// Listeners are reassigned on every bind, null slots included, so a recycled row never
		// keeps listeners tied to gifts from its previous position.
		holder.firstContentLayout.setOnClickListener(new SelectClickListener(this, first));
		holder.secondContentLayout.setOnClickListener(new SelectClickListener(this, second));
		holder.thirdContentLayout.setOnClickListener(new SelectClickListener(this, third));
		holder.fourthContentLayout.setOnClickListener(new SelectClickListener(this, fourth));
		
		bindGiftRow(holder, first, second, third, fourth);
		
		return convertView;
	}
	//当前选中的礼物编号
	int selectedId;

	/**
	 * A header row shows the group's title in a single TextView and reuses the holder kept in a
	 * recycled view's tag.
	 */
	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		SingleTextHolder holder = new SingleTextHolder(this);
		if (convertView == null) {
			holder = new SingleTextHolder(this);
			convertView = View.inflate(context, R.layout.xroom_live_gift_head_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.xroom_live_gift_tag);
			convertView.setTag(holder);
		} else {
			holder = (SingleTextHolder) convertView.getTag();
		}
		ItemGroup group = (ItemGroup) items.get(section);
		holder.label.setText(group.getTitle());
		return convertView;
	}
	
	/**
	 * 设置监听器
	 * */
	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
	/**
	 * 设置礼物列表
	 * */
	public void setGifts(List giftItems) {
		// Replaces the group list by reference and triggers a redraw. selectedId is left
		// unchanged, so a gift with the same getTotal() stays highlighted.
		items = giftItems;
		notifyDataSetChanged();
	}
}
