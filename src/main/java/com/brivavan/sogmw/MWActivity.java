/*
 * Hosts the game: it builds a fullscreen layout, embeds the view that initializeForView creates
 * for MWDefenseMain, and implements the game's platform callbacks for dialogs, toasts, sharing,
 * screenshots, rewards, language choice and analytics. Calls that may come from the game thread
 * are turned into Messages for `handler`, which builds each dialog or toast on the main thread.
 * For in-app billing, buy stores the requested SKU in a field, and the inner
 * DungeonsPurchaseObserver later reads that field to decide how many points to credit to the
 * game's cover object. Tapjoy starts only after laterInit posts LATER_INIT, and from then on each
 * onResume polls Tapjoy points, spends them and credits them as reward points.
 */
package com.brivavan.sogmw;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.brivavan.common.GameBean;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.RewardHandler;
import com.brivavan.common.Storage;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.payment.BillingService;
import com.brivavan.payment.Consts;
import com.brivavan.payment.PurchaseDatabase;
import com.brivavan.payment.PurchaseObserver;
import com.brivavan.payment.ResponseHandler;
import com.brivavan.promo.PromoteLoader;
import com.brivavan.promo.PromoteNotification;
import com.brivavan.promo.ServiceStarter;
import com.brivavan.sogmw.lan.CN_TW;
import com.brivavan.sogmw.lan.CN_ZH;
import com.brivavan.sogmw.lan.EN;
import com.brivavan.util.AndroidTools;
import com.brivavan.util.CatAndroidApplication;
import com.brivavan.util.Share;
import com.brivavan.vendor.Vendor;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class MWActivity extends CatAndroidApplication implements RewardHandler, Application, IMWDefenseHandler {
    /**
     * Fallback source of daily records for dailyAvailable, loaded with the key "soldierofglorymw"
     * only while beans is still empty.
     */
    public Storage storage = new Storage();
    /**
     * Daily records indexed by the id passed to dailyAvailable; refilled from
     * PromoteActivity.beans whenever that list is non-empty.
     */
    public Vector<GameBean> beans = new Vector<GameBean>();

    public static final boolean FORCE_TAPJOY = true;
    /**
     * When false, enterTapJoyOffers shows a toast instead of offers and onResume skips the point
     * poll; _laterInit resets it to FORCE_TAPJOY.
     */
    public static boolean useTapJoy = FORCE_TAPJOY;
    /**
     * Created on the first SHOW_PURCHASE_DIALOG and reused afterwards; HIDE_PURCHASE_DIALOG only
     * hides it, so the same instance can be shown again.
     */
    private ProgressDialog purchaseDialog;
    
    /**
     * Assigned in onCreate after the game view is attached; getInstance returns null before that.
     */
    private static MWActivity instance;
    private static final String TAG = "SoldierOfGloryMW";
    private MWDefenseMain main;
    private BillingService mBillingService;
    private Handler mHandler;
    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
    /**
     * Set when the startup billing check fails, when requestPurchase returns false, or when the
     * observer reports no support. No code here sets it back to false, so once it is set, buy
     * always goes to the Tapjoy offers.
     */
    public boolean cantPurchase;
    /**
     * SKU of the most recent buy call; the observer maps it to a point count when the purchase
     * succeeds. Only one pending purchase is tracked, so a second buy before the response replaces
     * it.
     */
    private String mSku;
    private String mItemName;
    private PurchaseDatabase mPurchaseDatabase;
    private FrameLayout game;
    private GLSurfaceView gameSurfaceView;
    private View gameView;
    private LinearLayout tapjoyAd;
    private LinearLayout wapsAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(
          WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.game, null);
        setContentView(layout);
        game = (FrameLayout) findViewById(R.id.gameView);
        tapjoyAd = (LinearLayout) findViewById(R.id.tapjoyAd);
        wapsAd = (LinearLayout) findViewById(R.id.wapsAd);
        
        main = new MWDefenseMain(this);
        // The returned view renders MWDefenseMain; it is kept as gameSurfaceView only when it is a
        // GLSurfaceView, so that onPause and onResume can forward the lifecycle to it.
        gameView = initializeForView(main);
        game.addView(gameView);
        if (gameView instanceof GLSurfaceView) {
            gameSurfaceView = (GLSurfaceView) gameView;
        }
        
        instance = this;

        // Passed to the purchase observer for its callbacks; it is separate from `handler`, which
        // dispatches the UI messages.
        mHandler = new Handler();
        mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        mPurchaseDatabase = new PurchaseDatabase(this);
        // Registers the observer so billing responses reach it; onStart registers it again and
        // onStop unregisters it.
        ResponseHandler.register(mDungeonsPurchaseObserver);
        // If billing is unsupported at startup, purchases are disabled at once; onBillingSupported
        // can also disable them later.
        if (!mBillingService.checkBillingSupported()) {
            cantPurchase = true;
            System.out.println("=========================!mBillingService.checkBillingSupported()");
        }else{
            System.out.println("=========================++++mBillingService.checkBillingSupported()");
        }
        
    }
    
    /**
     * Every UI request is handled here by msg.what. Expected payloads: SHOW_TOAST takes any obj
     * via toString plus a duration in arg1, SHOW_SHOP_INFO a String, SHOW_CONFIRM_DIALOG a
     * String[] and SHOW_CAP a File.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_TOAST:
                CharSequence text = msg.obj.toString();
                int duration = msg.arg1;
                Toast toast = Toast.makeText(MWActivity.this, text, duration);
                toast.show();
                break;
            case REC_SCORE:
                // REC_SCORE ignores the message contents and reads level, difficulty, wave and
                // score from main.game.mm when the message is handled. The round is wave + 1, so
                // wave 0 is recorded as round 1.
                int level = main.game.mm.level;
                int dd = main.game.mm.diff;
                int round = main.game.mm.handler.wave + 1;
                // Captured here so the OK button stores the score as it was when the dialog
                // opened, even if mm.score changes while the dialog is showing.
                final long score = main.game.mm.score;
                final EditText dialogEditText = new EditText(MWActivity.this);
                dialogEditText.setText(getString(R.string.str_player));
                // setMaxEms caps the field's width in ems; it does not limit how many characters
                // the player can type.
                dialogEditText.setMaxEms(8);
                new AlertDialog.Builder(MWActivity.this).setTitle(getString(R.string.str_entername)).setIcon(android.R.drawable.ic_dialog_info)
                        .setView(dialogEditText).setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = dialogEditText.getText().toString();
                                // Cancel has a null listener, so dismissing the dialog records
                                // nothing.
                                main.game.cover.putScore(name, score, dd, round, level);
                            }
                        }).setNegativeButton(getString(R.string.str_cancel), null).show();
                break;
            case SHOW_SHOP_INFO:
                String info = (String) msg.obj;
                // Three-button shop notice: buy points switches the cover to state 12, the second
                // button only closes, and the free-points button opens the reward view.
                AlertDialog dlg = new AlertDialog.Builder(MWActivity.this).create();
                dlg.setTitle(getString(R.string.str_tips));
                dlg.setMessage(info);
                DialogInterface.OnClickListener lis = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        main.game.cover.setState(12);
                    }
                };
                dlg.setButton(getString(R.string.str_buypoints), lis);
                DialogInterface.OnClickListener lis2 = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                };
                dlg.setButton2(getString(R.string.str_knowthat), lis2);
                    DialogInterface.OnClickListener lis3 = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            showRewardView();
                            dialog.cancel();
                        }
                    };
                    dlg.setButton3(getString(R.string.str_freePoints), lis3);
                dlg.show();
                break;
            case SHOW_EXIT:
                showExitDialog(MWActivity.this);
                break;
            case SHOW_CONFIRM_DIALOG:
                // Array layout: [0] title, [1] message, [2] first button label and an optional [3]
                // second button label. An array shorter than three throws an index exception here
                // on the main thread. Both buttons only close the dialog.
                String[] infos = (String[]) msg.obj;
                AlertDialog d = new AlertDialog.Builder(MWActivity.this).create();
                d.setTitle(infos[0]);
                d.setMessage(infos[1]);
                DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                };
                d.setButton(infos[2], l);
                if(infos.length>=4){
                    DialogInterface.OnClickListener l2 = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                        }
                    };
                    d.setButton2(infos[3], l2);
                }
                d.show();
                break;
            case SHOW_DAILY_DIALOG:
                // The yes button opens the reward view; like any AlertDialog button, it also
                // closes the dialog.
                AlertDialog dd1 = new AlertDialog.Builder(MWActivity.this).create();
                dd1.setTitle(getString(R.string.str_gift));
                dd1.setMessage(getString(R.string.str_rate));
                DialogInterface.OnClickListener lli = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        showRewardView();
                    }
                };
                dd1.setButton(getString(R.string.str_yes), lli);
                DialogInterface.OnClickListener lli2 = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                };
                dd1.setButton2(getString(R.string.str_no), lli2);
                dd1.show();
                break;
            case LATER_INIT:
                _laterInit();
                break;
            case SHOW_CAP:
                File file = (File) msg.obj;
                // makeScreenShot can post a null file when the capture returns none; in that case
                // no dialog is shown.
                if(file!=null){
                    final Dialog dialog = new Dialog(MWActivity.this);
                    dialog.setTitle(R.string.share_title);
                    RelativeLayout view = (RelativeLayout) View.inflate(MWActivity.this, R.layout.cap_share, null);
                    dialog.setContentView(view);
                    TextView txt = (TextView) view.findViewById(R.id.textView1);
                    txt.setText(file.getPath());
                    ImageView img = (ImageView) view.findViewById(R.id.imageView1);
                    // Decodes the whole capture into memory for the preview; the bitmap is freed
                    // only through the close button below.
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    img.setImageBitmap(bitmap);
                    final EditText editText = (EditText) view.findViewById(R.id.editText1);
                    ImageButton btn = (ImageButton) view.findViewById(R.id.imageButton1);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //share cap
                            Share.sharePic(MWActivity.this, file, getString(R.string.share_title), getString(R.string.share_email_title), editText.getText().toString()+" \n Send By "+Build.MODEL,getString(R.string.email));
                        }
                    });
                    ImageButton btn2 = (ImageButton) view.findViewById(R.id.imageButton2);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the bitmap is recycled, so the
                            // ImageView no longer draws a recycled bitmap.
                            dialog.dismiss();
                            bitmap.recycle();
                        }
                    });
                    dialog.show();
                }
                break;
            case SHOW_PURCHASE_DIALOG:
                if(purchaseDialog==null){
                    // getInstance returns this same activity once onCreate has run.
                    purchaseDialog = new ProgressDialog(MWActivity.getInstance());
                    purchaseDialog.setMessage(getString(R.string.str_pleasewait));
                }
                purchaseDialog.show();
                break;
            case HIDE_PURCHASE_DIALOG:
                if(purchaseDialog!=null){
                    // hide rather than dismiss keeps the dialog for the next SHOW_PURCHASE_DIALOG.
                    purchaseDialog.hide();
                }
                break;
            }
        }
    };
    
    @Override
    public void laterInit(){
        // The caller may be on the game thread; posting LATER_INIT runs _laterInit on the main
        // thread.
        handler.sendEmptyMessage(LATER_INIT);
    }
    
    public void _laterInit(){
        useTapJoy = FORCE_TAPJOY;
        
        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
        ServiceStarter.start(this, this.getPackageName(),true);
        
        PromoteLoader.init(this, getPackageName(), true);
        PromoteNotification.init(this);
        // Set last, so onResume starts querying Tapjoy points only after the connect request and
        // the promotion setup have been made.
        isLaterInited = true;
    }
    
    @Override
    public void showPromoteDialog() {
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                String str = PromoteNotification.showDialog(MWActivity.getInstance());
                // A non-empty result is reported as a promote_dialog analytics event; an empty
                // string reports nothing.
                if(!"".equals(str)){
                    notifyEvents("promote_dialog",str);
                }
            }});
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop so the observer is registered only while the
        // activity is started.
        ResponseHandler.register(mDungeonsPurchaseObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ResponseHandler.unregister(mDungeonsPurchaseObserver);
    }
    
    /**
     * One purchasable product: sku is the billing product id and nameId the string resource used
     * for its display name.
     */
    private static class CatalogEntry {
        public String sku;
        public int nameId;
        public Managed managed;

        public CatalogEntry(String sku, int nameId, Managed managed) {
            this.sku = sku;
            this.nameId = nameId;
            this.managed = managed;
        }
    }

    /** An array of product list entries for the products that can be purchased. */
    private static final CatalogEntry[] CATALOG = new CatalogEntry[] {

    new CatalogEntry("buy_3000_points", R.string.buy_3000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_10000_points", R.string.buy_10000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_18000_points", R.string.buy_18000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_40000_points", R.string.buy_40000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_64000_points", R.string.buy_64000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_140000_points", R.string.buy_140000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_250000_points", R.string.buy_250000_points, Managed.UNMANAGED),
    new CatalogEntry("buy_540000_points", R.string.buy_540000_points, Managed.UNMANAGED)

    };

    @Override
    public void buy(int index) {
        // index selects a CATALOG entry, so an index outside 0..7 throws. When billing is
        // unavailable the player gets a toast and the Tapjoy offers instead.
        if(!cantPurchase){
            mItemName = getString(CATALOG[index].nameId);
            mSku = CATALOG[index].sku;
            Log.d(TAG, "buying: " + mItemName + " sku: " + mSku);
            // A rejected request disables billing for the rest of the session and shows the
            // not-supported toast.
            if (!mBillingService.requestPurchase(mSku, null)) {
                cantPurchase = true;
                showToast(getString(R.string.billing_not_supported_message));
            }
        }else{
            showToast(getString(R.string.billing_not_supported_message));
            //TAPJOY
            enterTapJoyOffers();
        }
    }

    private enum Managed {
        MANAGED, UNMANAGED
    }

    @Override
    public String getVersionName() {
        try {
         // Returns the manifest versionName; "1.5.5" is returned only when the package lookup
         // throws.
         return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
        }
        return "1.5.5";
       }
    public static MWActivity getInstance() {
        return instance;
    }
    @Override
    public int getChannel() {
        return 0;   
    }
    @Override
    public void checkinSDK(int id) {
    }
    
    @Override
    public void showRewardView() {
        // Opens PromoteActivity with this game's app_key in the extras.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("app_key", "soldierofglorymw");
        intent.putExtras(bundle);
        intent.setClass(this, PromoteActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDetails(String url) {
        // If starting the view intent throws, for example because no app handles the URI, a short
        // toast is posted through the handler instead.
        try{
            Uri uri = Uri.parse(url);   
            Intent it = new Intent(Intent.ACTION_VIEW, uri);   
            startActivity(it);    
        }catch(Exception e){
           Message msg = new Message();
           msg.what=SHOW_TOAST;
           msg.arg1=Toast.LENGTH_SHORT;
           msg.obj="Need Android Market.";
           handler.sendMessage(msg);
        }
    }   

    @Override
    public void checkVendor() {
    }
    
    @Override
    public boolean dailyAvailable(int id) {
        Date date = new Date();
        // Builds a day stamp from deprecated Date fields: getYear counts from 1900 and getMonth
        // from 0. Month and day each fit in two decimal digits, so different days give different
        // values.
        int currValue = date.getYear() * 10000 + date.getMonth() * 100 + date.getDate();
        
        // PromoteActivity's list wins whenever it is non-empty and is recopied on each call.
        // Storage is read only when both lists are empty, so it loads at most once while beans
        // stays filled.
        if(PromoteActivity.beans.size()!=0){
            beans.clear();
            for (int i = 0; i < PromoteActivity.beans.size(); i++) {
                beans.add(PromoteActivity.beans.get(i));
            }
        }else if(beans.size()==0){
            storage.init("soldierofglorymw");
            for (int i = 0; i < storage.values.length; i++) {
                GameBean bean = new GameBean();
                bean.value = storage.values[i];
                beans.add(bean);
            }
        }
        
        // A record is available unless its stored value equals today's stamp. An id beyond the
        // list size throws.
        return beans.get(id).value != currValue;
    }
    @Override
    public void showDailyDialog() {
        Message msg = new Message();
        msg.what = SHOW_DAILY_DIALOG;
        handler.sendMessage(msg);
    }
    
    @Override
    public void addRewardPoints(int sum) {
        // The toast is shown for every sum, including zero and negative values. Positive sums are
        // added to the cover's points and saved. -10 instead adds 200 money to mm and 200 points.
        // Any other value only shows the toast.
        showToast(getString(R.string.str_coins) + sum);
        if (sum > 0) {
            MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue() + sum);
            MWDefenseMain.instance.game.cover.saveShopRMS();
        } else if (sum == -10) {
            MWDefenseMain.instance.game.mm.addMoney(200);
            MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue() + 200);
            MWDefenseMain.instance.game.cover.saveShopRMS();
        }
    }

    @Override
    public void showEnterShopDialog(String info) {
        Message msg = new Message();
        msg.what = SHOW_SHOP_INFO;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    @Override
    public void setEnableAdRequest(boolean enable) {
        handler.sendEmptyMessage(enable ? SHOW_AD : HIDE_AD);
    }

    @Override
    public void shareGame() {
        Share.shareText(this, getString(R.string.share_game_title), getString(R.string.share_email_title), getString(R.string.str_share)+" \n Send By "+Build.MODEL, "");
    }

    @Override
    public void makeScreenShot(String name) {
        try {
            // The capture path is /sdcard plus the given name. On any exception the stack trace is
            // printed and nothing is posted, so no share dialog appears.
            File file = AndroidTools.makeCapture("/sdcard/"+name);
            Message msg = new Message();
            msg.what = SHOW_CAP;
            msg.obj = file;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void showConfirmDialog(String... infos) {
        Message msg = new Message();
        msg.what = SHOW_CONFIRM_DIALOG;
        msg.obj = infos;
        handler.sendMessage(msg);
    }
    private void showPurchaseWaitDialog(){
        Message msg = new Message();
        msg.what = SHOW_PURCHASE_DIALOG;
        handler.sendMessage(msg);
    }
    private void hidePurchaseWaitDialog(){
        Message msg = new Message();
        msg.what = HIDE_PURCHASE_DIALOG;
        handler.sendMessage(msg);
    }

    public boolean isLiteVersion() {
        return false;
    }
    
    /**
     * Message codes for `handler`. These are final instance fields with constant initializers, so
     * Java accepts them as switch case labels, and each value has to stay distinct.
     */
    public final int SHOW_AD = 1;
    public final int HIDE_AD = 2;
    private final int SHOW_UPGRADE = 3;
    private final int SHOW_TOAST = 4;
    private final int REC_SCORE = 5;
    private final int SHOW_SHOP_INFO = 6;
    private final int SHOW_CAP = 7;
    private final int SHOW_EXIT = 9;
    private final int SHOW_CONFIRM_DIALOG = 10;
    private final int SHOW_DAILY_DIALOG = 11;
    private final int LATER_INIT = 13;
    private final int SHOW_PURCHASE_DIALOG = 15;
    private final int HIDE_PURCHASE_DIALOG = 16;
    private boolean inited;
    /**
     * Set by _laterInit; onResume polls Tapjoy points only when it is true.
     */
    private boolean isLaterInited;

    @Override
    public void openFeint() {
    }

    @Override
    public void showLeaderBoards() {
    }

    @Override
    public void showToast(String str) {
        // Posting lets the game thread call this method while the toast itself is built on the
        // main thread.
        Message msg = new Message();
        msg.what = SHOW_TOAST;
        msg.arg1 = Toast.LENGTH_LONG;
        msg.obj = str;
        handler.sendMessage(msg);
    }

    @Override
    public void showVendor() {
        try {
            // Opens the URL held in Vendor.vendor, with the same toast fallback as showDetails.
            Uri uri = Uri.parse(Vendor.vendor);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = SHOW_TOAST;
            msg.arg1 = Toast.LENGTH_SHORT;
            msg.obj = "Need Android Market.";
            handler.sendMessage(msg);
        }
    }

    @Override
    public void init() {
        // Registers languages 0, 1 and 2, then asks Sys whether the device language is supported.
        // A Japanese locale, for example, yields 3; if isSupported rejects it, getDefaultLanguage
        // takes its place.
        Sys.setSupportedLanguage(0, 1, 2);
        int lan = getSystemLanguage();
        if(!Sys.isSupported(lan)){
            lan = Sys.getDefaultLanguage();
        }
        Sys.setLanguage(lan);
        Global.setRootSuffix("sogmw/rpg/");
        // Branches on Sys.lan after setLanguage. English uses font offset (7, 12) with split width
        // -3, and both Chinese variants use zeros. Any value other than 1 or 2 gets the English
        // setup.
        if (Sys.lan == 0) {
            EN.init();
            Global.fontFree.setOffset(7, 12);
            Global.fontFree.setSplitWidth(-3);
        } else if (Sys.lan == 1) {
            CN_ZH.init();
            Global.fontFree.setOffset(0, 0);
            Global.fontFree.setSplitWidth(0);
        } else if (Sys.lan == 2) {
            CN_TW.init();
            Global.fontFree.setOffset(0, 0);
            Global.fontFree.setSplitWidth(0);
        } else {
            EN.init();
            Global.fontFree.setOffset(7, 12);
            Global.fontFree.setSplitWidth(-3);
        }
    }

    @Override
    public int getSystemLanguage() {
        // Matching uses Locale.equals, so language and country must both match a listed locale.
        // en_AU matches none and returns the default 0, and es_ES is not equal to the bare "es"
        // locale, so it also returns 0.
        int lan = 0;
       
        Locale esLocale = new Locale("es");
        Locale itLocale = new Locale("it");
        Locale ruLocale = new Locale("ru");
        Locale currLocale = getResources().getConfiguration().locale;
        if (currLocale.equals(Locale.ENGLISH) 
                || currLocale.equals(Locale.US)
                || currLocale.equals(Locale.UK)
                || currLocale.equals(Locale.CANADA)) {
            lan = 0;
        } else if (currLocale.equals(Locale.CHINA) || currLocale.equals(Locale.CHINESE)
                       || currLocale.equals(Locale.PRC) 
                       || currLocale.equals(Locale.SIMPLIFIED_CHINESE)) {
            lan = 1;
        }else if(currLocale.equals(Locale.TAIWAN)
                || currLocale.equals(Locale.TRADITIONAL_CHINESE)){
            lan =  2;
         }  else if (currLocale.equals(Locale.JAPAN) 
                 || currLocale.equals(Locale.JAPANESE)) {
            lan = 3;
        } else if (currLocale.equals(Locale.KOREA) || currLocale.equals(Locale.KOREAN)) {
            lan = 4;
        } else if (currLocale.equals(Locale.GERMAN) || currLocale.equals(Locale.GERMANY)) {
            lan = 5;
        } else if (currLocale.equals(Locale.FRANCE) || currLocale.equals(Locale.FRENCH)) {
             lan = 7;
        } else if (currLocale.equals(esLocale)) {
             lan = 8;
        }else if (currLocale.equals(ruLocale)) {
            lan = 6;
        }else if (currLocale.equals(itLocale)) {
            lan = 9;
        }
        return lan;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void submitScore(long score, int id) {
        // The score and id arguments are not used; the REC_SCORE handler reads the score from the
        // game when it runs.
        Message msg = new Message();
        msg.what = REC_SCORE;
        handler.sendMessage(msg);
        if(!networkEnable())return;
    }

    @Override
    public void achievement(int id) {
        if(!networkEnable())return;
    }

    @Override
    public void achievement(int id, float progress, int mode) {
        if(!networkEnable())return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // gameSurfaceView is null when the game view is not a GLSurfaceView, and then only the
        // analytics pause runs.
        if (gameSurfaceView != null)
            gameSurfaceView.onPause();
    }

    @Override
    protected void onResume() {
        System.out.println("===========================MWActivity.onResume()");
        super.onResume();
        MobclickAgent.onResume(this);
        if (gameSurfaceView != null)
            gameSurfaceView.onResume();
        
        // The map background is reloaded on return only while the map manager is the current
        // subsystem; the null checks cover a resume before the game object exists.
        if (main != null && main.game!=null && main.game.currSubSys instanceof MWDefenseMapManager) {
            MWDefenseMapManager.instance.map.notifyReloadBg();
        }
        // Point sweep: read the Tapjoy balance and spend all of it. Points are credited only when
        // the spend response reports a remaining balance of 0. With a balance of 50, spending 50
        // and getting 0 back calls addRewardPoints(50) and logs get_tapjoy with "50". Failures
        // credit nothing.
        if (isLaterInited && useTapJoy) {
            TapjoyConnect.getTapjoyConnectInstance()
                    .getTapPoints(new TapjoyNotifier() {
                        public void getUpdatePointsFailed(String error) {
                            System.out
                                    .println("TapJoy=================getUpdatePointsFailed");
                        }

                        public void getUpdatePoints(String currencyName,
                                final int pointTotal) {
                            // Saved before spending, because pointTotal inside the spend callback
                            // is the new balance, not the amount spent.
                            final int point = pointTotal;
                            System.out
                                    .println("TapJoy=================getUpdatePoints "
                                            + point);
                            if (point > 0) {
                                TapjoyConnect.getTapjoyConnectInstance()
                                        .spendTapPoints(pointTotal,
                                                new TapjoySpendPointsNotifier() {

                                                    @Override
                                                    public void getSpendPointsResponseFailed(
                                                            String error) {

                                                    }

                                                    @Override
                                                    public void getSpendPointsResponse(
                                                            String currencyName,
                                                            int pointTotal) {
                                                        if (pointTotal == 0) {
                                                            addRewardPoints(point);
                                                            notifyEvents("get_tapjoy",""+point);
                                                        }

                                                    }
                                                });
                            }

                        }
                    });
        }
    }

    @Override
    public void enterTapJoyOffers() {
        // Without Tapjoy, a fixed toast message is shown instead of the offer wall.
        if(useTapJoy){
            TapjoyConnect.getTapjoyConnectInstance().showOffers();
        }else{
            showToast("无需注册下载即可得积分，每天限制5款应用多下不给分，隔天下载可获取更多积分！");
        }
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Kills the process after the normal destroy, so static state such as instance and
        // useTapJoy starts fresh on the next launch; exit does the same without going through the
        // lifecycle.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    @Override
    public void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public boolean networkEnable(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // Returns true whenever any active network info exists; it does not check
        // NetworkInfo.isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
          if (networkInfo != null) {
            return true;
          }else{
            return false;
          }
     }
    
    /**
     * Receives billing callbacks through mHandler and credits purchased points to the game.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {
        private static final String TAG = "DungeonsPurchaseObserver";

        public DungeonsPurchaseObserver(Handler handler) {
            super(MWActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // Only a false report changes the flag; a later true report does not re-enable
            // purchases.
            if (!supported) {
                cantPurchase = true;
                System.out.println("showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);//TODO 弹出不可购买的菜单");
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime,
                                          String developerPayload) {
            // State changes are only logged; points are credited in onRequestPurchaseResponse.
            Log.i(TAG, "itemId: " + itemId + " " + purchaseState.toString());
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
            // On RESULT_OK, mSku decides the amount: "buy_40000_points" gives 40000, and an
            // unlisted SKU gives 1. When mSku is null, nothing is credited and the wait dialog
            // stays as it is.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                //After successful purchase
                int buyPts = 1;
                if(mSku!=null){
                    if(mSku.equals("buy_3000_points")){
                        buyPts = 3000;
                    }else if(mSku.equals("buy_10000_points")){
                        buyPts = 10000;
                    }else if(mSku.equals("buy_18000_points")){
                        buyPts = 18000;
                    }else if(mSku.equals("buy_40000_points")){
                        buyPts = 40000;
                    }else if(mSku.equals("buy_64000_points")){
                        buyPts = 64000;
                    }else if(mSku.equals("buy_140000_points")){
                        buyPts = 140000;
                    }else if(mSku.equals("buy_250000_points")){
                        buyPts = 250000;
                    }else if(mSku.equals("buy_540000_points")){
                        buyPts = 540000;
                    }
                    MWDefenseMain.instance.game.cover.setPointValue(MWDefenseMain.instance.game.cover.getPointValue()+buyPts);
                    MWDefenseMain.instance.game.cover.saveShopRMS();
                    // Every successful purchase also sets adRemoved, which saveUserRMS then
                    // stores.
                    Statics.adRemoved = true;
                    MWDefenseMain.instance.game.cover.saveUserRMS();
                    
                    notifyEvents("buy_points_success","Google Play Purchase["+mSku+"]- quantity = 1");
                    
                    // The str_buypts text has an @@@ marker that is replaced by the credited
                    // count.
                    showToast(getString(R.string.str_buypts).replace("@@@", String.valueOf(buyPts)));
                    
                    hidePurchaseWaitDialog();
                }
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                showToast(getString(R.string.str_cancelled));
            } else {
                showToast(getString(R.string.purchasefailed));
            }
            
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
        }

    }

    @Override
    public void exitGame() {
        // Posted so that showExitDialog builds its dialog on the main thread.
        handler.sendEmptyMessage(SHOW_EXIT);
    }

    
    @Override
    public boolean enableComment() {
        return true;
    }

    @Override
    public void notifyEvents(String... args) {
        // One argument is sent as a plain event id, two as an id with a label; any other number of
        // arguments is ignored.
        if(args.length==1){
            System.out.println("MWActivity.notifyEvents()"+args[0]);
            MobclickAgent.onEvent(this, args[0]);
        }else if(args.length==2){
            System.out.println("MWActivity.notifyEvents()"+args[0]+" "+args[1]);
            MobclickAgent.onEvent(this, args[0], args[1]);
        }
    }

}
