/*
 * Supplies the cells of one emoji page in a grid. In face mode every cell is an icon resource from
 * DeviceUtil.getFaceIcons(type). In gif mode cells are bitmaps decoded from asset .gif files,
 * picked by position and type, then shrunk. Decode failures leave the cell without an image.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velvivex.util.DeviceUtil;

import java.io.IOException;

public class EmojiGridAdapter extends BaseAdapter {
	
	private Context context;
	private EmojiMode mode;
	private int type;
	
	public EmojiGridAdapter(Context context,int type, EmojiMode mode) {
		this.context = context;
		this.type = type;
		this.mode = mode;
	}
	@Override
	public int getCount() {
		// Face mode always gives 15 cells. Gif mode gives 6 for type 1 and 1 for any other type,
		// so non-1 types only ever render position 0.
		int length = EmojiMode.face.equals(mode) ? 15 : 1;
		if(length == 1)
			length = type == 1 ? 6 : 1;
		return length;
	}

	@Override
	public Object getItem(int index) {
		// Indexes the face item table in both modes.
		return DeviceUtil.getFaceItems()[index];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int newValue;
		// A new ImageView is built on every call; convertView is not reused.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if(EmojiMode.face.equals(mode))
		{
			newValue = DeviceUtil.getFaceIcons(type)[position];
			imageView.setImageResource(newValue);
		}
		else
		{
			Bitmap newBitmap = null;
			try
			{
				switch (position) 
				{
				case 0:
					// Position 0 is the only slot whose asset depends on type; positions 1 to 5
					// are reachable only when type is 1.
					if(type == 1)
						newBitmap = BitmapFactory.decodeStream(context.getAssets().open("beeclap.gif"));
					else
						newBitmap = BitmapFactory.decodeStream(context.getAssets().open("rabbitsayhi.gif"));
					break;
				case 1:
					newBitmap = BitmapFactory.decodeStream(context.getAssets().open("beeflower.gif"));
					break;
				case 2:
					newBitmap = BitmapFactory.decodeStream(context.getAssets().open("catfinger.gif"));
					break;
			
				case 3:
					newBitmap = BitmapFactory.decodeStream(context.getAssets().open("catsayhi.gif"));
					break;
				case 4:
					newBitmap = BitmapFactory.decodeStream(context.getAssets().open("rabbitLove.gif"));
					break;
				case 5:
					newBitmap = BitmapFactory.decodeStream(context.getAssets().open("rabbitNotHear.gif"));
					break;
				}
				// shrink the decoded frame to 40% of its size
				newValue = (int) (newBitmap.getWidth() * 0.4);
				// The cast truncates, so a 101x75 frame becomes 40x30.
				int height = (int) (newBitmap.getHeight() * 0.4);
				newBitmap = Bitmap.createScaledBitmap(newBitmap, newValue, height, true);
			}
			catch(IOException e)
			{
				// If the asset cannot be opened, newBitmap is still null and the cell is left
				// empty.
				e.printStackTrace();
			}
			catch(OutOfMemoryError e)
			{
				// Drops the reference and asks for a collection so that later cells have a better
				// chance to decode.
				newBitmap = null;
				System.gc();
				e.printStackTrace();
			}
			imageView.setImageBitmap(newBitmap);
		}
		return imageView;
	}
}
