/*
 * Runs main under Robolectric and checks what a user would see. Each test writes files into the
 * statuses folder of the shadowed external storage, starts the app through AppStart.start with a
 * storage answer, and may tap views by id name, text or tag through AppStart.tap. The checks then
 * read the wrapped views main filled in, the copies under ssaver, the last alert dialog, the
 * intents main started and the lines logged under the B4A tag. Because start resets main's static
 * state, one test can start the app more than once.
 */
package status.saver.whatsapp.whatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/** Status files in the phone's statuses folder. */
	static File statuses(String... names) throws Exception {
		// This folder is under the external storage that AppStart.start(null, ...) leaves in
		// place, so main lists these same files; call this before start.
		File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
		// mkdirs still makes an empty folder when no names are given, so a later call with no
		// names, as in assertSaved, just returns the folder.
		dir.mkdirs();
		// Each file holds the single byte 1, which assertSaved compares byte for byte with its
		// copy.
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
		assertTrue(ssaver().isDirectory());
		// getLatestDialog must not be null here, or this line throws; the check is that the last
		// dialog is closed once startup ends.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static File ssaver() {
		return new File(Environment.getExternalStorageDirectory(), "ssaver");
	}

	private static void assertSaved(main m, String file, String message) throws Exception {
		assertArrayEquals(Files.readAllBytes(new File(statuses(), file).toPath()), Files.readAllBytes(new File(ssaver(), file).toPath()));
		assertEquals(1, m._savedgrid.getObject().getChildCount());
		// One saved file makes one row, so the panel is 150 high.
		assertEquals(150, m._scrollview3.getPanel().getObject().getLayoutParams().height);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Status Saver", shadowOf(dialog).getTitle());
		assertEquals(message, shadowOf(dialog).getMessage());
		assertEquals(2, m._tabhost1.getCurrentTab());
	}

	@Test
	public void imageGridShowsEachPictureAndItsButtonSavesIt() throws Exception {
		// Only the jpg and png get image cells; c.mp4 and d.txt are left out, as the tag set below
		// shows.
		statuses("a.jpg", "b.png", "c.mp4", "d.txt");
		main m = AppStart.start(null, true);
		ViewGroup grid = m._imagegrid.getObject();
		HashSet<Object> tags = new HashSet<Object>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(130, grid.getChildAt(i).getLayoutParams().width);
			assertNotNull(((ImageView) AppStart.find(grid.getChildAt(i), "imageview2", new ArrayList<View>()).get(0)).getDrawable());
			// Each button's tag is its file name, which tap's NAME=TAG form uses to pick one; a
			// set is used because cell order is not checked.
			tags.add(AppStart.find(grid.getChildAt(i), "btndownloadimg", new ArrayList<View>()).get(0).getTag());
		}
		assertEquals(new HashSet<Object>(Arrays.asList("a.jpg", "b.png")), tags);
		AppStart.tap(m, "btndownloadimg=b.png");
		assertSaved(m, "b.png", "Image Saved");
	}

	@Test
	public void videoGridPreparesEachPlayerAndItsButtonSavesIt() throws Exception {
		File dir = statuses("v.mp4", "a.jpg");
		main m = AppStart.start(null, true);
		// Taps the tab title by its text; tap climbs to the first clickable parent.
		AppStart.tap(m, "Videos");
		VideoView player = (VideoView) AppStart.find(m._videogrid.getObject(), "simpleexoplayerview2", new ArrayList<View>()).get(0);
		// The player plays the status file where it is, not a copy.
		assertEquals(new File(dir, "v.mp4").getPath(), shadowOf(player).getVideoPath());
		AppStart.tap(m, "btndownloadvid=v.mp4");
		assertSaved(m, "v.mp4", "Video Saved");
		player = (VideoView) AppStart.find(m._savedgrid.getObject(), "simpleexoplayerview1", new ArrayList<View>()).get(0);
		// After saving, the saved grid's player points at the copy in ssaver.
		assertEquals(new File(ssaver(), "v.mp4").getPath(), shadowOf(player).getVideoPath());
	}

	@Test
	public void missingSsaverIsLoggedAndTheBannerStillComes() throws Exception {
		statuses("a.jpg");
		// A plain file named ssaver takes the folder's place, so main cannot make the folder; the
		// test still wants one log line and the banner.
		Files.write(ssaver().toPath(), new byte[] {1});
		main m = AppStart.start(null, true);
		assertFalse(ssaver().isDirectory());
		assertEquals(1, logged("ssaver can't be listed"));
		assertNotNull(m._banneradv.getObject().getParent());
	}

	@Test
	public void storageIsListedOnlyOnceTheUserAllowsIt() throws Exception {
		statuses("a.jpg");
		// false denies storage: nothing is listed, no dialog stays open, and the banner is still
		// added.
		main m = AppStart.start(null, false);
		assertTrue(AppStart.find(m.getWindow().getDecorView(), "pnlimg", new ArrayList<View>()).isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(m._banneradv.getObject().getParent());
		// null leaves the request open, so nothing is listed until the answer below; start resets
		// main, so this runs as a new process on the same storage.
		m = AppStart.start(null, null);
		assertTrue(AppStart.find(m.getWindow().getDecorView(), "pnlimg", new ArrayList<View>()).isEmpty());
		AppStart.answer(m, true);
		// The answer only resumes main; idling lets it list the folder and make ssaver.
		AppStart.idle(3000);
		assertTrue(ssaver().isDirectory());
		assertEquals(1, AppStart.find(m.getWindow().getDecorView(), "pnlimg", new ArrayList<View>()).size());
	}

	@Test
	public void gridsCountEachCellAndALastHalfRow() throws Exception {
		// Three images make two rows of two cells, the last half full: 2 × 150 = 300; the one
		// video makes one row, 150.
		statuses("a.jpg", "b.jpg", "c.png", "v.mp4");
		// ssaver holds a.jpg, .nomedia and v.mp4, yet its panel is one row of 150, so .nomedia
		// does not get a cell.
		ssaver().mkdir();
		for (String name : new String[] {"a.jpg", ".nomedia", "v.mp4"})
			Files.write(new File(ssaver(), name).toPath(), new byte[] {1});
		main m = AppStart.start(null, true);
		assertEquals(300, m._scrollview1.getPanel().getObject().getLayoutParams().height);
		assertEquals(150, m._scrollview2.getPanel().getObject().getLayoutParams().height);
		assertEquals(150, m._scrollview3.getPanel().getObject().getLayoutParams().height);
	}

	@Test
	public void rateAndShareStartTheStoreIntents() throws Exception {
		statuses();
		main m = AppStart.start(null, true);
		AppStart.tap(m, "imgrate");
		// AppStart.answer already took the permission dialog's intent, so the next started one is
		// the rate intent.
		Intent rate = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=status.saver.whatsapp.whatsapp", rate.getDataString());
		AppStart.tap(m, "imgshare");
		Intent chooser = shadowOf(m).getNextStartedActivity();
		// The chooser carries the share intent as its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=status.saver.whatsapp.whatsapp"));
	}

	@Test
	public void bannerHeightFollowsScreenSizeAndOrientation() throws Exception {
		statuses();
		String[] screens = {"w320dp-h470dp-mdpi", "w470dp-h320dp-mdpi", "w411dp-h891dp-xxhdpi"};
		// The first two screens share a diagonal, hypot(320, 470) / 160 ≈ 3.55 inches, and differ
		// only in orientation; the third is 90 dip at xxhdpi's scale of 3, which is 270 pixels.
		int[] heights = {50, 32, 90 * 3};
		for (int i = 0; i < 3; i++) {
			// Set before start so that the new activity is built for this screen.
			RuntimeEnvironment.setQualifiers(screens[i]);
			main m = AppStart.start(null, true);
			AbsoluteLayout.LayoutParams banner = (AbsoluteLayout.LayoutParams) m._banneradv.getObject().getLayoutParams();
			assertEquals(screens[i], heights[i], banner.height);
			// The banner ends at the layout's bottom edge.
			assertEquals(screens[i], m.layout.getHeight() - heights[i], banner.y);
		}
	}

	/** How many of the app's log lines hold text. */
	private static int logged(String text) {
		int lines = 0;
		// Counts matching lines, not occurrences, over the B4A log lines so far.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			lines += item.msg.contains(text) ? 1 : 0;
		return lines;
	}

	@Test
	public void interstitialShowsOnEachSwitchAwayFromTheFirstTab() throws Exception {
		statuses();
		main m = AppStart.start(null, true);
		AppStart.tap(m, "Videos");
		// Images to Videos shows the ad once; Videos back to Images shows none; Images to Saved
		// Files brings the count to 2.
		assertEquals(1, logged("Interstitial ad shown"));
		AppStart.tap(m, "Images");
		assertEquals(1, logged("Interstitial ad shown"));
		AppStart.tap(m, "Saved Files");
		assertEquals(2, logged("Interstitial ad shown"));
	}

	@Test
	public void subsThatNothingCallsRunOnTheSameParts() throws Exception {
		File dir = statuses("a.jpg", "v.mp4");
		// A subfolder among the files, which _showdirectories lists as [folder].
		new File(dir, "folder").mkdir();
		main m = AppStart.start(null, true);
		main._loadimages();
		assertNotNull(m._imageview1.getObject().getDrawable());
		// After _loadimages the image panel is three layout widths high.
		assertEquals(3 * m.layout.getWidth(), m._scrollview1.getPanel().getObject().getLayoutParams().height);
		main._loadvideos();
		assertEquals(new File(dir, "v.mp4").getPath(), shadowOf(m._simpleexoplayerview1.getObject()).getVideoPath());
		main._showdirectories(dir.getPath());
		assertEquals("[folder]", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
