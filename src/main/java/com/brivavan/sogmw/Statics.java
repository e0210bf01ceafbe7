/*
 * Keeps game-wide constants and mutable flags as public static fields, plus a random volume
 * helper. REC_USER is the file name that WidgetActivity appends to MWDefenseMain.REC_PATH to open
 * the saved user record.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.util.Tool;

public class Statics {
    public static final int HIGH = 0;
    public static final int LOW = 1;
    public static final String REC_ACHIEVE = "mw_achieve";
    public static final String REC_SHOP = "mw_shop";
    public static final String REC_STAR = "mw_star";
    public static final String REC_USER = "mw_user";
    public static boolean adRemoved = false;
    public static boolean showTile = false;
    public static boolean showCrater = false;
    public static boolean showSmoke = true;
    public static boolean finishTutorial = false;
    public static int LV_SUM_LITE = 3;
    public static int LV_SUM = 100;
    public static int OPEN_LV = 100;
    public static int TOWER_SUM = 9;
    public static String levelRecName = "mw_rec";
    public static String levelTowerRecName = "mw_rec_tower";
    public static String levelRecNameTemp = "mw_rec_temp";
    public static String levelTowerRecNameTemp = "mw_rec_tower_temp";

    public static float getVolume() {
        // Scales Tool.getRandomFloat by 5 and adds 0.49. If that call returns values in [0,1), the
        // result lies in [0.49, 5.49).
        return (Tool.getRandomFloat() * 5.0f) + 0.49f;
    }
}
