/*
 * Keeps the activity's content box within a length limit and shows a running count. Before each
 * edit the current text is remembered. After it, the counter becomes "length/140", and if the
 * remembered text is longer than maxTextLength, the character just before the cursor is removed
 * and the cursor moves back one place.
 */
package com.velvivex.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher {

    private CharSequence previousText;
    private int selectionStart;
    private int selectionEnd;
    final UpRecordActivity activity;

    LengthLimitWatcher(UpRecordActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
       activity.textCountView.setText(editable.length() + "/140");

        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();

        if (previousText.length() > activity.maxTextLength) {
            editable.delete(selectionStart-1, selectionEnd);
            int tempSelection = selectionStart - 1;
           // Setting the text again fires this watcher once more, now with the shortened text.
           activity.contentEdit.setText(editable);
           activity.contentEdit.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
