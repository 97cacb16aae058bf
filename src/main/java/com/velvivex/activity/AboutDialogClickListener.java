/*
 * Dialog button listener that keeps a reference to its AboutActivity; a click on any button runs
 * no code in onClick.
 */
package com.velvivex.activity;

import android.content.DialogInterface;

class AboutDialogClickListener implements DialogInterface.OnClickListener
{
    AboutDialogClickListener(final AboutActivity owner){
        super();
        ownerActivity = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
    
    final AboutActivity ownerActivity;

}
