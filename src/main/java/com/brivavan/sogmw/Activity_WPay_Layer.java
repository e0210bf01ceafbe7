/*
 * Credits upgrade points bought through a separate payment plugin app and launches, installs or
 * updates that plugin. On every resume, checkWPay reads a shared file of package-name/amount
 * records, credits any positive amount recorded for this package, then zeroes it and rewrites the
 * file. enterWPayPlugin checks the plugin's install state and version, then either starts it with
 * the purchase details in a Bundle or shows a dialog. The dialog's confirm button copies the APK
 * bundled in the assets to external storage and opens the system installer.
 */
package com.brivavan.sogmw;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brivavan.promotion.ui.PromotionSystem;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public abstract class Activity_WPay_Layer extends Activity_Facebook_Layer{

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so points bought in the plugin are credited when the player comes
		// back to the game.
		checkWPay();
	}
	
	private void checkWPay() {
		
		try{
			// Record format: an int count, then that many pairs of a UTF key and an int amount,
			// written back in the same layout below.
			File file=new File("/sdcard/brivavan/plugin");
			if(file.exists()){
				DataInputStream din=new DataInputStream(new FileInputStream(file));
				int len=din.readInt();
				// All records are kept, including those for other packages, so the rewrite leaves
				// them unchanged.
				Vector<KeyPair> pairs=new Vector<KeyPair>();
				boolean changedCoins=false;
				for(int i=0;i<len;i++){
					KeyPair p=new KeyPair();
					p.key=din.readUTF();
					p.value=din.readInt();
					// Only records keyed by this app's package name are credited, and only when
					// positive. Each matching record counts, so two records of 3000 credit 6000.
					if(p.key.equals(getPackageName())){
						if(p.value>0){
							addRewardPoints(p.value);
							PromotionSystem.getInstance().promoProtrol.sendOrderFeedback("士兵荣耀现代战争（微派）", "", p.value+"", System.currentTimeMillis());
							// Zeroing marks the purchase as consumed. For example, [other, 50],
							// [this, 3000] is rewritten as [other, 50], [this, 0].
							p.value=0;
							changedCoins=true;
						}
					}
					pairs.add(p);
				}
				din.close();

				// The file is rewritten only when something was credited. Ads are disabled and
				// shop and user data are saved before the zeroed amounts are written back.
				if(changedCoins){
					Statics.adRemoved=true;
					MWDefenseCover.instance.handler.setEnableAdRequest(false, 1);
					MWDefenseCover.instance.saveShopRMS();
					MWDefenseCover.instance.saveUserRMS();
					DataOutputStream dou=new DataOutputStream(new FileOutputStream(file));
					dou.writeInt(pairs.size());
					for(int i=0;i<pairs.size();i++){
						dou.writeUTF(pairs.get(i).key);
						dou.writeInt(pairs.get(i).value);
					}
					dou.close();
					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void enterWPayPlugin(final int id){
		boolean isInstalled=checkInstalledPackage("com.brivavan.wpayplugin");
		if(isInstalled){
			// The installed plugin must have version code 1 or higher. Anything lower triggers the
			// update dialog.
			int version=getVersionCode("com.brivavan.wpayplugin");
			int mCode=1;
			if(version>=mCode){
				doEnterPlugin(id);
			}else{
				updatePlugin(id);
			}
		}else{
			installPlugin();
		}

	}
	
	private void doEnterPlugin(int id) {
		// id indexes both this array and pays, so it must be 0 to 2. For example, id 1 sends
		// buyCoins 8000 with payCode "0005".
		String[] payCode={"0004","0005","0006"};
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setComponent(new ComponentName(new String("com.brivavan.wpayplugin"),new String("com.brivavan.wpayplugin.WPayPlugin")));
		bundle.putString("coinsName", "升级点数");
		// Passes the player's current point balance so the plugin can show it.
		bundle.putInt("coins", MWDefenseCover.instance.getPts());
		int[] pays={3000,8000,17000};
		bundle.putInt("buyCoins", pays[id]);
		bundle.putString("payCode", payCode[id]);
		// The plugin uses this key to write the credit record that checkWPay later matches against
		// getPackageName().
		bundle.putString("appPackage", getPackageName());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void updatePlugin(final int id) {
		// Building the dialog inside runOnUiThread lets this be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(getActivity()).create();
				dlg.setTitle("点击确定更新游戏币充值插件");
				dlg.setMessage(
						"    发现游戏币充值插件新版本，需要更新；\n" + 
						"    本次更新软件包已经包含在游戏中，不会耗费额外流量；\n" + 
						"    更新后付费充值功能将更加稳定。"
						);
				DialogInterface.OnClickListener updateListener=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定", updateListener);
				DialogInterface.OnClickListener skipListener=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Skipping the update still opens the installed plugin with the same id.
						doEnterPlugin(id);
					}
				};
				dlg.setButton2("暂不更新", skipListener);
				dlg.show();
			}
		});
	}

	private void installPlugin() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog dlg=new AlertDialog.Builder(getActivity()).create();
				dlg.setTitle("点击确定安装游戏币充值插件");
				dlg.setMessage(
						"    游戏币充值插件用于为CatStudio出品的各种精品游戏充值金币、点券等游戏币。\n" + 
						"    本插件使用手机话费支付，不会额外产生隐藏费用，安全绿色环保，请放心安装。\n" + 
						"    不安装本插件不会对游戏产生任何影响，但如果不安装此插件，你将无法购买游戏币。"
						);
				DialogInterface.OnClickListener installListener=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						installApk();
					}
				};
				dlg.setButton("确定", installListener);
				DialogInterface.OnClickListener laterListener=new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining only dismisses the dialog, and no purchase is started.
						dialog.cancel();
					}
				};
				dlg.setButton2("以后安装", laterListener);
				dlg.show();
			}
			
		});
	}
	
	/**
	 * 安装游戏中的插件
	 */
	private void installApk() {
		// The previous copy is deleted and recreated, so the file always holds the APK currently
		// bundled in the assets.
		String filePath="/sdcard/brivavan/WPayPlugin.apk";
		String pathdir="/sdcard/brivavan/";
		File dir=new File(pathdir);
		if(!dir.exists()){
			try{
				dir.mkdirs();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		File sdcardFile=new File("/sdcard/brivavan/WPayPlugin.apk");
		if(sdcardFile.exists()){
			sdcardFile.delete();
		}
		try{
			sdcardFile.createNewFile();
			DataInputStream din=new DataInputStream(getAssets().open("WPayPlugin.apk"));
			DataOutputStream dou=new DataOutputStream(new FileOutputStream(sdcardFile));
			// Copies the asset in chunks of up to 2048 bytes, writing only the number of bytes
			// each read returned.
			while(din.available()>0){
				byte[] buffer=new byte[2048];
				int len=din.read(buffer);
				dou.write(buffer, 0, len);
			}
			dou.close();
			System.out.println("write finish============================");
		}catch(Exception e){
			e.printStackTrace();
		}
		// The installer intent is started even if the copy above threw an exception.
		Intent forceInstall=new Intent(Intent.ACTION_VIEW); 
		forceInstall.setDataAndType(Uri.parse("file://"+filePath),"application/vnd.android.package-archive");
		startActivity(forceInstall);
	}

	/**
	 * One record of the plugin file: a package name and its pending point amount.
	 */
	class KeyPair{
		public String key="";
		public int value;
		
	}

}
