package status.saver.whatsapp.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** Status files in the phone's statuses folder. */
	static File statuses(String... names) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
		dir.mkdirs();
		for (String name : names)
			Files.write(new File(dir, name).toPath(), new byte[] {1});
		return dir;
	}

	@Test
	public void startShowsTheThreeTabsAndMakesSsaver() throws Exception {
		statuses();
		main m = AppStart.start(null, true);
		TabWidget tabs = m._tabhost1.getObject().getTabWidget();
		String[] titles = {"Images", "Videos", "Saved Files"};
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < 3; i++)
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ssaver").isDirectory());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
