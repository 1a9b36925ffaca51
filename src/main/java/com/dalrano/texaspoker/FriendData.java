/*
 * Holds one friend's profile and statistics, built either from a GamePlayerData or from one
 * '%'-separated text record. A shared static list collects the friends parsed from a single
 * string. setFriendList strips a two-character prefix, splits the rest on "%%" and turns each
 * piece into a FriendData. reset empties both static collections.
 */
package com.dalrano.texaspoker;

import java.util.ArrayList;
import java.util.HashSet;

public class FriendData {

	public String friendID;
	public String friendName;
	public int friendIcon;
	public int friendFrame;
	public int friendVipLevel;
	public long friendUserMoney;
	public long friendBigWinMoney;
	public int friendLevel;
	public int friendGrown;

	public int friendAllCount;
	public int friendWinCount;

	public int friendCard1;
	public int friendCard2;
	public int friendCard3;
	public int friendCard4;
	public int friendCard5;

	/**
	 * Copies the first five entries of pd.bestcard, so that array must hold at least five values
	 * or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public FriendData(GamePlayerData pd) {
		friendID = pd.userid;
		friendName = pd.username;
		friendIcon = pd.usericon;
		friendFrame = pd.userframe;
		friendVipLevel = pd.viplevel;

		friendUserMoney = pd.usermoney;
		friendBigWinMoney = pd.bigwinmoney;

		friendLevel = pd.level;
		friendGrown = pd.grown;
		friendAllCount = pd.allcount;
		friendWinCount = pd.wincount;

		friendCard1 = pd.bestcard[0];
		friendCard2 = pd.bestcard[1];
		friendCard3 = pd.bestcard[2];
		friendCard4 = pd.bestcard[3];
		friendCard5 = pd.bestcard[4];
	}

	public FriendData(String str) {
		// 16 '%'-separated fields; anything else leaves the defaults
		String[] array = str.split("%");
		if (array.length == 16) {
			friendID = array[0];
			friendName = array[1];
			// A non-numeric field throws NumberFormatException, leaving the fields before it
			// already assigned.
			friendIcon = Integer.parseInt(array[2]);
			friendFrame = Integer.parseInt(array[3]);
			friendVipLevel = Integer.parseInt(array[4]);

			friendUserMoney = Long.parseLong(array[5]);
			friendBigWinMoney = Long.parseLong(array[6]);

			friendLevel = Integer.parseInt(array[7]);
			friendGrown = Integer.parseInt(array[8]);
			friendAllCount = Integer.parseInt(array[9]);
			friendWinCount = Integer.parseInt(array[10]);

			friendCard1 = Integer.parseInt(array[11]);
			friendCard2 = Integer.parseInt(array[12]);
			friendCard3 = Integer.parseInt(array[13]);
			friendCard4 = Integer.parseInt(array[14]);
			friendCard5 = Integer.parseInt(array[15]);
		}
	}

	// ///////////////////////////////////////////////////////
	public static ArrayList<FriendData> friendlist = new ArrayList<FriendData>();
	public static HashSet<String> templist = new HashSet<String>();

	public static void reset() {
		friendlist.clear();
		templist.clear();
	}

	/**
	 * Input shorter than five characters leaves the current list untouched; otherwise the list is
	 * replaced. For example, "xxA%…%%B%…" drops "xx" and yields records "A%…" and "B%…". A record
	 * without exactly 16 fields still adds an entry, with every field at its default value.
	 */
	public static void setFriendList(String allDatas) {
		if (allDatas.length() >= 5) {
			friendlist.clear();
			allDatas = allDatas.substring(2);
			String[] array = allDatas.split("%%");
			int length = array.length;
			for (int i = 0; i < length; i++) {
				friendlist.add(new FriendData(array[i]));
			}
		}

	}

}
