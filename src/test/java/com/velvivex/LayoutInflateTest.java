/*
 * Robolectric tests that every generated layout id inflates and that the bundled region database
 * can be queried. The layout test collects each failure with its root cause instead of stopping at
 * the first one, so a single run reports every broken layout. The database test copies the raw
 * resource to a temp file, because SQLite opens a path rather than a stream, and then runs two
 * lookups.
 */
package com.velvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

	/** Every layout in com.velvivex.R inflates, custom views included. */
	@Test
	public void everyLayoutInflates() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LayoutInflater inflater = LayoutInflater.from(context);
		List<String> failed = new ArrayList<String>();
		Field[] fields = R.layout.class.getFields();
		for (Field f : fields) {
			try {
				// The FrameLayout parent supplies layout params to the root view, and attachToRoot
				// false keeps the inflated tree detached from it.
				assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(context), false));
			} catch (Throwable t) {
				// The chain is walked to its deepest cause, because that cause names what actually
				// failed rather than the exception that wraps it.
				Throwable c = t;
				while (c.getCause() != null) {
					c = c.getCause();
				}
				failed.add(f.getName() + ": " + c);
			}
		}
		// Guards against reflection finding no layout fields, which would let the empty failure
		// list pass without testing anything.
		assertTrue(fields.length > 190);
		// The joined failures become the assertion message, one layout per line.
		assertEquals(String.join("\n", failed), 0, failed.size());
	}

	/** The bundled region database answers the queries db.RegionDatabase runs. */
	@Test
	public void regionDatabaseHasProvincesAndCities() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = File.createTempFile("cpcz", ".db");
		InputStream in = context.getResources().openRawResource(R.raw.cpcz);
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, so each pass writes exactly the n bytes just read.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		android.database.Cursor c = db.rawQuery("select * from T_Province", null);
		assertTrue(c.moveToFirst());
		assertEquals("北京市", c.getString(c.getColumnIndex("ProName")));
		c.close();
		// Province id 3 is expected to have more than one city row.
		c = db.rawQuery("select * from T_City where ProID=?", new String[] { "3" });
		assertTrue(c.getCount() > 1);
		c.close();
		db.close();
	}
}
