package org.brivavan.vendor;

/**
 * R of the promo library (org.brivavan.vendor): its drawables as the app build numbers them
 * (the same ids as com.brivavan.sogmw.R; see res/values/public.xml).
 */
public final class R {

    public static final class drawable {
        public static final int ic_crayoncannon = 0x7f020002;
        public static final int ic_crayoncannon_free = 0x7f02002a;
        public static final int ic_epic = 0x7f020003;
        public static final int ic_fd = 0x7f02002b;
        public static final int ic_galaxywars = 0x7f020005;
        public static final int ic_galaxywars_free = 0x7f02002c;
        public static final int ic_neondefense = 0x7f020009;
        public static final int ic_neondefense_free = 0x7f02000a;
        public static final int ic_soldier = 0x7f02000f;
        public static final int ic_soldier_free = 0x7f020010;
        public static final int promo_cc = 0x7f020018;
        public static final int promo_epic = 0x7f020019;
        public static final int promo_fd = 0x7f02002d;
        public static final int promo_gw = 0x7f02001b;
        public static final int promo_neon = 0x7f02001e;
        public static final int promo_sog = 0x7f02001f;
    }
}
