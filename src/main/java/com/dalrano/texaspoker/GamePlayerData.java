/*
 * Holds one seat's data at the poker table: profile fields such as id, name, money, level progress
 * and best five cards, plus live state such as hole cards, table chips and stage bets. selfdata is
 * the local player, rebuilt by initSelfData; other instances can be filled by setDeskMessage or
 * copydata. The static helpers turn growth points into levels, where level i costs 12*i*i points.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.math.MathUtils;

import java.util.Random;

public class GamePlayerData {
	/**
	 * initSelfData resets and refills this one instance in place rather than replacing it.
	 */
	public static GamePlayerData selfdata = new GamePlayerData();
	
	public boolean hasPlayer; // 是否有玩家
	public String userid; // 用户id
	public String username; // 用户昵称
	public int viplevel; // vip等级
	public int usericon; // 用户头像
	public int userframe; // 头像框
	public long usermoney; // 用户身上的金钱
	public long bigwinmoney; // 单轮的最大赢家赢钱数量
	public int mode5; // 五倍率
	public int level; // 等级
	public int grown; // 成长值
	public int allcount; // 总局数
	public int wincount; // 赢的局数
	public int[] bestcard = new int[5]; // 玩家的最好的五张牌
	
	public int playerState; //玩家的状态，0=看牌，1=show牌，2=可以操作，3=menopai(弃牌)
	public int handcard1; //玩家的手牌1
	public int handcard2; //玩家的手牌2
	public long moneySelf; //玩家在牌桌的筹码
	public long moneyCheck; //玩家已经下注的钱
	
	public long moneyCheck1; //下注阶段1
	public long moneyCheck2; //下注阶段2
	public long moneyCheck3; //下注阶段3
	public long moneyCheck4; //下注阶段4
	
	public long doodlemoney; //用户身上的doodle
	
	public GamePlayerData() {
		resetAllData();
	}
	
	/**
	 * Copies every field, including mode5, level and doodlemoney, which setDeskMessage skips;
	 * bestcard is copied element by element into this object's own array.
	 */
	public void copydata(GamePlayerData indata) {
		hasPlayer = indata.hasPlayer;
		this.userid = indata.userid;
		this.username = indata.username;
		this.viplevel = indata.viplevel;
		this.usericon = indata.usericon;
		this.userframe = indata.userframe;
		this.doodlemoney = indata.doodlemoney;
		this.usermoney = indata.usermoney;
		this.bigwinmoney = indata.bigwinmoney;
		this.mode5 = indata.mode5;
		this.level = indata.level;
		this.grown = indata.grown;
		this.allcount = indata.allcount;
		this.wincount = indata.wincount;
		this.bestcard[0] = indata.bestcard[0];
		this.bestcard[1] = indata.bestcard[1];
		this.bestcard[2] = indata.bestcard[2];
		this.bestcard[3] = indata.bestcard[3];
		this.bestcard[4] = indata.bestcard[4];
		this.playerState = indata.playerState;
		this.handcard1 = indata.handcard1;
		this.handcard2 = indata.handcard2;
		this.moneySelf = indata.moneySelf;
		this.moneyCheck = indata.moneyCheck;
		this.moneyCheck1 = indata.moneyCheck1;
		this.moneyCheck2 = indata.moneyCheck2;
		this.moneyCheck3 = indata.moneyCheck3;
		this.moneyCheck4 = indata.moneyCheck4;
		
	}
	
	/**
	 * Run by the constructor, so ids and names start as empty strings, not null.
	 */
	public void resetAllData() {
		hasPlayer = false; // 是否有玩家
		userid = ""; // 用户id
		username = ""; // 用户昵称
		viplevel = 0; // vip等级
		usericon = 0; // 用户头像
		userframe = 0; // 头像框
		doodlemoney = 0;//doodle
		usermoney = 0; // 用户身上的金钱
		bigwinmoney = 0;
		mode5 = 0; // 五倍率
		level = 0; // 等级
		grown = 0; // 成长值
		allcount = 0; // 总局数
		wincount = 0; // 赢的局数
		bestcard[0] = 0; // 玩家的最好的五张牌
		bestcard[1] = 0;
		bestcard[2] = 0;
		bestcard[3] = 0;
		bestcard[4] = 0;
		
		playerState = 0; //玩家的状态
		handcard1 = 0; //玩家的手牌1
		handcard2 = 0; //玩家的手牌2
		moneySelf = 0; //玩家在牌桌的筹码
		moneyCheck = 0; //玩家已经下注的钱
		
		moneyCheck1 = 0; //下注阶段1
		moneyCheck2 = 0; //下注阶段2
		moneyCheck3 = 0; //下注阶段3
		moneyCheck4 = 0; //下注阶段4
	}
	
	/**
	 * Clears only the hole cards and the four stage bets; moneySelf, moneyCheck and playerState
	 * stay.
	 */
	public void resetDeskGameData() {
		handcard1 = 0; //玩家的手牌1
		handcard2 = 0; //玩家的手牌2
		
		moneyCheck1 = 0; //下注阶段1
		moneyCheck2 = 0; //下注阶段2
		moneyCheck3 = 0; //下注阶段3
		moneyCheck4 = 0; //下注阶段4
	}
	
	/**
	 * Leaves mode5, level and doodlemoney untouched, and ends by clearing hole cards and stage
	 * bets, so each update starts the seat on an empty hand.
	 */
	public void setDeskMessage(boolean hasPlayer, String userid, long moneySelf, long moneyCheck, int playstate, String username, int viplevel, int usericon, int userframe, long usermoney, long bigwinmoney, int grown, int allcount , int wincount ,int card1 , int card2, int card3, int card4, int card5 ) {
		this.hasPlayer = hasPlayer; // 是否有玩家
		this.userid = userid; // 用户id
		this.username = username; // 用户昵称
		this.viplevel = viplevel; // vip等级
		this.usericon = usericon; // 用户头像
		this.userframe = userframe; // 头像框
		this.usermoney = usermoney; // 用户身上的金钱
		this.bigwinmoney = bigwinmoney;
		this.grown = grown; // 成长值
		this.allcount = allcount; // 总局数
		this.wincount = wincount; // 赢的局数
		bestcard[0] = card1; // 玩家的最好的五张牌
		bestcard[1] = card2;
		bestcard[2] = card3;
		bestcard[3] = card4;
		bestcard[4] = card5;

		// All-or-nothing: incoming cards 5, 12, -1, 30, 40 are stored as five zeros.
		if(bestcard[0]<0 || bestcard[1]<0 || bestcard[2]<0 || bestcard[3]<0 || bestcard[4]<0) {
			bestcard[0] = 0;
			bestcard[1] = 0;
			bestcard[2] = 0;
			bestcard[3] = 0;
			bestcard[4] = 0;
		}
		
		this.moneySelf = moneySelf; //玩家在牌桌的筹码
		this.moneyCheck = moneyCheck;
		this.playerState = playstate;
				
		resetDeskGameData();
	}
	
	private static final String[] namepool = {
		"SHARK", "MASTER", "EXPERT", "POKER STAR",
		"ACE", "POKER PLAYER", "ELITE POKER", "NOVICE",
		"JOKER", "KING", "QUEEN", "JACK",
		"CLUBS", "DIAMONDS", "HEARTS", "SPADES",
		};
	
	/**
	 * Cost of level in_level, e.g. 3*3*12 = 108.
	 */
	public static int getGrownSumLevel(int in_level) {
		return in_level*in_level *12;
	}
	
	/**
	 * Subtracts the costs of the levels below in_level; level 3 with grown 100 gives 100-12-48 =
	 * 40 points into level 3.
	 */
	public static int getGrownInLevel(int in_level, int grown) {
		int out = grown;
		
		for(int i=1;i<in_level;i++) {
			out -= i*i*12;
		}
		return out;
	}
	
	/**
	 * Takes each level's cost from in until the rest is below the next cost: 100 leaves 88, then
	 * 40, and 40 < 108 returns 3. Input below 12, including negatives, returns 1.
	 */
	public static int getLevel(int in) {
		for(int i=1;i<100;i++) {
			if(in < i*i*12) {
				return i;
			}
			in -= i*i*12;
		}
		
		// Reached only when in covers all 99 costs, capping the level at 100.
		return 100;
	}
	
	public static void initSelfData(String in) {
		selfdata.resetAllData();
		// A 40-character id gets a random name from namepool; any other id doubles as the name.
		if(in.length()==40) {
			int index = MathUtils.random(0, namepool.length-1);
			selfdata.userid = in;
			selfdata.username = namepool[index];
		}else {
			selfdata.userid = in;
			selfdata.username = in;
		}
		
		// Gives a clock-seeded avatar number from 1 to 8.
		Random random = new Random(System.currentTimeMillis());
		selfdata.usericon = random.nextInt(8)+1;
	}
}
