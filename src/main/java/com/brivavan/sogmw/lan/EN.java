/*
 * Holds the game's English text as public static fields: single labels and messages, plus string
 * arrays read by position, such as city names, ranks, medals, help pages, shop items and purchase
 * packs. init() selects this language by setting Lan.TYPE to Lan.EN, then copies the reference in
 * every field here into the Lan field of the same name. Several arrays have equal lengths and line
 * up by index, so adding, removing or reordering an entry in one must be mirrored in its partner.
 * The fields are non-final, and a later reassignment here reaches Lan only if init runs again.
 */
package com.brivavan.sogmw.lan;

/**
 * No instance is created in this class; every member is static and is reached as EN.name.
 */
public class EN {
	/**
	 * Holds a URI string that init copies unchanged to Lan.gameLink; nothing in this class opens
	 * or checks it.
	 */
	public static String gameLink = "market://details?id=com.example.defense";
	public static String limit = "over limit";
	/**
	 * The text includes a non-ASCII star character, so the source must be compiled with an
	 * encoding that can represent it, or the symbol will be garbled.
	 */
	public static String ifyoulike = "if you like the game, hit the ★ button to give us a five stars rating!";
	public static String checkinreward = "Checkin Rewards";
	public static String checkinnotavailable = "These reward points are not available today.";
	public static String day = "Day";
	public static String cancel = "Cancel";
	public static String about = "Credits";
	/**
	 * Nine entries, counting the empty strings between the credit lines; an empty entry still
	 * takes an index, so deleting one moves every later line up one position.
	 */
	public static String[] aboutStr = new String[] {
			"Artist :  Jordan",
			"",
			"Game Design & Programm :  Morgan",
			"",
			"Sound & Music :  Riley    QA :  Casey",
			"",
			"",
			"A game by",
			"-= NORTHWIND GAMES =-" };
	public static String destroy = "destroy";
	public static String oneTowerAtLeast = "You have to select 1 tower at least.";
	/**
	 * Has 101 entries, the same count as terrainType, so any index into one is also in range for
	 * the other; index 13 gives "Thule" here and "Snow" there.
	 */
	public static String[] citiNames = new String[] {
			"Labrador",
			"Saudi Arabia",
			"Morocco",
			"Mongolia",
			"Myanmar",
			"Lincoln",
			"Harvard",
			"San Francisco",
			"Simma Leishan",
			"New York",
			"Mumbai",
			"Guangzhou",
			"Albany",
			"Thule",
			"Boston",
			"Caracas",
			"Egypt",
			"Berlin",
			"Kamchatka",
			"Natal",
			"Atlanta",
			"Quito",
			"Sofia",
			"Tokyo",
			"Malaysia",
			"Washington",
			"Italy",
			"Caracas",
			"St. Petersburg",
			"Siberian Plateau",
			"Beijing",
			"Coma",
			"Madagascar",
			"Los Angeles",
			"Kazakhstan",
			"Portland",
			"Pakistan",
			"Bengal",
			"Canadian ice sheet",
			"Mexico City",
			"Thailand",
			"Philippines",
			"Indonesia",
			"Cape York City",
			"Sao Paulo",
			"Somalia",
			"Algeria",
			"Ural Mountains",
			"Sahara",
			"Amazon",
			"Libya",
			"Maceio",
			"Chile",
			"Salt lake",
			"Vancouver",
			"Britain",
			"Ghana",
			"Greenland",
			"Gabon",
			"Korean Peninsula",
			"Noel",
			"Sudan",
			"Moscow",
			"Caucasus mountains",
			"Kimberley Plateau",
			"Hainan Island",
			"Sahara 2",
			"New Guinea",
			"Madrid",
			"New Guinea 2",
			"Medellin",
			"Houston",
			"Arctic Ocean",
			"Xi'an",
			"Tanzania",
			"Inner Mongolia",
			"Angola",
			"Tibet",
			"Cameroon",
			"Nepal",
			"Chicago",
			"Boise",
			"New Delhi",
			"Iran",
			"Sydney",
			"Canberra",
			"Chongqing",
			"Cook",
			"South Africa",
			"Newman",
			"Siberian Plateau",
			"Namibia",
			"Australia's Great Basin",
			"Mozambique",
			"Buenos Aires",
			"Barrow",
			"Essen Hong Kong",
			"Alaska Peninsula",
			"Amazon 2",
			"Tibet 2",
			"Tibet 2" };

	/**
	 * Five labels per source row over twenty rows, plus one more, for 101 in total to match
	 * citiNames; labels repeat freely, so the array is a per-index lookup and not a set of
	 * distinct types.
	 */
	public static String[] terrainType = new String[] {
			"Forest", "Desert", "Desert", "Boreal forest", "Forest",
			"City", "Cold City", "City", "Desert", "City",
			"Town", "City", "Forest", "Snow", "City",
			"Forest", "City", "Cold City", "Snow", "Forest",
			"City", "Forest", "Desert", "City", "Forest",
			"City", "Cold City", "Forest", "Cold City", "Snow",
			"City", "Forest", "Forest", "City", "Boreal forest",
			"Cold City", "City", "City", "Snow", "City",
			"Forest", "City", "Forest", "City", "City",
			"Forest", "Desert", "Snow", "Desert", "Forest",
			"City", "City", "Forest", "Desert", "Cold City",
			"Cold City", "Cold City", "Snow", "Desert", "Boreal forest",
			"Snow", "Desert", "Cold City", "Snow", "Snow",
			"Forest", "Desert", "Forest", "Cold City", "Forest",
			"Forest", "City", "Snow", "Town", "Forest",
			"Boreal forest", "Desert", "Boreal forest", "Desert", "Boreal forest",
			"City", "Cold City", "Town", "Town", "City",
			"City", "City", "Forest", "Desert", "Forest",
			"Snow", "Desert", "Desert", "Forest", "Forest",
			"Snow", "Forest", "Snow", "Forest", "Boreal forest",
			"Boreal forest" };

	/**
	 * Twenty-one abbreviations at indices 0 to 20; the trailing comma after the last one is
	 * allowed by Java array initializers and adds no element.
	 */
	public static String[] ranks = new String[] { "PFC", "SPC", "CPL", "SGT", "SSG",
			"SFC", "MSG", "1SG", "SGM", "CSM",
			"SMA", "2LT", "1LT", "CPT", "MAJ",
			"LTC", "COL", "BG", "MG", "LTG",
			"GEN", };

	public static String armory = "ARMORY";

	/**
	 * A literal run of dashes with no computed width; its length changes only by editing the
	 * characters here.
	 */
	public static String finishGameSplitLine = "---------------------------------------------------------------------------------------------------------";
	public static String rank = "RANK:";
	public static String level = "LEVEL:";
	public static String progress = "PROGRESS:";
	public static String info_type = "TYPE:";
	public static String info_rate = "Stars:";
	public static String info_reward = "Reward:";
	/**
	 * Begins with a space, so text placed directly before it, such as a number, stays separated
	 * when the two are concatenated.
	 */
	public static String perstar = " Pts Per Star";
	public static String wouldyouliketobuy1 = "Would you like to unlock";
	/**
	 * Begins with a space, so concatenating it right after wouldyouliketobuy1 gives "unlock this";
	 * the ## marker is stored verbatim and nothing in this class replaces it with a number.
	 */
	public static String wouldyouliketobuy2 = " this turret with ## upgrade points?";
	public static String needMorePts = "Need more upgrade points";
	/**
	 * Like rewardPts2 and getcheckinreward, this holds a literal ## marker that no code in this
	 * class fills in.
	 */
	public static String rewardPts = "## upgrade points rewarded!";
	public static String rewardPts2 = "Reward ## upgrade points!";
	public static String cantchangemode = "Can't change the mode in this level!";
	public static String battlemodedesc = "The enemies will attack the towers in the battle mode, enable battle mode will increase the scores / exp / upgrade-pts you get.";
	/**
	 * Four labels at indices 0 to 3; the blank line before the closing brace adds no element.
	 */
	public static String[] upmenu = new String[] {
			"upgrade button",
			"sell button",
			"overload button",
			"repair button"

	};
	public static String cooldown = "COOLDOWN TIME:";
	public static String stopvehicle = "STOP ALL VEHICLES";
	public static String unlimited = "UNLIMITED";
	public static String enhanceSight = "increase combat radius";
	/**
	 * Differs from level only in ending with a space instead of a colon, so text appended to it
	 * follows after one space.
	 */
	public static String level2 = "LEVEL ";
	public static String getcheckinreward = "Get ## upgrade points!";
	public static String score = "score: ";
	public static String life = "life: ";
	public static String type = "TYPE  :";
	public static String damage = "ATTACK:";
	public static String effect = "EFFECT:";
	public static String speed = "FRQ:";
	public static String range = "RANGE:";
	public static String dot = "DOT";
	public static String hp = "HP: ";
	public static String sum = "SUM:";
	public static String fly = "FLY";
	/**
	 * Three labels at indices 0 to 2, in the order easy, medium, hard.
	 */
	public static String[] dd = new String[] {
	"EASY", "MEDIUM", "HARD" };
	/**
	 * Three mode labels at indices 0 to 2, shown exactly as written here.
	 */
	public static String[] mode = new String[] { "normal", "endless", "BATTLE MODE" };
	public static String start = "start";
	public static String upgradeunits = "upgrade units";
	public static String ok = "OK";
	public static String no = "no";
	public static String yes = "yes";
	public static String wantocontinue = "Continue from the latest checkpoint?";
	/**
	 * Five entries; the trailing comma adds no sixth element.
	 */
	public static String[] mainMenuStrs =
	new String[] { // mainMenu
			"continue",
			"campaign",
			"help",
			"upgrade",
			"medals", };
	/**
	 * Nine entries: section headings, option labels, and the On/Off pair at indices 4 and 5; the
	 * last entry is an empty string but still counts toward the length.
	 */
	public static String[] optionStrs = new String[] { // opntionMenu
			"Graphics:",
			"Show Crater",
			"Show Smoke",
			"Sound:",
			"On",
			"Off",
			"Gameplay:",
			"Always Show Grid",
			"",
	};
	public static String points = "Upgrade Points:";
	/**
	 * Seven entries; the sound-on label sits at index 1 with a trailing space and the sound-off
	 * label at index 6, so each of the two states has a fixed position.
	 */
	public static String[] gameMenu = new String[] { "restart", "sound : on ", "save game", "help", "main menu", "resume", "sound : off" };// gameMenu
	/**
	 * The rate quoted in this text is fixed prose; nothing in this class computes or checks it.
	 */
	public static String getMorePoint = "Need more upgrade points! (Every 10,000 scores you make in the game can increase 1 upgrade point.)";// shopping
	public static String option = "Option";

	public static String version = "V ";
	/**
	 * Thirteen names that line up by index with the thirteen entries of helpInfos; index 9, for
	 * example, is "Space Laser" here and the satellite laser text there.
	 */
	public static String[] helpNames = new String[] {
			"Gatling Turret",
			"Frost Turret",
			"Missile Turret",
			"Flamethrower",
			"Radar",
			"Cannon Turret",
			"Anti-aircraft Guns",
			"Tesla Turret",
			"EMP Turret",
			"Space Laser",
			"Emp Bomb",
			"Carpet-Bombing",
			"Upgrade Menu"
	};

	/**
	 * The blank lines between entries are only source layout and add no elements, so the count
	 * stays 13 to match helpNames; the escaped quotes in the last entry keep the button names
	 * quoted inside a single string.
	 */
	public static String[] helpInfos = new String[] {

	"The Gatling turret is the most basic turret, it has a good price with a very high firing rate, it is the main weapon of the early levels which still keeps its effective role in most of the missions after some upgrades.",

	"The Frost turret could spray cold nitrogen to freeze the enemies' armor, it will cause great deceleration of the enemies, thus we can destroy them more easily.",

	"The Missile turret is an excellent turret, it can easily knockdown the air forces of the low-grade, enemies can't hide in the large field of view.",

	"The Flamethrower turret can continuously spray flame and cause continuing harm to more than one enemies in an area.",

	"The Radar can create its own network and share it's sight with turrets ,so their striking scope will be improved a lot.",

	"The Cannon Turret can cause great damage to ground units, it's the nightmare to ground forces, the low frequency will not be a shortcoming because it always solve the problem with one shot.",

	"The Anti-aircraft Guns is the strongest weapon against air force.  It can turn the sky to the hell of fire with eight 8 ultra-high-speed guns.",

	"Maybe you think you can only find it in sci-fi stories,but yes,but we've already invented it! I don't think anything can escape from catastrophe ",

	"The EMP Turret itself is hamless, but it can release powerful electromagnetic waves which can cause short-circuit to paralyze the vehicles.",

	"The Space Laser is a powerful laser emit from the satellite, it can burn everything in it's path.",

	"Same with the EMP turret, the bomb can stop the vehicles, too. But the striking range is unlimited and the effect can last longer.",

	"The B2 Bomber can load over 20 bombs to launch a carpet bombing and that will totally destroy an enemy force.",

	"Click on the turrets to open the upgrade menu. With \"repair\" button, you can repair the damaged turrest with less cost, \"sell\" to sell the turrets that you don't need any more at half price, \"overload\" to make your turrets more powerful,but that will cause a irreversible damage to the turrets,this will last till the turrets explode because of overload." };

	/**
	 * Nine entries paired by index with buyPointsPrice; index 3 gives "40000 pts" here and "$9.99"
	 * there, and the ninth entry, "FREE PTS", is the one pair that carries no price text.
	 */
	public static String[] buyPoints = new String[] { "3000 pts",
			"10000 pts",
			"18000 pts",
			"40000 pts",
			"64000 pts",
			"140000 pts",
			"250000 pts",
			"540000 pts",
			"FREE PTS"
	};

	/**
	 * Must keep the same nine-entry length and order as buyPoints, because the entries correspond
	 * only by position.
	 */
	public static String[] buyPointsPrice = new String[] {
	"$0.99",
			"$2.99",
			"$4.99",
			"$9.99",
			"$14.99",
			"$29.99",
			"$49.99",
			"$99.99",
			""
	};
	public static String buyUpgradePts = " buy upgrade points";
	public static String pts = " pts";
	public static String thsLevel = "This Level:";
	public static String nextLevel = "Next Level:";
	public static String maxLevel = "Max level";
	public static String help = "HELP";
	public static String back = "BACK";
	/**
	 * A literal run of underscores whose length is set only by the characters typed here.
	 */
	public static String bottomLan = "_____________";
	public static String loadingMode = "Mode          : ";
	public static String loadingDiff = "Difficulty   : ";
	public static String lose = "Mission Failed";
	public static String win = "Mission Accomplished";
	public static String confirm = "confirm";
	public static String build = "build:";
	public static String waves = "waves:";
	public static String defeat = "defeat units:";
	public static String scores = "scores:";
	public static String skipTut = "Skip tutorial";
	/**
	 * Ten tutorial lines at indices 0 to 9, kept in the order written.
	 */
	public static String[] tut = new String[] {
			"Press and drag the icon to the battlefield to build a turret",
			"Click the right arrow to hide the menu",
			"Click the left arrow to open the menu",
			"Click and drag the bomber icon to the battlefield to call up three bombers.",
			"The money here can be used to build turrets.",
			"Here displays the number of lives.",
			"The screenshot button will enable you to capture a picture of a fierce and handsome battle and share it on the internet.",
			"Click Fast Forward button to speed up the game.",
			"Click Continue/Pause button to continue/pause the game.",
			"Click menu button can call out the game menu."
	};
	public static String upgradePts = " upgrade points";
	public static String stars = "stars:";
	public static String exp = "exp:";

	/**
	 * Three entries, in order: a heading, the message body and the acknowledgment label.
	 */
	public static String[] infofor9100 = new String[] { "Comfirm",
			"The app may crashes if you enable sound in some phones like GT-I9100(with Android 2.3 or lower).",
			"I Know" };

	/**
	 * Twelve hints; the trailing comma after the last one adds no element.
	 */
	public static String[] tip = new String[] {
			"hint : build up a complicated 'maze' and the barbette can fight most effectively.",
			"hint : you will never get 3 stars rating in EASY mode.",
			"hint : the smoke grenade is very useful because it can not only slow down the enemy but gather them so that it is easy to eliminate them at one stroke.",
			"hint : in each battle, for every 10000 score you get, you will get one upgrade point and your military rank will be promoted.",
			"hint : the upgrade point can be used to upgrade the turrets, which will make it easier for you to pass the later episodes.",
			"hint : you will get random units by killing enemies in a very small probability.",
			"hint : you will get some experience point from every battle until you are promoted to a five-stare General.",
			"hint : you will get various honors by challenging high difficulty levels.",
			"hint : bombers are useful weapons at the beginning. You can keep using them in the later episodes by upgrading them.",
			"hint : touch screen to guide the space laser.",
			"hint : the enemies will attack the towers in the battle mode, but enable battle mode will double the scores / exp / upgrade-pts you get.",
			"hint : towers will get promotion by killing enemies, when promoted they will increase the attack power.",
	};

	/**
	 * Nine medal names; the trailing comma adds no tenth element, and this order matches the order
	 * of the groups in achieveName.
	 */
	public static String[] medalName = new String[] {
	"Army Achievement Medal", "Resource collection Medal", "Lifetime Achievement Medal", "Great Defender Medal", "Sharpshooter Medal", "Purple Heart Medal", "Heroism Medal", "Top bomber Medal", "American Defense Medal",
	};

	/**
	 * Three tier suffixes at indices 0 to 2, in the same bronze, silver, gold order used inside
	 * each group of achieveName.
	 */
	public static String[] medalType = new String[] {
	"#BRONZE",
			"#SILVER",
			"#GOLD"
	};
	/**
	 * Twenty-seven entries laid out as medal index times 3 plus tier index; medal 4, "Sharpshooter
	 * Medal", at tier 2 gives 4*3+2 = 14, "Sharpshooter Medal #Gold". These are literals whose
	 * suffix casing differs from medalType, so they are not built from it.
	 */
	public static String[] achieveName = new String[] {
			"Army Achievement Medal #Bronze", "Army Achievement Medal #Silver", "Army Achievement Medal #Gold",
			"Resource collection Medal #Bronze", "Resource collection Medal #Silver", "Resource collection Medal #Gold",
			"Lifetime Achievement Medal #Bronze", "Lifetime Achievement Medal #Silver", "Lifetime Achievement Medal #Gold",
			"Great Defender Medal #Bronze", "Great Defender Medal #Silver", "Great Defender Medal #Gold",
			"Sharpshooter Medal #Bronze", "Sharpshooter Medal #Silver", "Sharpshooter Medal #Gold",
			"Purple Heart Medal #Bronze", "Purple Heart Medal #Silver", "Purple Heart Medal #Gold",
			"Heroism Medal #Bronze", "Heroism Medal #Silver", "Heroism Medal #Gold",
			"Top bomber Medal #Bronze", "Top bomber Medal #Silver", "Top bomber Medal #Gold",
			"American Defense Medal #Bronze", "American Defense Medal #Silver", "American Defense Medal #Gold"
	};

	/**
	 * Twenty-seven descriptions in the same order as achieveName, so index 14 describes
	 * "Sharpshooter Medal #Gold": finishing one battle with only gatling turrets 10 times.
	 */
	public static String[] achieveDescript = {
	"Awarded to any commander win a battle with less than 15 turrets.",
			"Awarded to any commander win a battle with less than 10 turrets.",
			"Awarded to any commander win a battle with less than 5 turrets.",
			"Awarded to any commander save $1000 in a battle.",
			"Awarded to any commander save $5000 in a battle.",
			"Awarded to any commander save $10000 in a battle.",
			"Awarded to any commander finish all the battles and get 1 star rate.",
			"Awarded to any commander finish all the battles and get 3 stars rate.",
			"Awarded to any commander finish all the battles and get 5 stars rate.",
			"Awarded to any commander finish 30 battles.",
			"Awarded to any commander finish 60 battles.",
			"Awarded to any commander finish 90 battles.",
			"Awarded to any commander finish one battle with only gatling turrets.",
			"Awarded to any commander finish one battle with only gatling turrets 5 times.",
			"Awarded to any commander finish one battle with only gatling turrets 10 times.",
			"Awarded to any commander win a battle with 1 life.",
			"Awarded to any commander win a battle with 1 life 5 times.",
			"Awarded to any commander win a battle with 1 life 10 times.",
			"Awarded to any commander destroy 1000 units.",
			"Awarded to any commander destroy 10000 units.",
			"Awarded to any commander destroy 100000 units.",
			"Awarded to any commander destroy 100 units with bomber & laser.",
			"Awarded to any commander destroy 500 units with bomber & laser.",
			"Awarded to any commander destroy 1000 units with bomber & laser.",
			"Awarded to any commander who defense 200 waves in a battle in endless mode.",
			"Awarded to any commander who defense 400 waves in a battle in endless mode.",
			"Awarded to any commander who defense 600 waves in a battle in endless mode."
	};

	/**
	 * Thirty full item names, each lined up by index with the shorter label in shopItemName; index
	 * 16 is "EMP sum limit" here and "build sum limit(from 5)" there.
	 */
	public static String[] shopItemName0 = new String[] {
			"Gatling attack power",
			"Gatling combat radius",
			"Freezing effect(%)",
			"Frost tower combat radius",
			"Missile attack power",
			"Missile combat radius",
			"Flamethrower attack power",
			"Flamethrower flame radius",
			"Radar target tracking sum",
			"Radar's sight",
			"Cannon attack power",
			"Cannon combat radius",
			"Anti-aricraft guns attack power",
			"Anti-aricraft guns combat radius",
			"Tesla attack power",
			"Tesla combat radius",
			"EMP sum limit",
			"EMP combat radius",
			"Power of space-based laser",
			"Cooling time of space-based laser",
			"Power of EMP bomber",
			"Cooling time of EMP bomber",
			"Power of carpet-bombing",
			"Cooling time of carpet-bombing",
			"Armor enhance of turrets",
			"Turret auto-repair",
			"Extra lives",
			"Extra money",
			"More upgrade pts from enemy",
			"More money from enemy", };

	/**
	 * Has the same 30 positions as shopItemName0 but drops the turret prefix, so labels such as
	 * "attack power" repeat and only the index tells which item is meant.
	 */
	public static String[] shopItemName = new String[] {
			"attack power",
			"combat radius",
			"freezing effect(%)",
			"combat radius",
			"attack power",
			"combat radius",
			"attack power",
			"flame radius",
			"track sum",
			"sight",
			"attack power",
			"combat radius",
			"attack power",
			"combat radius",
			"attack power",
			"combat radius",
			"build sum limit(from 5)",
			"combat radius",
			"attack power",
			"cooling time",
			"attack power",
			"cooling time",
			"attack power",
			"cooling time",
			"turret armor enhance",
			"auto-repair per sec",
			"extra lives",
			"extra money",
			"get more upgrade pts(%)",
			"get more money(%)" };

	/**
	 * Installs English by writing into Lan's static fields; it takes no input and returns nothing,
	 * and calling it again only repeats the same assignments.
	 */
	public static void init() {
		// None of the copies below reads Lan.TYPE, so setting it first does not affect them.
		Lan.TYPE = Lan.EN;
		Lan.score = score;
		Lan.life = life;
		Lan.type = type;
		Lan.damage = damage;
		Lan.effect = effect;
		Lan.speed = speed;
		Lan.range = range;
		Lan.dot = dot;
		Lan.hp = hp;
		Lan.sum = sum;
		Lan.fly = fly;
		// Arrays are passed by reference, not copied: after this line Lan.dd and EN.dd name the
		// same array object, so an element written through either name is seen through both. The
		// same holds for every array assigned here.
		Lan.dd = dd;
		Lan.tip = tip;
		Lan.medalName = medalName;
		Lan.medalType = medalType;
		Lan.achieveName = achieveName;
		Lan.achieveDescript = achieveDescript;
		Lan.shopItemName = shopItemName;
		Lan.getMorePoint = getMorePoint;
		Lan.helpNames = helpNames;
		Lan.helpInfos = helpInfos;
		Lan.version = version;
		Lan.buyPoints = buyPoints;
		Lan.buyPointsPrice = buyPointsPrice;
		Lan.tip = tip;
		Lan.mode = mode;
		Lan.buyUpgradePts = buyUpgradePts;
		Lan.pts = pts;
		Lan.thsLevel = thsLevel;
		Lan.nextLevel = nextLevel;
		Lan.maxLevel = maxLevel;
		Lan.help = help;
		Lan.back = back;
		Lan.bottomLan = bottomLan;
		Lan.loadingMode = loadingMode;
		Lan.loadingDiff = loadingDiff;
		Lan.lose = lose;
		Lan.win = win;
		Lan.confirm = confirm;
		Lan.build = build;
		Lan.waves = waves;
		Lan.defeat = defeat;
		Lan.scores = scores;
		Lan.skipTut = skipTut;
		Lan.tut = tut;
		Lan.upgradePts = upgradePts;
		Lan.stars = stars;
		Lan.exp = exp;
		Lan.start = start;
		Lan.upgradeunits = upgradeunits;
		Lan.ok = ok;
		Lan.no = no;
		Lan.yes = yes;
		Lan.wantocontinue = wantocontinue;
		Lan.mainMenuStrs = mainMenuStrs;
		Lan.option = option;
		Lan.optionStrs = optionStrs;
		Lan.infofor9100 = infofor9100;
		Lan.gameMenu = gameMenu;
		Lan.shopItemName0 = shopItemName0;
		Lan.points = points;
		Lan.checkinreward = checkinreward;
		Lan.checkinnotavailable = checkinnotavailable;
		Lan.day = day;
		Lan.cancel = cancel;
		Lan.about = about;
		Lan.aboutStr = aboutStr;
		Lan.destroy = destroy;
		Lan.oneTowerAtLeast = oneTowerAtLeast;
		// The two 101-entry lookups are copied together, so Lan receives them with matching
		// lengths.
		Lan.citiNames = citiNames;
		Lan.terrainType = terrainType;
		Lan.ranks = ranks;
		Lan.armory = armory;
		Lan.finishGameSplitLine = finishGameSplitLine;
		Lan.rank = rank;
		Lan.level = level;
		Lan.progress = progress;
		Lan.info_type = info_type;
		Lan.info_rate = info_rate;
		Lan.info_reward = info_reward;
		Lan.perstar = perstar;
		Lan.wouldyouliketobuy1 = wouldyouliketobuy1;
		Lan.wouldyouliketobuy2 = wouldyouliketobuy2;
		Lan.needMorePts = needMorePts;
		Lan.rewardPts = rewardPts;
		Lan.rewardPts2 = rewardPts2;
		Lan.cantchangemode = cantchangemode;
		Lan.battlemodedesc = battlemodedesc;
		Lan.upmenu = upmenu;
		Lan.cooldown = cooldown;
		Lan.stopvehicle = stopvehicle;
		Lan.unlimited = unlimited;
		Lan.enhanceSight = enhanceSight;
		Lan.level2 = level2;
		Lan.getcheckinreward = getcheckinreward;
		Lan.ifyoulike = ifyoulike;
		Lan.limit = limit;
		// This is the last copy. After init returns, reassigning an EN field does not change Lan,
		// because each Lan field holds the reference copied here and not a link to the EN field.
		Lan.gameLink = gameLink;
	}
}
