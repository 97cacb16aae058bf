/*
 * Closes the share popup and opens an SMS compose screen through ACTION_SENDTO with a bare
 * "smsto:" URI, so no recipient is filled in. The sms_body extra prefills a fixed text around the
 * badge's name.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShareSmsClickListener implements View.OnClickListener {
    final BadgeActivity activity;
    
    ShareSmsClickListener(BadgeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.sharePopup.dismiss();
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
        intent.putExtra("sms_body", "\u6211\u521A\u521A\u5728@\u65E0\u9650\u5531\u83B7\u5F97\u4E00\u679A\u3010" + this.activity.badgeVo.getName() + "\u3011\u5FBD\u7AE0\uFF01\u5E94\u7528\u4E0B\u8F7D\u5730\u5740>>>http://app.example ");
        this.activity.startActivity(intent);
    }
}
