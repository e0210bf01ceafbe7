/*
 * Adds Alipay point purchases and a per-channel auditing flag to the activity chain. `onCreate`
 * calls `initPaymentType`: the GooglePlay channel clears `appAuditing` at once, and any other
 * channel reads a text file for that channel on a background thread. `enterPlugin` builds an order
 * from the parallel catalogue arrays at index `id`, and when the Alipay callback reports 0 it
 * credits the pack's points and saves user data. A separate path launches an external plugin app
 * with the catalogue in a bundle, or installs that plugin from a bundled asset after the user
 * confirms in a dialog. The arrays `name`, `price`, `description`, `amount` and `priceValue` must
 * keep the same length and order, eight packs.
 */
package com.brivavan.sogmw;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.brivavan.engine.util.Callback;
import com.brivavan.util.alipay.AliPayPlugin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class Activity_CatCoinPlugin_Layer extends Activity_Facebook_Layer {

    /**
     * Holds an app id, a trade number (fifteen zeros by default), an item index and a value.
     */
    class KeyPair {
        public String appId = "";
        public String tradeNo = "000000000000000";
        public int itemId;
        public int value;
    }

    /**
     * Used as the key matched against the first token of each line in the channel file, and sent
     * to the plugin as "app-id".
     */
    public String appId = "士兵荣耀2";
    public String coinsName = "升级点数";
    /**
     * These arrays are parallel and indexed by pack id 0..7. For example, id 2 is 18000 points at
     * "一口价:10.0".
     */
    final String[] name = new String[]{"3000升级点数（士兵荣耀：现代战争）", "10000升级点数（士兵荣耀：现代战争）", "18000升级点数（士兵荣耀：现代战争）", "40000升级点数（士兵荣耀：现代战争）", "64000升级点数（士兵荣耀：现代战争）", "140000升级点数（士兵荣耀：现代战争）", "250000升级点数（士兵荣耀：现代战争）", "540000升级点数（士兵荣耀：现代战争）"};
    /**
     * Each price carries the "一口价:" prefix. `enterPlugin` strips it from the assembled order info,
     * while `_enterPlugin` sends the array to the plugin unchanged.
     */
    final String[] price = new String[]{"一口价:2.0", "一口价:6.0", "一口价:10.0", "一口价:20.0", "一口价:30.0", "一口价:60.0", "一口价:100.0", "一口价:200.0"};
    String[] description = new String[]{"购买3000《士兵荣耀2：现代战争》中的升级点数", "购买10000《士兵荣耀2：现代战争》中的升级点数", "购买18000《士兵荣耀2：现代战争》中的升级点数", "购买40000《士兵荣耀2：现代战争》中的升级点数", "购买64000《士兵荣耀2：现代战争》中的升级点数", "购买140000《士兵荣耀2：现代战争》中的升级点数", "购买250000《士兵荣耀2：现代战争》中的升级点数", "购买540000《士兵荣耀2：现代战争》中的升级点数"};
    final int[] amount = new int[]{3000, 10000, 18000, 40000, 64000, 140000, 250000, 540000};
    /**
     * Numeric counterpart of `price`, in the same order.
     */
    public double[] priceValue = new double[]{2.0, 6.0, 10.0, 20.0, 30.0, 60.0, 100.0, 200.0};

    public static final int TYPE_APP_STORE = 1;
    public static final int TYPE_ZHI_FU_BAO = 2;
    public static final int TYPE_WANG_YIN = 3;
    public static final int TYPE_CAI_FU_TONG = 4;
    public static final int TYPE_YI_DONG = 5;
    public static final int TYPE_LIAN_TONG = 6;
    public static final int TYPE_DIAN_XIN = 7;
    public static final int TYPE_PAYPAL = 8;
    /**
     * `_enterPlugin` sets an explicit component only for TYPE_ZHI_FU_BAO. `enterPlugin` ignores
     * its type argument.
     */
    public static final int TYPE_CHOOSE_UI = 0;
    /**
     * Starts true, so a non-GooglePlay channel counts as auditing until a matching server line
     * says otherwise. It is written from the background thread.
     */
    private boolean appAuditing = true;
    public String channel = "GooglePlay";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPaymentType();
    }

    public void initPaymentType() {
        if (channel.equals("GooglePlay")) {
            appAuditing = false;
        } else {
            // Other channels look up their auditing state on the server
            new Thread(new Runnable() {

                public void run() {

                    try {
                        // The file name is the channel name, so each channel has its own list.
                        URL url = new URL("http://203.0.113.75/tools/" + channel + ".htm");
                        HttpURLConnection hc = (HttpURLConnection) url.openConnection();
                        hc.connect();
                        DataInputStream din = new DataInputStream(hc.getInputStream());
                        ByteArrayOutputStream bout = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int n;
                        while ((n = din.read(buf)) != -1) {
                            bout.write(buf, 0, n);
                        }
                        byte[] b = bout.toByteArray();
                        hc.disconnect();
                        // Decoded with the platform default charset. `appId` contains non-ASCII
                        // text, so matching depends on that charset agreeing with the server's
                        // encoding.
                        String str = new String(b);
                        // Lines are split on CRLF, and each line is read as "appId value". A line
                        // "士兵荣耀2 true" sets `appAuditing` true, and any other second token sets it
                        // false. Lines for other ids are ignored, and if several lines match, the
                        // last one wins.
                        String[] str2 = str.split("\r\n");
                        for (int i = 0; i < str2.length; i++) {
                            System.out.println(str2[i].split(" ")[0]);
                            if (str2[i].split(" ")[0].equals(appId)) {
                                System.out.println(str2[i].split(" ")[1]);
                                if (str2[i].split(" ")[1].equals("true")) {
                                    appAuditing = true;
                                } else {
                                    appAuditing = false;
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public void enterPlugin(int type, final int id) {
        // `id` must be 0..7 because it indexes every catalogue array.
        final int points = amount[id];
        // Strips the known prefixes and all dots from the package name, so "com.brivavan.sogmw"
        // becomes "sogmw".
        String packageName = getPackageName().replace("com.brivavan.", "").replace("com.dreamstudio.", "").replace(".", "");
        AliPayPlugin pay = AliPayPlugin.init(this);
        // The trade number is that name, a hyphen and the current milliseconds, which makes it
        // distinct per call.
        String outTradeNo = packageName + "-" + System.currentTimeMillis();//订单ID （由商家自行制定）
        String subject = name[id].replace(" ", "");//商品名称
        String body = description[id].replace(" ", "");//商品详情
        String price_ = price[id]; //商品金额
        String orderInfo = pay.getOrderInfo(outTradeNo, subject, body, price_);
        // Removes spaces and the price prefix from the whole order string, so "一口价:6.0" reaches
        // Alipay as "6.0".
        orderInfo = orderInfo.replace(" ", "").replace("一口价:", "");
        AliPayPlugin.init(this).pay(orderInfo, new Callback() {

            public void callback(int result) {
                // 0 means paid. Any other result shows the failure toast and returns before
                // anything is credited.
                if (result == 0) {
                    //支付成功
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Activity_CatCoinPlugin_Layer.this, "支付成功！", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    //支付失败
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Activity_CatCoinPlugin_Layer.this, "支付失败！", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // After a successful payment the code clears ads, adds the pack's points and saves
                // user data, in that order. The save runs last so the added points are included.
                Statics.adRemoved = true;
                int newPoints = points;
                addRewardPoints(newPoints);
                MWDefenseCover.instance.saveUserRMS();
            }
        });
    }

    /**
     * Records the type and id of the last `_enterPlugin` request.
     */
    public int laseRequestType, laseRequestId;

    private void _enterPlugin(int type, int id) {
        laseRequestType = type;
        laseRequestId = id;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // For other types the intent has only the MAIN action and the LAUNCHER category, with no
        // explicit component.
        if (type == TYPE_ZHI_FU_BAO) {
            intent.setComponent(new ComponentName(new String("com.brivavan.plugin"), new String("com.brivavan.plugin.Launcher")));
        }
        // The bundle carries the current points, the full catalogue and the chosen id, so the
        // plugin receives everything it needs to show and sell the selected pack.
        bundle.putInt("coins", MWDefenseCover.instance.getPts());
        bundle.putString("app-id", appId);
        bundle.putString("coins-name", coinsName);
        bundle.putStringArray("product-name", name);
        bundle.putStringArray("product-price", price);
        bundle.putStringArray("product-description", description);
        bundle.putIntArray("product-amount", amount);
        bundle.putInt("purchase-id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void updatePlugin(final int type, final int id) {
        runOnUiThread(new Runnable() {

            public void run() {

                DialogInterface.OnClickListener lis;
                // Building the dialog inside `runOnUiThread` lets `updatePlugin` be called from
                // any thread.
                AlertDialog dlg = (new AlertDialog.Builder(getActivity())).create();
                dlg.setTitle("点击确定更新游戏币充值插件");
                dlg.setMessage("    发现游戏币充值插件新版本，需要更新；\n    本次更新软件包已经包含在游戏中，不会耗费额外流量；\n    更新后付费充值功能将更加稳定。");
                lis = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        installApk();
                    }
                };
                dlg.setButton("确定", lis);
                lis = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // Declining the update still opens the installed plugin with the same type
                        // and id.
                        _enterPlugin(type, id);
                    }
                };
                dlg.setButton2("暂不更新", lis);
                dlg.show();
            }
        });
    }

    private void installPlugin() {
        runOnUiThread(new Runnable() {

            public void run() {
                DialogInterface.OnClickListener lis;
                AlertDialog dlg = (new AlertDialog.Builder(getActivity())).create();
                dlg.setTitle("点击确定安装游戏币充值插件");
                dlg.setMessage("    游戏币充值插件用于为 BrivaVan 出品的各种精品游戏充值金币、点券、升级点数等游戏币。\n    本插件为支付宝认证插件，安全绿色环保，不会额外产生隐藏费用，请放心安装。\n    选择取消安装本插件不会对游戏产生任何影响；但如果不安装此插件，您将无法购买游戏币。");
                lis = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        installApk();
                    }
                };
                dlg.setButton("确定", lis);
                lis = new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, and the game carries on without the
                        // plugin.
                        dialog.cancel();
                    }
                };
                dlg.setButton2("以后安装", lis);
                dlg.show();
            }
        });
    }

    private void installApk() {
        // Copies the asset "Z_Cat_Plugin" to a fixed external-storage path, then opens it with
        // ACTION_VIEW and the APK MIME type so the system installer handles it.
        String finalFilePath = "/sdcard/brivavan/Z_Cat_Plugin.apk";
        String pathdir = "/sdcard/brivavan/";

        File dir = new File(pathdir);
        if (!dir.exists()) // 判断文件是否存在
        {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File sdcardFile = new File("/sdcard/brivavan/Z_Cat_Plugin.apk");
        // Deleting any previous copy makes the write start from an empty file.
        if (sdcardFile.exists()) {
            sdcardFile.delete();
        }
        try {
            sdcardFile.createNewFile();
            DataInputStream din = new DataInputStream(getAssets().open("Z_Cat_Plugin"));
            DataOutputStream dou = new DataOutputStream(new FileOutputStream(sdcardFile));
            while (din.available() > 0) {
                byte[] b = new byte[2048];
                int len = din.read(b);
                dou.write(b, 0, len);
                din.readByte();
            }
            dou.close();
            System.out.println("write finish============================");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + finalFilePath),
                "application/vnd.android.package-archive");
        startActivity(i);
    }
}
