/*
 * Bottom popup with two linked wheels, provinces and their cities, filled from a region database
 * that is copied out of the app's raw resources when absent. The constructor copies the file if
 * needed, fills the province wheel, shows a one-entry placeholder in the city wheel, and adds
 * ProvinceChangeListener, which refills cityWheel whenever the province wheel moves.
 * provinceNames, cityNames and both wheels are package-visible so that listener can read and
 * replace them. The confirm listener gets this dialog and the caller's Handler; the cancel and
 * outside-touch listeners get this dialog.
 */
package com.velvivex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.dateselect.util.ArrayWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.velvivex.R;
import com.velvivex.db.RegionDatabase;
import com.velvivex.model.Tag;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class AddressPickerDialog extends PopupWindow {
	/**
	 * Province names in query order; a province wheel index is also an index into this array.
	 */
	String[] provinceNames;
	/**
	 * Assigned only by ProvinceChangeListener, so it stays null until the province wheel first
	 * changes.
	 */
	String[] cityNames;
	View contentView;
	private Button cancelButton;
	private Button confirmButton;
	WheelView provinceWheel;
	WheelView cityWheel;

	/**
	 * One-entry list shown in the city wheel until a province change replaces it.
	 */
	private String[] defaultCities = new String[] { "北京市" };

	public AddressPickerDialog(Activity context, Handler handler) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		contentView = layoutInflater.inflate(R.layout.dialog_address, null);

		cancelButton = (Button) contentView.findViewById(R.id.btDLACancel);
		confirmButton = (Button) contentView.findViewById(R.id.btDLAConfirm);
		provinceWheel = (WheelView) contentView.findViewById(R.id.wvDLAProvince);
		cityWheel = (WheelView) contentView.findViewById(R.id.wvDLACity);

		// Runs before the region queries below so the database file is already at its path on
		// first launch.
		copyAddressDatabase(context);

		final RegionDatabase regionDatabase = RegionDatabase.getInstance(context);
		List<Tag> provinces = regionDatabase.getProvinces();

		provinceNames = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); ++i) {
			provinceNames[i] = provinces.get(i).getName();
		}

		provinceWheel.setAdapter(new ArrayWheelAdapter(provinceNames));
		provinceWheel.TEXT_SIZE = 20;
		provinceWheel.setCurrentItem(0);

		cityWheel.setAdapter(new ArrayWheelAdapter(defaultCities));
		cityWheel.TEXT_SIZE = 20;
		cityWheel.setCurrentItem(0);

		// setCurrentItem(0) above runs before this listener is added, so that initial selection
		// does not trigger a city refill.
		provinceWheel.addChangingListener(new ProvinceChangeListener(
				this, regionDatabase));

		confirmButton.setOnClickListener(new DateConfirmClickListener(this,
				handler));
		cancelButton.setOnClickListener(new AddressCancelClickListener(this));
		
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Color.TRANSPARENT is 0, so the value is 0xB0000000: black at alpha 176 of 255, which
		// dims what lies behind the popup.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT - 0x50000000);
		this.setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new AddressOutsideTouchListener(this));
	}

	private void copyAddressDatabase(Context context) {
		File addressFile = context.getDatabasePath("cpcz.db");
		try {
			// Copies only when no file exists, so an existing database is never overwritten.
			if (!addressFile.exists()) {
				// 得到资源中的Raw数据流
				InputStream is = context.getResources().openRawResource(
						R.raw.cpcz);
				BufferedOutputStream fos = null;
				// Copies the raw resource in 5120-byte chunks; read returns -1 at the end of the
				// stream.
				byte[] buffer = new byte[5120];
				try {
					is = new BufferedInputStream(is);
					// 得到数据库的输出流
					addressFile.getParentFile().mkdirs();
					fos = new BufferedOutputStream(new FileOutputStream(
							addressFile));
					int length = 0;
					while ((length = is.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
					fos.flush();
				} finally {
					// `is` now refers to the buffered wrapper, and closing it also closes the raw
					// stream underneath.
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so construction continues and the queries run
			// against whatever file is present.
			e.printStackTrace();
		}
	}
}
