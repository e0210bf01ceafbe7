/*
 * Holds the game's user-facing text as public static fields, plus integer codes for the four
 * supported languages, with TYPE holding the current one and starting at EN. Only the four
 * language codes are final, so any code can overwrite the strings and arrays at run time. Fields
 * with no initializer stay null until assigned, and arrays set to {} stay empty, so indexing one
 * before it is reassigned throws an index error. Some entries carry English defaults, while most
 * have none.
 */
package com.brivavan.sogmw.lan;

public class Lan {
	/**
	 * Current language code, compared against the constants below; 0 is EN.
	 */
	public static int TYPE = 0;
	public static final int	EN = 0;
	public static final int	CN_TW = 1;
	public static final int KR = 2;
	public static final int CN_ZH = 3;
	/**
	 * Label prefixes such as this include their trailing space or colon, so callers append the
	 * value directly.
	 */
	public static String score = "score: ";
	public static String life = "l  ";
	public static String type= "TYPE:";
	public static String damage = "DAMAGE:";
	public static String effect = "EFFECT:";
	public static String speed = "SPEED:";
	public static String range = "RANGE:";
	public static String dot = "DOT";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	
	public static String fly = "FLY";
	/**
	 * Difficulty labels indexed 0 to 2, from easiest to hardest.
	 */
	public static String dd[] = { "EASY", "MEDIUM", "HARD" };
	public static String upmenu[];
	
	public static String getMorePoint = "Need more upgrade points! You will get 1 points by every 10000 scores you get in game.";
	
	/**
	 * Empty until reassigned; any lookup such as helpNames[0] fails until then.
	 */
	public static String helpNames[] = {};
	public static String helpInfos[] = {};
	
	public static String version = "V ";
	
	public static String[] tip = {};
	public static String checkinreward = "Checkin Rewards";
	
	public static String medalName[]={};
	public static String medalType[]={};
	
	public static String achieveName[]={};
	public static String achieveDescript[]={};
	
	public static String shopItemName0[]={};
	public static String shopItemName[]={};
	
	public static String tut[]={};

	/**
	 * Unset strings from here on are null, and concatenating one into text produces the word null.
	 */
	public static String ok;
	public static String no;
	public static String yes;
	
	public static String pts;
	public static String day;
	
	public static String finishGameSplitLine;

	public static String gameMenu[];
	
	/**
	 * Starts as an empty array, so its length is 0 until it is replaced.
	 */
	public static String[] mainMenuStrs = {
			
	};

	public static String help;
	public static String option;
	public static String[] optionStrs;
	public static String buyPoints[];
	public static String buyPointsPrice[];
	public static String confirm;
	public static String cancel;
	
	public static String upgradePts;
	public static String level;
	public static String upgradeunits;
	public static String perstar;
	public static String stars;
	public static String scores;

	public static String[] mode;
	public static String battlemodedesc;
	
	public static String[] citiNames = {};
	
	public static String skipTut;
	public static String back;

	public static String start;
	public static String cooldown;

	public static String level2;

	public static String win;
	public static String lose;
	
	public static String unlimited;
	public static String checkinnotavailable;
	public static String getcheckinreward;

	public static String about;
	public static String bottomLan;
	public static String[] aboutStr;
	
	/**
	 * Declared without an initializer, so this array reference is null, not empty.
	 */
	public static String infofor9100[];
	
	public static String rewardPts;
	public static String rewardPts2;
	public static String thsLevel;
	
	public static String[] terrainType = {};
	
	public static String[] ranks = {};
	public static String limit = "over limit";
	
	public static String needMorePts;
	public static String oneTowerAtLeast;
	public static String info_type;
	public static String info_reward;
	public static String info_rate;
	public static String build;
	public static String buyUpgradePts;
	
	public static String rank;
	
	public static String stopvehicle;
	
	public static String wouldyouliketobuy1;
	public static String wouldyouliketobuy2;
	
	public static String wantocontinue;
	public static String progress;
	public static String nextLevel;
	public static String waves;
	public static String points;
	public static String loadingMode;
	public static String loadingDiff;
	public static String armory;
	public static String enhanceSight;
	public static String exp;
	public static String destroy;
	public static String cantchangemode;
	
	public static String ifyoulike;
	
	public static String maxLevel;
	public static String defeat;
	
	public static String gameLink="market://details?id=com.brivavan.sogmw";

	public static String selectLevelFirst="Please click green dot to select a level first";
}
