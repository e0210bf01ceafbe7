/*
 * Runs MWActivity under Robolectric and checks the Android side of the game: the GL view, toasts,
 * the dialogs its handler raises for scores, the shop, the daily gift, exit, confirm and
 * screenshots, reward points, the unpaid purchase path and the promo loader. No GL thread runs, so
 * setUp builds the game, its cover and its map manager by hand and puts them on
 * MWDefenseMain.instance, which the activity's callbacks reach. HTTP goes through a stream handler
 * set once for the whole JVM. A connection fails unless a test sets server; promoted uses server
 * to deliver a list and pictures and records which connections were closed. tearDown removes what
 * the promo loader wrote under /sdcard.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.brivavan.common.PromoteActivity;
import com.brivavan.promo.PromoteItem;
import com.brivavan.promo.PromoteLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** MWActivity under Robolectric: its game view and each message its UI handler serves. */
@RunWith(RobolectricTestRunner.class)
public class MWActivityTest {
	/**
	 * The controller is kept so a test can take the activity through pause and resume.
	 */
	private ActivityController<MWActivity> controller;
	private MWActivity activity;
	/**
	 * This game replaces the one the activity's first frame would build; the cover and mm are read
	 * back through it.
	 */
	private MWDefenseGame game;
	/** Answers the http connections while a test sets it. */
	private static Function<URL, URLConnection> server;
	/** The queries of the closed connections ("null" for the list). */
	private static final Set<String> closed = ConcurrentHashMap.newKeySet();
	/** The promo loader's folder under the fixed path /sdcard. */
	private static final File PROMO = new File("/sdcard/Android/data/org.brivavan.promo");
	/**
	 * Whether /sdcard existed before the test. It decides whether tearDown may remove the folders
	 * above the promo folder.
	 */
	private boolean hadSdcard;

	@BeforeClass
	public static void offline() {
		// the promo list must not reach its servers: every http connection fails unless a test answers it
		try {
			// A JVM accepts only one URL stream handler factory, and a second call throws Error,
			// which is swallowed. Protocols that do not start with http get null, so they keep
			// their default handlers.
			URL.setURLStreamHandlerFactory(p -> p.startsWith("http") ? new URLStreamHandler() {
				protected URLConnection openConnection(URL u) throws IOException {
					if (server != null) {
						return server.apply(u);
					}
					// An IOException makes every unanswered request look like a network failure to
					// the loader.
					throw new IOException("offline test");
				}
			} : null);
		} catch (Error alreadySet) {
		}
	}

	@Before
	public void setUp() {
		hadSdcard = new File("/sdcard").exists();
		// the Android natives are not here: the desktop ones serve the game's font code
		new SharedLibraryLoader().load("gdx");
		new SharedLibraryLoader().load("gdx-freetype");
		// Set after the desktop libraries are loaded, so the Android backend skips its own native
		// loading.
		GdxNativesLoader.disableNativesLoading = true;
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(MWActivity.class).setup();
		activity = controller.get();
		// what the game's first frame builds (no GL thread runs here)
		game = new MWDefenseGame();
		// instance is already set once the activity is set up, so only its game is replaced.
		MWDefenseMain.instance.game = game;
		game.cover = new MWDefenseCover(game);
		game.mm = new MWDefenseMapManager(game);
	}

	@After
	public void tearDown() {
		server = null;
		// Resetting the flag makes the next test's wait depend on its own init.
		PromoteLoader.initFinished = false;
		for (String name : new String[] {"cache", "icon.png", "thumb.png", "cut.png"}) {
			new File(PROMO, name).delete();
		}
		// File.delete removes only empty folders, so the walk up the path stops removing anything
		// at the first folder that still holds files.
		for (File dir = PROMO; !hadSdcard && dir.getParentFile() != null; dir = dir.getParentFile()) {
			dir.delete();
		}
	}

	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// The wait is up to 200 polls of 50 ms, about 10 seconds.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		// The condition is checked once more, so the caller asserts the final state and not the
		// loop counter.
		return done.getAsBoolean();
	}

	/** Loads the promo list from a server listing one other game with these pictures; "cut.png" breaks off. */
	private PromoteItem promoted(String icon, String thumb) throws Exception {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(list);
		out.writeInt(0);
		out.writeByte(1);
		// The listed item names its icon and thumbnail, and the loader then requests each picture
		// by imgName.
		new PromoteItem("Other", "", "", "market://details?id=com.example.other", icon, thumb, "FREE", 0, 0, 0, 0, 0, 0).writePreview(out);
		// Any valid PNG from the assets serves as every picture.
		byte[] png = activity.getAssets().open("rank/r0.png").readAllBytes();
		server = u -> new HttpURLConnection(u) {
			public void connect() {
			}

			public boolean usingProxy() {
				return false;
			}

			public void disconnect() {
				// Closing records the query, so a test can count finished connections; the list
				// request has no query and records "null".
				closed.add(String.valueOf(u.getQuery()));
			}

			public OutputStream getOutputStream() {
				return new ByteArrayOutputStream();
			}

			public InputStream getInputStream() {
				String query = String.valueOf(u.getQuery());
				// The list request gets the list. A request for cut.png gets 64 bytes of the PNG
				// and then an IOException, which acts like a broken download. Any other request
				// gets the whole PNG.
				return query.equals("null") ? new ByteArrayInputStream(list.toByteArray())
						: !query.startsWith("imgName=cut.png&") ? new ByteArrayInputStream(png)
						: new SequenceInputStream(new ByteArrayInputStream(png, 0, 64), new InputStream() {
							public int read() throws IOException {
								throw new IOException("cut off");
							}
						});
			}
		};
		// Cleared before init, so only this load's connections are counted.
		closed.clear();
		PromoteLoader.init(activity, activity.getPackageName(), true);
		assertTrue(waitFor(() -> PromoteLoader.initFinished));
		return PromoteLoader.promoteItems.get(0);
	}

	@Test
	public void picturesOfTheListedGamesAreFetchedThoughThisGameIsNotListed() throws Exception {
		PromoteItem other = promoted("icon.png", "thumb.png");
		// Three closed connections mean the list plus both pictures.
		assertTrue(waitFor(() -> other.iconBitmap != null && other.thumbBitmap != null && closed.size() == 3));
		// The picture request names this game's package as recommendName, although this game is
		// not in the list.
		assertTrue(closed.contains("imgName=icon.png&recommendName=" + activity.getPackageName()));
	}

	@Test
	public void aBrokenIconDownloadLeavesNoFileSoItIsFetchedAgain() throws Exception {
		promoted("cut.png", "thumb.png");
		assertTrue(waitFor(() -> closed.size() == 3));
		// The download that broke off must not leave a partial file, because that would stop it
		// being fetched again.
		assertFalse(new File(PROMO, "cut.png").exists());
	}

	@Test
	public void aBrokenThumbDownloadLeavesNoFileSoItIsFetchedAgain() throws Exception {
		promoted("icon.png", "cut.png");
		assertTrue(waitFor(() -> closed.size() == 3));
		assertFalse(new File(PROMO, "cut.png").exists());
	}

	private static AlertDialog shown() {
		// The looper is idled so that a dialog posted to the main thread actually shows.
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		// Idling after the click runs whatever the button posts.
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String text(int id) {
		return activity.getString(id);
	}

	@Test
	public void createsGameViewAndShowsToasts() {
		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.gameView);
		assertTrue(frame.getChildAt(0) instanceof GLSurfaceView20);
		activity.showToast("hello");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scoreNameDialogPutsTheScore() {
		game.mm.level = 2;
		game.mm.diff = 1;
		game.mm.score = 4321;
		// submitScore needs a map manager with an enemy handler, so one is built here.
		game.mm.handler = new EnemyHandler(game.mm, 2, 0);
		activity.submitScore(4321, 0);
		AlertDialog dialog = shown();
		assertEquals(text(R.string.str_entername), shadowOf(dialog).getTitle());
		EditText name = (EditText) shadowOf(dialog).getView();
		// The name field starts out holding the default player string.
		assertEquals(text(R.string.str_player), name.getText().toString());
		name.setText("Ann");
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ann", game.cover.scoreNames[20]);
		assertEquals(4321, game.cover.scores[20]);
		assertEquals(1, game.cover.scoreDiff[20]);
		assertEquals(1, game.cover.scoreRound[20]);
	}

	@Test
	public void shopInfoGoesToTheShopOrTheRewardView() {
		activity.showEnterShopDialog("Not enough points");
		AlertDialog dialog = shown();
		assertEquals(text(R.string.str_tips), shadowOf(dialog).getTitle());
		assertEquals("Not enough points", shadowOf(dialog).getMessage());
		assertEquals(text(R.string.str_knowthat), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// The positive button sends the cover to its BUY state.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(MWDefenseCover.BUY, game.cover.state);

		activity.showEnterShopDialog("again");
		// The neutral button opens PromoteActivity with this game's app key.
		click(shown(), AlertDialog.BUTTON_NEUTRAL);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PromoteActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("soldierofglorymw", started.getStringExtra("app_key"));
	}

	@Test
	public void dailyGiftIsGivenOncePerDay() {
		assertTrue(activity.dailyAvailable(1));
		activity.showDailyDialog();
		AlertDialog dialog = shown();
		assertEquals(text(R.string.str_gift), shadowOf(dialog).getTitle());
		assertEquals(text(R.string.str_rate), shadowOf(dialog).getMessage());
		// The positive button starts PromoteActivity, and building it from that intent is what
		// credits the gift and shows the toast.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent started = shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(PromoteActivity.class, started).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(PromoteActivity.DAILY_POINTS, game.cover.getPointValue(), 0);
		assertEquals(text(R.string.str_coins) + PromoteActivity.DAILY_POINTS, ShadowToast.getTextOfLatestToast());
		assertFalse(activity.dailyAvailable(1));
		// Starting the same intent again on the same day must not credit the gift twice.
		Robolectric.buildActivity(PromoteActivity.class, started).setup();
		assertEquals(PromoteActivity.DAILY_POINTS, game.cover.getPointValue(), 0);
	}

	@Test
	public void rewardPointsGoToTheCover() {
		activity.addRewardPoints(300);
		assertEquals(300, game.cover.getPointValue(), 0);
		activity.addRewardPoints(-10);
		assertEquals(500, game.cover.getPointValue(), 0);
		assertEquals(200, game.mm.money, 0);
	}

	@Test
	public void exitAndConfirmDialogs() {
		activity.showConfirmDialog("Title", "Message", "Yes", "No");
		AlertDialog confirm = shown();
		assertEquals("Title", shadowOf(confirm).getTitle());
		assertEquals("Message", shadowOf(confirm).getMessage());
		assertEquals("No", confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(confirm, AlertDialog.BUTTON_POSITIVE);
		// The positive button dismisses the confirm dialog.
		assertFalse(confirm.isShowing());

		activity.exitGame();
		AlertDialog exit = shown();
		assertEquals(text(R.string.str_sureexit), shadowOf(exit).getMessage());
		click(exit, AlertDialog.BUTTON_POSITIVE);
		// Confirming the exit finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenshotDialogSharesThePicture() throws IOException {
		File png = new File(activity.getCacheDir(), "cap.png");
		FileOutputStream out = new FileOutputStream(png);
		// An 8x8 picture written as a PNG is all the screenshot dialog needs.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Message 7, with the file as its object, opens the screenshot dialog, which shows the
		// file's path.
		activity.handler.obtainMessage(7, png).sendToTarget();
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(png.getPath(), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.findViewById(R.id.imageButton1).performClick();
		// Sharing starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		activity.shareGame();
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(R.string.str_share)));
	}

	@Test
	public void purchaseEndsUnpaid() {
		// Billing is unavailable here, so buy only shows the not-supported toast and credits
		// nothing.
		assertTrue(activity.cantPurchase);
		activity.buy(0);
		ShadowLooper.idleMainLooper();
		assertEquals(text(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
		assertEquals(0, game.cover.getPointValue(), 0);
		// Message 15 shows a progress dialog and message 16 dismisses it.
		activity.handler.sendEmptyMessage(15);
		ShadowLooper.idleMainLooper();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		activity.handler.sendEmptyMessage(16);
		ShadowLooper.idleMainLooper();
		assertFalse(wait.isShowing());
	}

	@Test
	public void afterTheCoverShowsTheRewardViewListsThePromotedGames() throws InterruptedException {
		// the promo loader makes its cache folder under the fixed path /sdcard: remove it again
		File sdcard = new File("/sdcard");
		boolean hadSdcard = sdcard.exists();
		// onLoadFinish runs the work that follows the cover, including starting the promo loader.
		game.onLoadFinish(); // the cover shows: later init runs
		ShadowLooper.idleMainLooper();
		// The loader runs on its own thread, so the test polls for up to about 10 seconds.
		for (int i = 0; i < 200 && !PromoteLoader.initFinished; i++) {
			Thread.sleep(50);
		}
		if (!hadSdcard) {
			new File("/sdcard/Android/data/org.brivavan.promo").delete();
			new File("/sdcard/Android/data").delete();
			new File("/sdcard/Android").delete();
			sdcard.delete();
		}
		assertTrue(PromoteLoader.initFinished);
		assertEquals(11, PromoteLoader.promoteItems.size());
		for (int i = 0; i < 11; i++) {
			assertNotNull(PromoteLoader.promoteItems.get(i).iconBitmap);
			assertNotNull(PromoteLoader.promoteItems.get(i).thumbBitmap);
		}
		activity.showRewardView();
		// The reward view is built from the intent the activity started.
		PromoteActivity view = Robolectric.buildActivity(PromoteActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(11, ((ListView) view.findViewById(R.id.list)).getCount());
		// Tapjoy answers no points on resume: only the daily gift counts
		controller.pause().resume();
		assertEquals(PromoteActivity.DAILY_POINTS, game.cover.getPointValue(), 0);
	}
}
