/*
 * Abstract base for list item click handlers with no members, so subclasses implement onItemClick.
 */
package com.velvivex.view;

import android.widget.AdapterView;

public abstract class BaseItemClickListener implements AdapterView.OnItemClickListener {
}
