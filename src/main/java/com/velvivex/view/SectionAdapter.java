/*
 * Contract for adapters whose flat list positions mix section headers with items, and which map
 * those positions back to their sections.
 */
package com.velvivex.view;

import android.view.View;
import android.view.ViewGroup;

public interface SectionAdapter {
	View getHeaderView(int section, View convertView, ViewGroup parent);
	int getHeaderViewType(int section);
    boolean isHeader(int position);
    int getSectionForPosition(int position);
    int getCount();
}
