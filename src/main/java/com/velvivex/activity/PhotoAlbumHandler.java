/*
 * Runs on the thread of the Handler it is given to. It turns the numbered messages from the
 * album's worker threads and click paths into UI work: toasts, saving the avatar URL, removing a
 * deleted photo, toggling the title and bottom bars, and placing a loaded bitmap. Each message,
 * whatever its code, ends by dismissing the progress dialog. The method returns false, so the
 * Handler's own handleMessage also runs.
 */
package com.velvivex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

class PhotoAlbumHandler implements Handler.Callback {
    final PhotoAlbumActivity activity;
    
    PhotoAlbumHandler(PhotoAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                Toast.makeText(activity, "设置头像成功", 200).show();
                // Stores the URL of the current photoInfo under "uHeadImageUrl" in the private
                // "wmusicUserLogin" preferences. photoInfo is read when the message is handled, so
                // it must still hold the photo chosen for the avatar. commit writes the change
                // synchronously on this thread.
                SharedPreferences sharedata = activity.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedata.edit();
                edit.putString("uHeadImageUrl", activity.photoInfo.getText());
                edit.commit();
                break;
                
            case 12:
                Toast.makeText(activity, "设置头像失败", 200).show();
                break;
                
            case 21:
                Toast.makeText(activity, "相片已保存到 /DCIM/Camera/valriro/Photo 目录下", 200).show();
                break;
                
            case 22:
                Toast.makeText(activity, "保存失败", 200).show();
                break;
                
            case 23:
                // Codes 21 and 23 show the same saved-to-folder toast.
                Toast.makeText(activity, "相片已保存到 /DCIM/Camera/valriro/Photo 目录下", 200).show();
                break;
                
            case 24:
                activity.initPhotoView();
                break;
                
            case 25:
                ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
                break;
                
            case 41:
                // Removes the deleted photo; an empty list means the last photo is gone and the
                // screen closes.
                activity.photos.remove(msg.obj);
                // remove(Object) drops the first entry equal to msg.obj. If none matches, the list
                // is unchanged and only the size check decides what happens. Once the list is
                // empty, the activity finishes instead of refreshing.
                if (activity.photos.size() > 0) {
                    activity.refreshPhotoList();
                } else {
                    activity.finish();
                }
                Toast.makeText(activity, "删除成功", 200).show();
                break;
                
            case 42:
                Toast.makeText(activity, "删除失败", 200).show();
                break;
                
            case 51:
                // showing is kept in step with the bars' visibility: false here, true in 52.
                activity.showing = false;
                activity.titleLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                break;
                
            case 52:
                activity.showing = true;
                activity.titleLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                new PhotoAlbumDelayThread(activity).start();
                break;
                
            case 53:
                activity.loadingBar.setVisibility(View.GONE);
                BitmapDrawable bd = new BitmapDrawable(activity.loadedImage);
                activity.photoView.setBackgroundDrawable(bd);
                // The activity drops its reference once the bitmap is wrapped for the view.
                activity.loadedImage = null;
                break;
                
            default:
                break;
        }
        // Runs for every code, including unknown ones that reach the default branch.
        DialogHelper.dismissProgress();
        return false;
    }
}
