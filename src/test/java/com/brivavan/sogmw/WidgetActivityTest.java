/*
 * Draws the home-screen widget under Robolectric with native graphics and checks it pixel by
 * pixel. A record is saved through MWDefenseCover into the app's files, the shadow manager creates
 * the widget, and the bitmap on its btn ImageView is read. Each check compares one widget pixel
 * with the centre pixel of the asset picture expected there. Gdx.files must point at Android files
 * before any cover is built, so that the save and the widget share one location.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.IOException;

/** The home-screen widget draws the medals and rank of the record the game saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WidgetActivityTest.ShadowWidgetManager.class)
public class WidgetActivityTest {
	/** Robolectric's widget manager, also taking updates addressed to the provider (as the widget sends them). */
	@Implements(AppWidgetManager.class)
	public static class ShadowWidgetManager extends ShadowAppWidgetManager {
		/**
		 * The shadow records only id-based updates, so an update sent to the provider component is
		 * forwarded to every id of that provider.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private ContextWrapper context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		Gdx.files = new DefaultAndroidFiles(context.getAssets(), context, true);
	}

	private Bitmap widget() {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Creating the widget runs the provider's update, which places the drawn bitmap on
		// R.id.btn.
		int id = shadowOf(manager).createWidget(WidgetActivity.class, R.layout.widgetlayout);
		ImageView btn = (ImageView) shadowOf(manager).getViewFor(id).findViewById(R.id.btn);
		return ((BitmapDrawable) btn.getDrawable()).getBitmap();
	}

	/** The centre pixel of an asset picture. */
	private int centre(String asset) throws IOException {
		Bitmap b = BitmapFactory.decodeStream(context.getAssets().open(asset));
		// Only one pixel per picture is compared, so the widget must draw each picture with its
		// centre at the checked point.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void showsTheSavedMedalsAndRank() throws IOException {
		MWDefenseCover cover = new MWDefenseCover(null);
		cover.achieveUnlock[0] = true; // group 0, first tier
		cover.achieveUnlock[6] = true;
		cover.achieveUnlock[7] = true; // group 2: the higher tier wins
		cover.achieveUnlock[26] = true; // group 8, third tier (second row)
		cover.allScore = 4000000; // rank 2
		cover.saveUserRMS();

		Bitmap w = widget();
		// Medal slots on the first row sit 20 px apart at y 70; slot 200 belongs to a group with
		// nothing unlocked, so it shows the plain widget picture.
		assertEquals(centre("medal/ui_medal_0_0_0.png"), w.getPixel(180, 70));
		assertEquals(centre("medal/widget.png"), w.getPixel(200, 70));
		assertEquals(centre("medal/ui_medal_2_1_0.png"), w.getPixel(220, 70));
		assertEquals(centre("medal/ui_medal_8_2_0.png"), w.getPixel(240, 110));
		assertEquals(centre("rank/r2.png"), w.getPixel(400, 92));
	}

	@Test
	public void withoutRecordShowsThePicture() throws IOException {
		Bitmap w = widget();
		// Checks the widget's width in pixels when no record exists.
		assertEquals(480, w.getWidth());
		// With no saved record, the first medal slot falls back to the plain picture and the rank
		// shows r0.
		assertEquals(centre("medal/widget.png"), w.getPixel(180, 70));
		assertEquals(centre("rank/r0.png"), w.getPixel(400, 92));
	}
}
