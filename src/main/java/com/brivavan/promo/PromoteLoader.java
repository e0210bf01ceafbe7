/*
 * Builds and holds a process-wide list of promoted apps, then lets the user open one of them in
 * the store or upgrade the running app. `init` starts a worker thread that first fills
 * `promoteItems` from an on-disk cache or from built-in entries. If the cache is missing or older
 * than a day, the thread asks a randomly picked server for a fresh list, saves that list to the
 * cache, and fetches missing images on threads of their own. After every load `clearOwnPackage`
 * takes the running app's entry out of the list and `sortByViewPosition` orders the rest.
 * `initFinished` signals completion to readers of the static fields.
 */
package com.brivavan.promo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Vector;

import org.brivavan.tool.Tool;
import org.brivavan.vendor.R;

/**
 * All state is static, so a second `init` call resets the same shared list that an earlier worker
 * thread may still be filling.
 */
public class PromoteLoader {
	
	/**
	 * Value of `Message.what` that `handler` treats as a request to show the upgrade dialog.
	 */
	private static final int SHOW_DIALOG = 99;
	/**
	 * Set to true only by the loader thread, on both of its exit paths, once the list has been
	 * filled, sorted and stripped of the app's own entry; images that are still downloading may
	 * arrive later.
	 */
	public static boolean initFinished = false;
	/**
	 * Starts as the caller's value, but `clearOwnPackage` overwrites it from the price of the
	 * app's own entry whenever that entry is found.
	 */
	public static boolean freeApp = true;
	/**
	 * Only the four-argument `init` changes this; the three-argument one keeps whatever value is
	 * already set.
	 */
	public static boolean showUpgrade = true;
	/**
	 * Replaced in place by the loader thread: it is cleared, refilled from the cache, the built-in
	 * entries or the server, and then stripped and sorted, while image threads set bitmaps on its
	 * items.
	 */
	public static Vector<PromoteItem> promoteItems = new Vector<PromoteItem>();
	/**
	 * Stays null until an entry whose store id equals the running package name has been found.
	 */
	public static PromoteItem ownItem;
	/**
	 * Used for resources, package info, the upgrade dialog and `startActivity`, so it must stay
	 * valid for as long as those can run.
	 */
	public static Context context;

	/**
	 * Stores `showUpgrade` before delegating, because the loader thread reads it inside
	 * `clearOwnPackage`.
	 */
	public final static void init(final Context context,final String thisPkg,
			final boolean freeApp, final boolean showUpgrade) {
		PromoteLoader.showUpgrade = showUpgrade;
		PromoteLoader.init(context, thisPkg, freeApp);
	}

	/**
	 * Returns at once, and all loading happens on a new thread. Callers poll `initFinished` before
	 * they read `promoteItems`, `ownItem` or `freeApp`.
	 */
	public final static void init(final Context context,final String thisPkg,
			final boolean freeApp) {
		PromoteLoader.context = context;
		PromoteLoader.freeApp = freeApp;
		
		new Thread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				// Throws away entries from any earlier load, so the list never holds stale and
				// fresh items mixed together.
				promoteItems.clear();
				
				
				File cache = new File("/sdcard/Android/data/org.brivavan.promo/cache");
				
				
				
				// A readable cache replaces the built-in entries. A missing cache, or one deleted
				// after a failed read, falls through to the defaults.
				if (cache.exists()) {
					
					promoteItems.removeAllElements();
					
					System.out.println("========================use cache=======================");

					
					try (DataInputStream cacheDin = new DataInputStream(
								new FileInputStream(cache))) {
						// The cache format is an int count followed by that many items in the
						// `readPreview` layout, which matches what `writePreview` stores further
						// down.
						int sum = cacheDin.readInt();
						for (int i = 0; i < sum; i++) {
							PromoteItem item = new PromoteItem();

							// Images are decoded only when their files already sit in the promo
							// folder; otherwise the bitmap fields stay unset.
							item.readPreview(cacheDin);
							
							if ((new File("/sdcard/Android/data/org.brivavan.promo/" + item.iconName)).exists()) {
								item.iconBitmap = BitmapFactory
										.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
												+ item.iconName);
							}
							
							if ((new File("/sdcard/Android/data/org.brivavan.promo/" + item.thumbName)).exists()){
								item.thumbBitmap = BitmapFactory
										.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
												+ item.thumbName);
							}
							
							promoteItems.add(item);
						}
					} catch (IOException e) {
						e.printStackTrace();
						// Deleting a corrupt cache forces a server request later in this run,
						// since the freshness test below sees no file. Items read before the
						// failure stay in the list.
						cache.delete();
					}
					
				} else {
					
					System.out.println("========================use default=======================");
					
					// Built-in entries, used when no cache exists. Their images come from bundled
					// drawables rather than from files, so they are available offline.
					PromoteItem sog = new PromoteItem(
			                "Soldiers of Glory: World War 2",
			                "Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
			                "A tower defense game, which is truly unfolding the European battlefield during World War II.",
			                "market://details?id=com.brivavan.soldierofglory",
			                "ic_soldier.png",
			                "promo_sog.png",
			                "$3.99",
			                6000,
			                0,
			                0,
			                0,0,0);
					
					sog.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_soldier);
					sog.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sog);
					
					promoteItems.add(sog);
					
					
					PromoteItem sogfree = new PromoteItem(
			                "Soldiers of Glory: WW II Free",
			                "Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
			                "A tower defense game, which is truly unfolding the European battlefield during World War II.",
			                "market://details?id=com.brivavan.soldierofgloryfree",
			                "ic_soldier_free.png",
			                "promo_sog.png",
			                "FREE",
			                400,
			                0,
			                0,
			                1,1,0);
					
					sogfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_soldier_free);
					sogfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sog);
					
					promoteItems.add(sogfree);
					
					
					PromoteItem starwar = new PromoteItem(
			                "Galaxy Wars Tower Defense",
			                "A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
			                "A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
			                "market://details?id=com.brivavan.starwars",
			                "ic_galaxywars.png",
			                "promo_gw.png",
			                "$3.99",
			                6000,
			                0,
			                0,
			                2,2,0);
					
					starwar.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_galaxywars);
					starwar.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_gw);
					
					promoteItems.add(starwar);
					
					
					PromoteItem starwarfree = new PromoteItem(
			                "Galaxy Wars Tower Defense FREE",
			                "A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
			                "A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
			                "market://details?id=com.brivavan.starwarsfree_v1",
			                "ic_galaxywars_free.png",
			                "promo_sog.png",
			                "FREE",
			                400,
			                0,
			                0,
			                3,3,0);
					
					starwarfree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_galaxywars_free);
					starwarfree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_gw);
					
					promoteItems.add(starwarfree);
					
					PromoteItem neondefense = new PromoteItem(
			                "Neon Defense Full",
			                "Stunning effects! Explosive graphics! The most shining tower defense game on Android.",
			                "A classic TD game like Vector TD.",
			                "market://details?id=com.brivavan.neondefense",
			                "ic_neondefense.png",
			                "promo_neon.png",
			                "$1.99",
			                3000,
			                0,
			                0,
			                4,4,0);
					
					neondefense.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_neondefense);
					neondefense.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_neon);
					
					promoteItems.add(neondefense);
					
					PromoteItem neondefensefree = new PromoteItem(
			                "Neon Defense FREE",
			                "Stunning effects! Explosive graphics! The most shining tower defense game on Android.",
			                "A classic TD game like Vector TD.",
			                "market://details?id=com.brivavan.neondefensefree",
			                "ic_neondefense_free.png",
			                "promo_neon.png",
			                "FREE",
			                400,
			                0,
			                0,
			                5,5,0);
					
					neondefensefree.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_neondefense_free);
					neondefensefree.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_neon);
					
					promoteItems.add(neondefensefree);
					
					PromoteItem epicdefense = new PromoteItem(
		                     "Epic Defense - The Elements",
		                     "This is a Tower Defense game you\u2019ve never played before!",
		                     "A tower defense game with special designed gameplay from 'Maple Works', a Tower Defense game you\u2019ve never played before.",
		                     "market://details?id=com.dreamstudio.epicdefense",
		                     "ic_epic.png",
		                     "promo_epic.png",
		                     "FREE",
		                     600,
		                     0,
		                     0,
		                     6,6,0);
					
					epicdefense.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_epic);
					epicdefense.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_epic);
					
					promoteItems.add(epicdefense);
					//cc
					
					PromoteItem cc = new PromoteItem(
		                     "Crayon Cannon Full",
		                     "Crayon Cannon is a hand-drawing style physics game.",
		                     "A cute physics ragdoll shoot game with 120 well designed levels.",
		                     "market://details?id=com.brivavan.crayoncannonpro",
		                     "ic_crayoncannon.png",
		                     "promo_cc.png",
		                     "$0.99",
		                     1500,
		                     0,
		                     0,
		                     7,7,0);
					
					cc.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_crayoncannon);
					cc.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_cc);
					
					promoteItems.add(cc);
					
					PromoteItem cc_free = new PromoteItem(
		                     "Crayon Cannon FREE",
		                     "Crayon Cannon is a hand-drawing style physics game.",
		                     "A cute physics ragdoll shoot game with 120 well designed levels.",
		                     "market://details?id=com.brivavan.crayoncannon",
		                     "ic_crayoncannon_free.png",
		                     "promo_cc.png",
		                     "FREE",
		                     400,
		                     0,
		                     0,
		                     8,8,0);
					
					cc_free.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_crayoncannon_free);
					cc_free.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_cc);
					
					promoteItems.add(cc_free);
					
					PromoteItem sog_china = new PromoteItem(
			                "士兵榮耀：二戰（正體中文版）",
			                "指揮你的部隊！獲取榮譽勳章！完成光榮的使命！",
			                "一款真實展現二戰歐洲戰場的塔防遊戲",
			                "market://details?id=com.brivavan.soldierofglorycntw",
			                "ic_soldier.png",
			                "promo_sog.png",
			                "FREE",
			                300,
			                0,
			                0,
			                9,9,0);
					
					sog_china.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_soldier);
					sog_china.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_sog);
					
					promoteItems.add(sog_china);
					
					
					PromoteItem df_china = new PromoteItem(
		                    "100 first dates",
		                    "Physics style loving story.",
		                    "This is a touching story. One day the boy meet the beautiful girl. They hit it off and the boy think he's finally found the girl of his dreams, until he discovers she has short-term memory loss and forgets him the very next day.",
		                    "market://details?id=com.dreamstudio.firstdates",
		                    "ic_fd.png",
		                    "promo_fd.png",
		                    "FREE",
		                    300,
		                    0,
		                    0,
		                    10,10,0);
					
					df_china.iconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_fd);
					df_china.thumbBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.promo_fd);
					
					promoteItems.add(df_china);
					
				}

				// The running app's own store entry is removed before sorting, so the app never
				// promotes itself.
				clearOwnPackage(thisPkg);
				
				sortByViewPosition();
				
				// a cache younger than one day is used without asking the server
				if(cache.exists()&&System.currentTimeMillis()-cache.lastModified()<24*60*60*1000){
					System.out.println("modify time="+( System.currentTimeMillis()-cache.lastModified()));
					// Returning here skips the network request and the second strip and sort.
					// Example: a cache modified 3 hours ago is younger than 86,400,000 ms, so the
					// list read above is final.
					initFinished = true;
					return;
				}

				HttpURLConnection conn = null;
				try {
					// Images and the cache live in this folder, so it is created before any file
					// is written into it.
					File dir = new File("/sdcard/Android/data/org.brivavan.promo/");
					if (!dir.exists()) {
						dir.mkdirs();
					}

					File oldDir = new File("/sdcard/brivavan/promote/");

					// Moves every file from the older folder into the current one; files whose
					// rename fails stay where they were.
					if (oldDir.exists()) {
						File[] list = oldDir.listFiles();
						for (int i = 0; i < list.length; i++) {
							list[i].renameTo(new File(
									"/sdcard/Android/data/org.brivavan.promo/"
											+ list[i].getName()));
						}
					}

					String[] hosts = new String[] {
							"http://promo.example/promote/greet",
							"http://promo.example/promote/greet",
							"http://promo.example/promote/greet",
							"http://promo01.example/promote/greet",
							"http://promo02.example/promote/greet",
							"http://promo03.example/promote/greet",
							"http://promo04.example/promote/greet",
							"http://promo05.example/promote/greet",
							"http://promo06.example/promote/greet", };
					
					
					// One host is picked per load. Every image request below reuses the same host,
					// with the image name added as a query parameter.
					String host = hosts[Tool.getRandom(hosts.length)];
					java.net.URL url = new java.net.URL(host);
					
					
					
					System.out.println("visit " + host);

					conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					DataOutputStream dou = new DataOutputStream(conn
							.getOutputStream());
					// The request body is the single byte 2, which asks for the list. Image
					// requests send 3 instead.
					dou.writeByte(2);
					dou.flush();
					dou.close();

					DataInputStream din = new DataInputStream(conn
							.getInputStream());

					// The reply starts with an int status. 0 means a list follows, 1 is only
					// logged, and any other value is ignored, so the earlier list is kept.
					switch (din.readInt()) {
					case 0:
						System.out
								.println("============================================已经连接到服务器=======");
						// The earlier list is dropped only after the status arrives; an exception
						// while reading items leaves just the items added so far.
						promoteItems.clear();

						// The count is one signed byte, so the list holds at most 127 items, and a
						// negative count yields none.
						int sum = din.readByte();
						System.out.println("sum= " + sum);

						// `items` keeps every server item, including the app's own entry, so that
						// the cache written below is complete; `clearOwnPackage` only strips
						// `promoteItems`.
						Vector<PromoteItem> items = new Vector<PromoteItem>();

						for (int i = 0; i < sum; i++) {

							PromoteItem item = new PromoteItem();

							item.readPreview(din);

							item.print();

							items.add(item);

							final File iconFile = new File(
									"/sdcard/Android/data/org.brivavan.promo/"
											+ item.iconName);
							// The name comes from the server, so a path that resolves outside the
							// promo folder is neither downloaded nor decoded, and the icon stays
							// unset.
							if (!isInPromoDir(iconFile)) {
								// names that lead out of the promo folder are not fetched
								System.out.println("skip icon " + item.iconName);
							} else if (!iconFile.exists()) {
								// Copies into final locals, because the anonymous thread can only
								// capture final variables.
								final PromoteItem fitem = item;
								final String fhost = host;
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											java.net.URL url = new java.net.URL(
													fhost
															+ "?imgName="
															+ fitem.iconName
															+ "&recommendName="
															+ thisPkg);

											System.out.println(url.toString());

											HttpURLConnection conn = (HttpURLConnection) url
													.openConnection();
											conn.setRequestMethod("POST");
											conn.setDoInput(true);
											conn.setDoOutput(true);
											DataOutputStream dou = new DataOutputStream(
													conn.getOutputStream());
											dou.writeByte(3);
											dou.flush();
											dou.close();

											DataInputStream din = new DataInputStream(
													conn.getInputStream());

											DataOutputStream iconfou = new DataOutputStream(
													new FileOutputStream(
															iconFile));
											// A failed transfer removes the partial file, so a
											// later load sees the file as missing and tries again
											// rather than decoding a broken one.
											try {
												Tool.stream(din, iconfou, false);
											} catch (IOException e) {
												iconFile.delete();
												throw e;
											} finally {
												iconfou.close();
												conn.disconnect();
											}
											// The bitmap is set on the shared item after the
											// download, which can be well after `initFinished`
											// became true, so readers must cope with a null image.
											fitem.iconBitmap = BitmapFactory
													.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
															+ fitem.iconName);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();

							} else {
								item.iconBitmap = BitmapFactory
										.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
												+ item.iconName);
							}

							// Thumbnails follow the same rules as icons: rejected if outside the
							// folder, fetched on a separate thread if absent, decoded at once if
							// present.
							final File thumbFile = new File(
									"/sdcard/Android/data/org.brivavan.promo/"
											+ item.thumbName);
							if (!isInPromoDir(thumbFile)) {
								// names that lead out of the promo folder are not fetched
								System.out.println("skip thumb " + item.thumbName);
							} else if (!thumbFile.exists()) {
								final PromoteItem fitem = item;
								final String fhost = host;
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											java.net.URL url = new java.net.URL(
													fhost
															+ "?imgName="
															+ fitem.thumbName
															+ "&recommendName="
															+ thisPkg);

											System.out.println(url.toString());

											HttpURLConnection conn = (HttpURLConnection) url
													.openConnection();
											conn.setRequestMethod("POST");
											conn.setDoInput(true);
											conn.setDoOutput(true);
											DataOutputStream dou = new DataOutputStream(
													conn.getOutputStream());
											dou.writeByte(3);
											dou.flush();
											dou.close();
											DataInputStream din = new DataInputStream(
													conn.getInputStream());
											DataOutputStream thumbfou = new DataOutputStream(
													new FileOutputStream(
															thumbFile));
											try {
												Tool.stream(din, thumbfou, false);
											} catch (IOException e) {
												thumbFile.delete();
												throw e;
											} finally {
												thumbfou.close();
												conn.disconnect();
											}
											fitem.thumbBitmap = BitmapFactory
													.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
															+ fitem.thumbName);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();

							} else {
								item.thumbBitmap = BitmapFactory
										.decodeFile("/sdcard/Android/data/org.brivavan.promo/"
												+ item.thumbName);
							}

							// Items are added to the shared list right away, before their images
							// are ready.
							promoteItems.add(item);
							
							if(item.type!=0){
								System.out
								.println("============================================抓取列表完成1个,符合推广条件"+item.type+"=======");
							}else{
								System.out
								.println("============================================抓取列表完成1个=======");
							}

						}

						// The cache is rewritten after every successful list, which also renews
						// its modification time and keeps the next day's loads offline.
						File cache1 = new File("/sdcard/Android/data/org.brivavan.promo/cache");
						if (!cache1.exists()) {
							cache1.createNewFile();
						}

						// `FileOutputStream` truncates any old cache, and the stream is closed
						// even if writing fails. A partly written cache then fails its next read
						// and is deleted.
						DataOutputStream cacheDou = new DataOutputStream(
								new FileOutputStream(cache1));

						try {
							cacheDou.writeInt(items.size());
							for (int i = 0; i < items.size(); i++) {
								items.get(i).writePreview(cacheDou);
							}
						} finally {
							cacheDou.close();
						}

						break;
					// On a reported failure, the list from the cache or the defaults stays in
					// place.
					case 1:
						System.out.println("list fail");
						break;
					}
					// Both the success and failure paths disconnect here; the catch block below
					// handles exceptions thrown before this point.
					conn.disconnect();
				} catch (Exception e) {
					System.out
							.println("============================================无法连接到服务器=======");
					e.printStackTrace();
					// `conn` is still null if the URL or the connection could not be created.
					if (conn != null) {
						conn.disconnect();
					}
				}
				
				// Runs again because the server list may contain the app's own entry. It also
				// renumbers `id` after the earlier removals.
				clearOwnPackage(thisPkg);
				sortByViewPosition();
				// Set even after a network error, so readers never wait forever; they get the
				// cached or built-in list instead.
				initFinished = true;
			}
		}).start();
	}

	/**
	 * Compares canonical paths, so `..` segments and links are resolved first. Example: `../x.png`
	 * resolves to the parent folder's `x.png`, which lacks the base prefix, so the result is
	 * false. The trailing separator stops a sibling folder with the same prefix from matching.
	 */
	private static boolean isInPromoDir(File file) {
		try {
			String base = new File("/sdcard/Android/data/org.brivavan.promo/")
					.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}

	/**
	 * An in-place exchange sort by ascending `viewPosition`, with O(n²) comparisons. It is not
	 * stable, so the order of items with equal positions can change. Example: positions [3,1,2]
	 * become [1,3,2] when i=0, then [1,2,3] when i=1.
	 */
	protected static void sortByViewPosition() {
		for (int i = 0; i < promoteItems.size(); i++) {
			for (int j = i + 1; j < promoteItems.size(); j++) {

				PromoteItem rec1 = promoteItems.get(i);
				PromoteItem rec2 = promoteItems.get(j);

				if (rec1.viewPosition > rec2.viewPosition) {
					promoteItems.set(i, rec2);
					promoteItems.set(j, rec1);
				}
			}
		}
	}

	/**
	 * Finds the first entry whose store id equals `thisPkg` and takes it out of the list. That
	 * entry sets `freeApp` and `ownItem`, and may schedule an upgrade prompt. Any later duplicates
	 * stay in the list.
	 */
	protected static void clearOwnPackage(final String thisPkg) {
		
		// The index moves on only when nothing is removed, although the loop ends right after a
		// removal anyway.
		for (int i = 0; i < promoteItems.size();) {
			final PromoteItem p = promoteItems.get(i);
			// Removes the store prefix to get the bare package id. An entry with a different kind
			// of URL never matches.
			if (p.url.replace("market://details?id=", "").equals(thisPkg)) {
				// Any price other than "free", ignoring case, marks the app as paid.
				freeApp = p.price.equalsIgnoreCase("free");
				ownItem = p;
				promoteItems.remove(p);
				// If the package lookup fails, the version stays 0, so any positive `versionNo`
				// counts as newer.
				int versionCode=0;
	            try {
	               versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
	            } catch (PackageManager.NameNotFoundException e) {
	               e.printStackTrace();
	            }
	            // The prompt appears only when the listed version is higher than the installed one
	            // and the caller has allowed upgrades.
	            if(p.versionNo>versionCode&&showUpgrade){
	            	
	            	new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								// Waits 10 seconds before asking `handler` to show the dialog, so
								// the prompt appears some time after the list is loaded.
								Thread.sleep(10*1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							System.out.println("=====================found upgrade!");
							Message msg= new Message();
							msg.obj=p;
							msg.what=SHOW_DIALOG;
							// Posting through `handler` moves the dialog from this background
							// thread to the thread that owns the handler's looper.
							handler.sendMessage(msg);
						}
					}).start();
	            }
				
				break;
			} else {
				i++;
			}
		}

		// Sets `id` to the position after removal but before sorting, so after
		// `sortByViewPosition` an item's id can differ from its index.
		for (int i = 0; i < promoteItems.size(); i++) {
			final PromoteItem p = promoteItems.get(i);
			p.id = i;
		}
	}
	
	/**
	 * Created when the class is initialized, using the looper of the thread that does this. That
	 * thread must have a looper, and it is the one that shows the dialog.
	 */
	private static Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DIALOG:
				final PromoteItem _item = (PromoteItem) msg.obj;
				// A non-cancelable dialog, so the user must choose a button. OK opens the store
				// entry, and Cancel only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Upgrade")
						.setMessage("New version "+_item.name+" now available!")
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										downloadGame(_item);

									}
								}).setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
				AlertDialog alert = builder.create();

				alert.show();
				break;

			default:
				break;
			}
		}
		  
	  };

	/**
	 * Opens the item's store page with an `ACTION_VIEW` intent through the static `context`.
	 * Exceptions such as a missing handler activity are only logged.
	 */
	public static void downloadGame(PromoteItem bean) {

		try {
			Intent it;

			Uri uri;

			// `descript1` takes priority when it holds a store details link; otherwise the item's
			// `url` is used.
			if (bean.descript1.contains("details?id=")) {
				uri = Uri.parse(bean.descript1);
			} else {
				uri = Uri.parse(bean.url);
			}

			it = new Intent(Intent.ACTION_VIEW, uri);

			context.startActivity(it);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
