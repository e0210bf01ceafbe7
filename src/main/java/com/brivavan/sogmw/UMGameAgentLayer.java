/*
 * Forwards game analytics events (levels, payments, purchases, item use, bonuses and player info)
 * to UMGameAgent, implementing UMGameHandler. onCreate stores the running activity in a static
 * field and initialises the agent, and onResume/onPause report session start and end. The
 * payment-source constants 1 to 8 declared here hide the same-named interface constants inside
 * this class.
 */
package com.brivavan.sogmw;

import android.content.Context;
import android.os.Bundle;

import com.brivavan.util.CatAndroidApplication;
import com.umeng.analytics.game.UMGameAgent;

public abstract class UMGameAgentLayer extends CatAndroidApplication implements UMGameHandler{
    
    /**
     * Distinct source codes passed as the int source argument of pay and bonus.
     */
    public static final int APP_STORE = 1;
    public static final int ZHI_FU_BAO = 2;
    public static final int WANG_YIN = 3;
    public static final int CAI_FU_TONG = 4;
    public static final int YI_DONG = 5;
    public static final int LIAN_TONG = 6;
    public static final int DIAN_XIN = 7;
    public static final int PAYPAL = 8;
    
    /**
     * Stays null until onCreate runs, so getInstance returns null before then.
     */
    private static UMGameAgentLayer instance = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before UMGameAgent.init so the instance is available as soon as the agent is
        // initialised.
        instance = this;
        UMGameAgent.init(this);
    }
    
    public static UMGameAgentLayer getInstance(){
        return instance;
    }

    protected void onResume(){ 
        super.onResume(); 
        UMGameAgent.onResume(this); 
    } 

    protected void onPause(){ 
        super.onPause(); 
        UMGameAgent.onPause(this); 
    } 
    @Override
    public void bonus(double coinAmount, int source) {
        UMGameAgent.bonus(coinAmount, source);
    }
    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }
    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }
    @Override
    public void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }
    @Override
    public void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }
    /**
     * Re-initialises the agent with any given Context. onCreate already does this with the
     * activity.
     */
    public void init(Context context) {
        UMGameAgent.init(context);
    }
    @Override
    public void pay(double cash, double coinAmount, int source) {
        UMGameAgent.pay(cash, coinAmount, source);
    }
    @Override
    public void pay(double cash, String item, int amount, double price,
            int source) {
        UMGameAgent.pay(cash, item, amount, price, source);
    }
    @Override
    public void setPlayerInfo(String name, int age, int sex, String id) {
        UMGameAgent.setPlayerInfo(name, age, sex, id);
    }
    @Override
    public void setPlayerLevel(String level) {
        UMGameAgent.setPlayerLevel(level);
    }
    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }
    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

}
