/*
 * Handles a click on a ThreeFriendAdapter row's follow icon. When the adapter allows following and
 * the row is not the logged-in user, it sends an add-friendship request and, from the reply,
 * updates the icon and the adapter's followedPositions. For the user's own row it shows a toast
 * instead.
 */
package com.velvivex.adapter;

import android.view.View;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;

class FollowClickListener implements View.OnClickListener {
    private final BookBase user;
    private final ThreeFriendViewHolder holder;
    private final int position;

    FollowClickListener(ThreeFriendAdapter adapter, BookBase item, ThreeFriendViewHolder holder, int position) {
        this.adapter = adapter;
        this.user = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        // canFollow is the adapter's shared field and every getView rewrites it, so at click time
        // it holds the value from the most recently bound row; when it is false the click does
        // nothing.
        if(adapter.canFollow){
            //关注
            if(user.getPageIndex()!=AppConfig.userId){
                adapter.loadLoginInfo();
                //非自己做处理
                final String remark = adapter.userNickName + "开始关注你了" + "||||"+adapter.userHeadUrl + "||||" + AppConfig.userId;
                // addFriendship runs on a worker thread and its result is applied on the UI
                // thread. An exception leaves result as "".
                new Thread() {
                    public void run() {
                        String result = "";
                        try {
                            result = adapter.followApi.addFriendship(AppConfig.userId+"", user.getPageIndex(), remark);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String answer = result;
                        adapter.handler.post(new Runnable() {
                            public void run() {
                                // Only "true" counts as success and records the follow. "false"
                                // sends 2 and shows add_follow. Any other reply, including the ""
                                // left by an exception, sends 2 but shows cancel_follow.
                                if("true".equals(answer)){
                                    adapter.handler.sendEmptyMessage(1);
                                    holder.followIcon.setImageResource(R.drawable.cancel_follow);		                   			
                                    adapter.followedPositions.put(user.getPageIndex(), position);
                                }else if("false".equals(answer)){
                                    adapter.handler.sendEmptyMessage(2);
                                    holder.followIcon.setImageResource(R.drawable.add_follow);
                                }else {
                                    adapter.handler.sendEmptyMessage(2);
                                    holder.followIcon.setImageResource(R.drawable.cancel_follow);
                                }
                            }
                        });
                    }
                }.start();
            }else{
                Toast.makeText(adapter.context, "你要关注别人哦！", 300).show();
            }						                		                
        }
    }

    /**
     * The adapter supplies canFollow, login data, followApi, the handler and followedPositions.
     */
    final ThreeFriendAdapter adapter;
}
