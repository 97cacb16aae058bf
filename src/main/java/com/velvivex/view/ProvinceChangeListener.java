/*
 * Refills the city wheel of an AddressPickerDialog each time its province wheel moves to a new
 * index. The province's query code is its index plus one, and the city names come from
 * RegionDatabase. When the first city repeats the province name, the zones under that city are
 * shown instead.
 */
package com.velvivex.view;

import com.example.dateselect.util.ArrayWheelAdapter;
import com.example.dateselect.util.OnWheelChangedListener;
import com.example.dateselect.util.WheelView;
import com.velvivex.db.RegionDatabase;
import com.velvivex.model.KeyValue;
import com.velvivex.model.SelectOption;

import java.util.List;

class ProvinceChangeListener implements OnWheelChangedListener {

	final AddressPickerDialog dialog;
	private final RegionDatabase addressDatabase;

	ProvinceChangeListener(AddressPickerDialog dialog,
			RegionDatabase addressDatabase) {
		this.dialog = dialog;
		this.addressDatabase = addressDatabase;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Assumes provinces are coded 1, 2, 3 and so on in wheel order: index 0 queries "1" and
		// index 4 queries "5".
		String code = new StringBuilder(String.valueOf(newValue + 1))
				.toString();
		List<KeyValue> cities = addressDatabase
				.getCities(code);

		String city = dialog.provinceNames[newValue];
		dialog.cityNames = new String[cities.size()];
		for (int i = 0; i < cities.size(); ++i) {
			dialog.cityNames[i] = cities.get(i).getValue();
		}

		// 直辖市的第一个城市与省名相同时，改用其下属区县
		if (city.equals(dialog.cityNames[0])) {
			// Zones are looked up by the first city's extra field; an empty result keeps the city
			// list as it is.
			KeyValue kv = cities.get(0);
			List<SelectOption> zones = addressDatabase
					.getZones(kv.getExtra());
			if (zones.size() > 0) {
				dialog.cityNames = new String[zones.size()];
				for (int i = 0; i < zones.size(); ++i) {
					dialog.cityNames[i] = zones.get(i).getValue();
				}
			} else {
				dialog.cityNames = dialog.cityNames;
			}
		}
		dialog.cityWheel
				.setAdapter(new ArrayWheelAdapter(dialog.cityNames));
		dialog.cityWheel.TEXT_SIZE = 20;
		// Resets to the first entry so the selection never points past the end of a shorter new
		// list.
		dialog.cityWheel.setCurrentItem(0);
	}

};
