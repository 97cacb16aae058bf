/*
 * Item click listener for the private song list whose onItemClick does nothing, so a plain tap on
 * a row has no effect.
 */
package com.velvivex.activity;

import android.view.View;
import android.widget.AdapterView;

/*
	私密歌曲列表项点击监听
 */
class PrivateMusicItemClickListener implements AdapterView.OnItemClickListener
{
    final MePrivateMusicActivity activity;    
    
    PrivateMusicItemClickListener(MePrivateMusicActivity activity)
    {
    	super();
    	this.activity=activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) 
	{
		
	}
}
