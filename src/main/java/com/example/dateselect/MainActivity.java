/*
 * Sets up three wheel pickers (a day wheel with three fixed labels, an hour wheel bounded by 0 and
 * 23, and a minute wheel bounded by 0 and 59) and, when the button is pressed, writes the selected
 * values into a text view. The wheels are public static fields, so any code can read them, and
 * each run of onCreate replaces them with the new layout's views. The click handler reads the
 * wheels only at click time, so it always shows the current selection.
 */
package com.example.dateselect;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.dateselect.util.ArrayWheelAdapter;
import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.WheelView;

public class MainActivity extends Activity {
	public static WheelView days;
	public static WheelView hour;
	public static WheelView mins;
	private Button btn_ok;
	TextView txt_show_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because each findViewById below looks up its view in it.
		setContentView(R$layout.activity_main);
		days = (WheelView) findViewById(R$id.days);
		hour = (WheelView) findViewById(R$id.hour);
		mins = (WheelView) findViewById(R$id.mins);
		txt_show_time = (TextView) findViewById(R$id.txt_show_time);
		btn_ok = (Button) findViewById(R$id.btn_ok);
		String[] days_string = {"今天", "明天","后天"};
		days.setAdapter(new ArrayWheelAdapter(days_string));
		days.TEXT_SIZE = 30;
		// Preselects index 1, the second of the three day labels.
		days.setCurrentItem(1);

		hour.setAdapter(new NumericWheelAdapter(0, 23));
		hour.setLabel("点");
		hour.TEXT_SIZE = 30;

		mins.setAdapter(new NumericWheelAdapter(0, 59));
		mins.setLabel("分");
		mins.TEXT_SIZE = 30;
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The parts are joined with no separators, and the day wheel gets no unit label.
				// Only hour and minute append their labels. If getItem returned null,
				// StringBuilder would append the text "null".
				txt_show_time.setText(new StringBuilder()
						.append(days.getAdapter().getItem(days.getCurrentItem()))
						.append(hour.getAdapter().getItem(hour.getCurrentItem()))
						.append(hour.getLabel())
						.append(mins.getAdapter().getItem(mins.getCurrentItem()))
						.append(mins.getLabel())
						.toString());
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R$menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
