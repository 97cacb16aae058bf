/*
 * Runnable that hides the owner's overlay text with GONE, which frees its layout space; because it
 * changes a view, it belongs on the UI thread.
 */
package com.velvivex.activity;

import android.view.View;

class HideLoadingRunnable implements Runnable
{
    HideLoadingRunnable(final FindKTVAddressActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    @Override
    public void run()
    {
        ownerActivity.overlayText.setVisibility(View.GONE);
    }
    
    final FindKTVAddressActivity ownerActivity;
    
}
