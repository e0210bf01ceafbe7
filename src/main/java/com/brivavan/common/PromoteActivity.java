package com.brivavan.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivavan.promo.PromoteItem;
import com.brivavan.promo.PromoteLoader;
import com.brivavan.sogmw.R;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * The reward view: gives the daily gift once a day (reward slot 1) and lists the promoted games;
 * a tap opens the game's market page. Started with the extra "app_key".
 */
public class PromoteActivity extends Activity {
	public static final int DAILY_POINTS = 100;
	/** The reward slots of the last app key shown. */
	public static Vector<GameBean> beans = new Vector<GameBean>();
	/** Gets the daily gift; set by the game activity. */
	public static RewardHandler rewardHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_gamelist);
		Storage storage = new Storage();
		storage.init(getIntent().getStringExtra("app_key"));
		// Replaced each time the view opens.
		beans.clear();
		for (int i = 0; i < storage.values.length; i++) {
			GameBean bean = new GameBean();
			bean.value = storage.values[i];
			beans.add(bean);
		}
		// the same day stamp as the game's dailyAvailable
		Date date = new Date();
		// getYear counts from 1900 and getMonth from 0. The stamp only has to change daily and
		// match the game's.
		int today = date.getYear() * 10000 + date.getMonth() * 100 + date.getDate();
		// The gift is given only when slot 1 differs from today; the stamp is saved before the
		// points are handed out.
		if (storage.values[1] != today) {
			storage.values[1] = today;
			beans.get(1).value = today;
			try {
				storage.save();
			} catch (IOException e) {
				// The points are still given when saving fails.
				e.printStackTrace();
			}
			// Without a handler the day still counts as used.
			if (rewardHandler != null) {
				rewardHandler.addRewardPoints(DAILY_POINTS);
			}
		}
		// Taken once here; the list doesn't follow later changes to promoteItems.
		final PromoteItem[] items = PromoteLoader.promoteItems.toArray(new PromoteItem[0]);
		String[] rows = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			rows[i] = items[i].name + "  " + items[i].price;
		}
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same array the rows were built from.
				PromoteLoader.downloadGame(items[position]);
			}
		});
	}
}
