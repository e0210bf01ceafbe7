/*
 * Lists the analytics events the game reports: level start, finish and fail, cash and item
 * payments, purchases, item use, bonuses, and player info and level.
 */
package com.brivavan.sogmw;

public interface UMGameHandler {
    /**
     * Every source constant here equals 1. UMGameAgentLayer declares its own distinct values under
     * the same names.
     */
    static final int ZHI_FU_BAO = 1;
    static final int APP_STORE = 1;
    static final int WANG_YIN = 1;
    static final int CAI_FU_TONG = 1;
    static final int YI_DONG = 1;
    static final int LIAN_TONG = 1;
    static final int DIAN_XIN = 1;
    static final int PAYPAL = 1;
    
    void startLevel(String level);
    void finishLevel(String level);
    void failLevel(String level);
    void pay(double cash, double coinAmount, int source);
    void pay(double cash, String item, int amount, double price, int source);
    void buy(String item, int amount, double price);
    void use(String item, int amount, double price);
    void bonus(double coinAmount, int source);
    void bonus(String item, int amount, double price, int source);
    void setPlayerInfo(String id, int age, int gender, String source);
    void setPlayerLevel(String level);
    
}
