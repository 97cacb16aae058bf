/*
 * Binds BookBase user records to find_three_friend_item rows showing nickname, level badge, sex
 * icon, address, note, head picture and a follow icon, reusing recycled rows through
 * ThreeFriendViewHolder. Followed IDs come from shared preferences once, in the constructor, and
 * follows made later through FollowClickListener go into followedPositions. The follow permission
 * is a single adapter-wide canFollow field that getView writes and FollowClickListener reads at
 * click time. Head pictures use imageCache, a local load, or a fetch whose result
 * ThreeFriendImageCallback applies to the row tagged with the image path.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeFriendAdapter extends BaseAdapter {
	Context context;
	ListView listView;	
	/**
	 * Caller's handler: FollowClickListener posts its icon update to it, then sends it 1 after a
	 * successful follow and 2 otherwise.
	 */
	Handler handler;	
	boolean canFollow = false;//为true表示可以关注，为false表示取消关注
	/**
	 * Keyed by user ID (getPageIndex), with the row position as value; only a successful follow
	 * adds an entry.
	 */
	Map<Integer, Integer> followedPositions = new HashMap<Integer, Integer>();
	FriendshipApi followApi = new FriendshipApi();	 
	String userNickName;
	String userHeadUrl;	
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setData supplies a list.
	 */
	private List items = new ArrayList();
	String[] friendIdArray;//我关注的人的ID数组
	private String friendIds;
	BitmapCache2 imageCache;
	public ThreeFriendAdapter(Context context, ListView listView, Handler handler){
		this.context = context;
		this.listView = listView;		
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageCache = BitmapCache2.getInstance();	
		this.handler = handler;
		SharedPreferences preference = context.getSharedPreferences("wmusicFWIFriendIds",Context.MODE_PRIVATE);
		friendIds = preference.getString("fwiFriendIds", "");
		// Split once here; e.g. "5,9" gives {"5","9"}.
		friendIdArray = friendIds.split(",");		
	}
	//设置头像	
	private ImageCallback imageCallback = new ThreeFriendImageCallback(this);
	
	/**
	 * Same three-way choice as in FindUserAdapter: the default head when there is no URL, the
	 * cached bitmap when imageCache has the path, and otherwise loadBitmapOrFetch, showing the
	 * default head while nothing is returned.
	 */
	private void setHeadImage(ImageView imageView,String HeadImageUrl){
		if(TextUtils.isEmpty(HeadImageUrl)){
			//null,defalut
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
			bitmap=ImageUtils.roundCornersDefault(bitmap, 0);
			@SuppressWarnings("deprecation")
			BitmapDrawable bd= new BitmapDrawable(bitmap);
			imageView.setBackgroundDrawable(bd);
		}else{
			String path = ImageUtils.getImageDirectory().concat(HeadImageUrl);
			imageView.setTag(path);
			Bitmap image = imageCache.get2(path);
			if(image != null){
				//cached image
				@SuppressWarnings("deprecation")
				BitmapDrawable bd= new BitmapDrawable(image);
				imageView.setBackgroundDrawable(bd);
			}else{
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(path, HeadImageUrl, imageCallback,true);
				if(bitmap == null){
					Bitmap defalutHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
					// getHeadScale() is a float, so dividing by the int height is done in float;
					// e.g. 200 / 64 = 3.125.
					float ratio = getHeadScale() / defalutHead.getHeight();
					bitmap = ImageUtils.scaleBitmapUniform(defalutHead, ratio);
					bitmap=ImageUtils.roundCornersDefault(bitmap, 0);
					@SuppressWarnings("deprecation")
					BitmapDrawable bd= new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(bd);
				}else{
					float ratio = getHeadScale() / bitmap.getHeight();
					bitmap = ImageUtils.scaleBitmapUniform(bitmap, ratio);
					
					//圆角
					bitmap=ImageUtils.roundCornersDefault(bitmap, 0);
					@SuppressWarnings("deprecation")
					BitmapDrawable bd= new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(bd);					
					//localCache					
					this.imageCache.put(bitmap, path);
				}
			}
		}
	}	
	final float getHeadScale() {
        // e.g. density 3.0 gives a 300-pixel head height.
        return context.getResources().getDisplayMetrics().density * 100;
    }
	
	/**
	 * Null or empty gives 1. Otherwise Integer.valueOf is unboxed to int and throws
	 * NumberFormatException on non-numeric text.
	 */
	public int parseLevel(String levelStr) {
		if ("".equals(levelStr)||levelStr==null) {
			return 1;
		} else {
			return Integer.valueOf(levelStr);
		}
	}
	
	/**
	 * Stores the logged-in ID in the global AppConfig.userId, defaulting to 0 here, and keeps the
	 * nickname and head URL for FollowClickListener's remark.
	 */
	public void loadLoginInfo(){ //读取本地登陆数据
		
		SharedPreferences perferences = context.getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		perferences.edit();

		AppConfig.userId = perferences.getInt("uId", 0);
		userNickName = perferences.getString("uNickName", "");
		userHeadUrl = perferences.getString("uHeadImageUrl", "");
		
	}
	public void setData(List data) {
		// A null list is ignored and the previous list stays in place.
		if (data != null) {
			this.items = data;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (BookBase) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ThreeFriendViewHolder holder;
		if(convertView !=null){
			// A recycled row carries the holder stored as its tag when it was first inflated in
			// the branch below.
			holder = (ThreeFriendViewHolder)convertView.getTag();
		}
		else{
			holder = new ThreeFriendViewHolder(this);
			convertView = inflater.inflate(R.layout.find_three_friend_item, null);						
			holder.headImage = (ImageView) convertView.findViewById(R.id.ivFTFIUserPic);
			holder.nickNameText = (TextView) convertView.findViewById(R.id.tvFTFINickName);
			holder.gradeIcon = (ImageView) convertView.findViewById(R.id.ivFTFIGrade);
			holder.gradeText = (TextView) convertView.findViewById(R.id.tvFTFIGrade);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.ivFTFISex);
			holder.addressText = (TextView) convertView.findViewById(R.id.tvFTFIAddress);
			holder.explainText = (TextView) convertView.findViewById(R.id.tvFTFIExplain);
			holder.followIcon = (ImageView) convertView.findViewById(R.id.ivFTFIIsFWI);			
			convertView.setTag(holder);
		}
		BookBase b = (BookBase) items.get(position);		
		// Appending "" turns a null title into the text "null".
		holder.nickNameText.setText(b.getTitle()+"");
		int level = parseLevel(b.getTags());
		holder.gradeText.setText(level+"");
		// The level picks a badge band: 15 falls in 10-19, anything at or below 9 uses the first
		// band, and 40 and above uses the last.
		if(level<=9){
			holder.gradeIcon.setImageResource(R.drawable.level_1_9);
			holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		}else if(level>=10&&level<=19){
			holder.gradeIcon.setImageResource(R.drawable.level_10_19);
			holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
		}else if(level>=20&&level<=29){
			holder.gradeIcon.setImageResource(R.drawable.level_20_29);
			holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
		}else if(level>=30&&level<=39){
			holder.gradeIcon.setImageResource(R.drawable.level_30_39);
			holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
		}else if(level>=40){
			holder.gradeIcon.setImageResource(R.drawable.level_40_45);
			holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		// Sex comes from getPubDate: "男" shows the man icon, "女" the woman icon, and any other
		// value hides the icon with GONE.
		if("男".equals(b.getPubDate())){
			holder.sexIcon.setBackgroundResource(R.drawable.man);
		}else if("女".equals(b.getPubDate())){
			holder.sexIcon.setBackgroundResource(R.drawable.woman);
		}else{
			holder.sexIcon.setVisibility(View.GONE);
		}
		holder.explainText.setText(b.getPublisher());
		
		String addressName = "";
		if (!"".equals(b.getIsbn())&&b.getIsbn()!=null) {
			addressName = b.getIsbn();
		}
		if (!"".equals(b.getLanguage())&&b.getLanguage()!=null) {	
			// Both parts are concatenated with no separator; e.g. "A" and "B" show "AB", and a
			// null part contributes nothing.
			addressName = addressName + b.getLanguage();
		}
		holder.addressText.setText(addressName);
		// exact match against the followed IDs, not a substring of the joined list
		if(FindUserAdapter.containsId(friendIdArray, b.getPageIndex()+"")){
				holder.followIcon.setImageResource(R.drawable.cancel_follow);
				// These writes change the single adapter-wide canFollow that any row's
				// FollowClickListener reads when clicked.
				canFollow = false;
		}else{	
			if(followedPositions.get(b.getPageIndex())==null){
				holder.followIcon.setImageResource(R.drawable.add_follow);
				canFollow = true;
				}else{
				holder.followIcon.setImageResource(R.drawable.cancel_follow);
				}
		}
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// item.
		holder.followIcon.setOnClickListener(new FollowClickListener(this, b, holder, position));
		setHeadImage(holder.headImage,b.getAuthor());
		return convertView;
	}
}
