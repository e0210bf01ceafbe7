/*
 * Draws the game's home-screen widget and refreshes it both on update broadcasts and on a
 * repeating alarm. onUpdate and onReceive each build a RemoteViews whose button shows the bitmap
 * from getWidgetImage and opens MWActivity on tap. getWidgetImage first calls getRank, which
 * parses the saved user record into a score rank and fills medalsId. It then composes the medal
 * images and rank badge onto the base image. onEnabled starts a ten-minute alarm, and closeTimer
 * cancels it through the static pendingIntent.
 */
package com.brivavan.sogmw;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WidgetActivity extends AppWidgetProvider {
    /**
     * Set only by setNewAlarmTimer and read by closeTimer. The locals of the same name in onUpdate
     * and onReceive leave it untouched.
     */
    public static PendingIntent pendingIntent;
    /**
     * Holds the tier per medal slot: 0 for none, or 1 to 3, as written by getRank. Slots up to
     * index 33 can be set, but getWidgetImage reads only the first nine.
     */
    private int[] medalsId = new int[100];

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        System.out.println("onUpdate");
        Bitmap widget = getWidgetImage(context);
        Intent intent = new Intent(context, MWActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        // FLAG_ACTIVITY_SINGLE_TOP avoids starting a second MWActivity when one is already on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews myRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
        myRemoteViews.setOnClickPendingIntent(R.id.btn, pendingIntent);
        myRemoteViews.setImageViewBitmap(R.id.btn, widget);
        ComponentName myComponentName = new ComponentName(context, WidgetActivity.class);
        AppWidgetManager myAppWidgetManager = AppWidgetManager.getInstance(context);
        // Updating by ComponentName applies the same views to every placed instance of this
        // widget, so appWidgetIds is not consulted.
        myAppWidgetManager.updateAppWidget(myComponentName, myRemoteViews);
    }

    private Bitmap getWidgetImage(Context context) {
        try {
            // Must run before the medal loops, because it fills the medalsId entries they read.
            int rank = getRank(context);
            InputStream is = context.getResources().getAssets().open("medal/widget.png");
            Bitmap widget = BitmapFactory.decodeStream(is);
            is.close();
            Bitmap temp = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(temp);
            canvas.drawBitmap(widget, 0.0f, 0.0f, paint);
            Bitmap[] medals = new Bitmap[9];
            for (int j = 0; j < medals.length; j++) {
                if (this.medalsId[j] > 0) {
                    is = context.getResources().getAssets().open("medal/ui_medal_" + j + "_" + (this.medalsId[j] - 1) + "_0.png");
                    medals[j] = BitmapFactory.decodeStream(is);
                    is.close();
                }
            }
            for (int j = 0; j < 5; j++) {
                if (medals[j] != null) {
                    // Slots 0 to 4 are drawn twice. At full size they sit in a row at y 60 from x
                    // 170, 20 apart; at half size they sit from x 48, 6 apart, at y 75. Slot 2
                    // lands at (210,60) and at left 60.
                    canvas.drawBitmap(medals[j], (j * 20) + 170, 60.0f, paint);
                    Rect dst = new Rect((j * 6) + 48, 75, ((j * 6) + 48) + (medals[j].getWidth() / 2), 75 + (medals[j].getHeight() / 2));
                    canvas.drawBitmap(medals[j], null, dst, paint);
                }
            }
            for (int j = 5; j < medals.length; j++) {
                if (medals[j] != null) {
                    // Slots 5 to 8 repeat this on a second row at y 100, with a half-size group
                    // starting at x 95. Slot 7 lands at (210,100) and at left 107.
                    canvas.drawBitmap(medals[j], ((j - 5) * 20) + 170, 100.0f, paint);
                    Rect dst = new Rect(((j - 5) * 6) + 95, 75, ((j - 5) * 6) + 95 + (medals[j].getWidth() / 2), 75 + (medals[j].getHeight() / 2));
                    canvas.drawBitmap(medals[j], null, dst, paint);
                }
            }
            InputStream rankStream = context.getResources().getAssets().open("rank/r" + rank + ".png");
            Bitmap rankBmp = BitmapFactory.decodeStream(rankStream);
            rankStream.close();
            // Centres the badge file rank/r0.png to rank/r20.png, chosen by the computed rank, on
            // the point (400,92).
            canvas.drawBitmap(rankBmp, 400 - (rankBmp.getWidth() / 2), 92 - (rankBmp.getHeight() / 2), paint);
            return temp;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getRank(Context context) {
        int rank = 0;
        FileInputStream fin = null;
        try {
            // where the game saves it: libGDX's external storage is the app's external files folder
            File recFile = new File(context.getExternalFilesDir(null), MWDefenseMain.REC_PATH + Statics.REC_USER);
            if (recFile.exists()) {
                fin = new FileInputStream(recFile);
                DataInputStream din = new DataInputStream(fin);
                // The record count N sets the size of every block skipped below: 2N booleans, 10N
                // strings, 10N longs, 20N ints and N ints. They are read only to reach the unlock
                // flags.
                int loadLevelSum = din.readInt();
                for (int i = 0; i < loadLevelSum; i++) {
                    din.readBoolean();
                }
                for (int i = 0; i < loadLevelSum; i++) {
                    din.readBoolean();
                }
                for (int i = 0; i < loadLevelSum * 10; i++) {
                    din.readUTF();
                }
                for (int i = 0; i < loadLevelSum * 10; i++) {
                    din.readLong();
                }
                for (int i = 0; i < loadLevelSum * 10; i++) {
                    din.readInt();
                }
                for (int i = 0; i < loadLevelSum * 10; i++) {
                    din.readInt();
                }
                for (int i = 0; i < loadLevelSum; i++) {
                    din.readInt();
                }
                boolean[] unlock = new boolean[100];
                for (int i = 0; i < unlock.length; i++) {
                    unlock[i] = din.readBoolean();
                    if (unlock[i]) {
                        // Flag i unlocks tier i%3+1 of slot i/3, and a later flag in the same slot
                        // overwrites an earlier one. With flags 6 and 8 set, slot 2 ends at tier
                        // 3.
                        this.medalsId[i / 3] = (i % 3) + 1;
                    }
                }
                din.readInt();
                din.readInt();
                din.readInt();
                din.readInt();
                long allPlayerScore = din.readLong();
                // Index 0 stays 0, and from index 2 on each threshold is about 1.8 times the one
                // before. Thresholds past index 12 exceed the int range, hence the L suffix.
                long[] needScore = new long[21];
                needScore[1] = 1960000;
                needScore[2] = 3528000;
                needScore[3] = 6350400;
                needScore[4] = 11430720;
                needScore[5] = 20575296;
                needScore[6] = 37035533;
                needScore[7] = 66663959;
                needScore[8] = 119995126;
                needScore[9] = 215991227;
                needScore[10] = 388784209;
                needScore[11] = 699811576;
                needScore[12] = 1259660838;
                needScore[13] = 2267389508L;
                needScore[14] = 4081301114L;
                needScore[15] = 7346342005L;
                needScore[16] = 13223415608L;
                needScore[17] = 23802148095L;
                needScore[18] = 42843866571L;
                needScore[19] = 77118959828L;
                needScore[20] = 138814127690L;
                // Scans down from the top for the highest threshold the score meets. A score of
                // 5,000,000 fails 6,350,400 at index 3 and passes 3,528,000 at index 2, giving
                // rank 2. A negative score runs j down to -1 and leaves rank 0.
                int j = needScore.length - 1;
                while (true) {
                    if (j <= -1) {
                        break;
                    } else if (allPlayerScore >= needScore[j]) {
                        rank = j;
                        break;
                    } else {
                        j--;
                    }
                }
                // The five trailing flags are read and discarded, so a short file can fail here
                // only after rank is already set.
                din.readBoolean();
                din.readBoolean();
                din.readBoolean();
                din.readBoolean();
                din.readBoolean();
                din.close();
                fin.close();
            }
            System.out.println("rank=" + rank);
        } catch (Exception e) {
            e.printStackTrace();
            StreamUtils.closeQuietly(fin);
        }
        return rank;
    }

    /**
     * Schedules a repeating APPWIDGET_UPDATE broadcast every max milliseconds, starting now. The
     * type ELAPSED_REALTIME_WAKEUP wakes the device to deliver it.
     */
    public static void setNewAlarmTimer(Context context, int max) {
        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // setRepeating replaces any earlier alarm instead of adding a second one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long firstTime = SystemClock.elapsedRealtime();
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, max, pendingIntent);
    }

    public static void closeTimer(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Uses the PendingIntent saved by setNewAlarmTimer, so that method must have run first in
        // this process.
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        System.out.println("onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        System.out.println("onEnabled");
        super.onEnabled(context);
        setNewAlarmTimer(context, 600000);
    }

    @Override
    public void onDisabled(Context context) {
        System.out.println("onDisabled");
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent it) {
        System.out.println("onReceive");
        // The alarm's intent carries no widget ids, so super.onReceive does not pass it to
        // onUpdate; the block below redraws the widget for it.
        super.onReceive(context, it);
        if (it.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            Bitmap widget = getWidgetImage(context);
            Intent intent = new Intent(context, MWActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews myRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetlayout);
            myRemoteViews.setOnClickPendingIntent(R.id.btn, pendingIntent);
            myRemoteViews.setImageViewBitmap(R.id.btn, widget);
            ComponentName myComponentName = new ComponentName(context, WidgetActivity.class);
            AppWidgetManager myAppWidgetManager = AppWidgetManager.getInstance(context);
            myAppWidgetManager.updateAppWidget(myComponentName, myRemoteViews);
        }
    }
}
