/*
 * Holds the five VIP daily tasks and builds one MenuTaskVipElement row for each. The static arrays
 * are indexed by task number, and checkEnable decides whether a task's reward can be claimed now.
 * A claim in click follows a set order: add the money locally, notify the server, store the
 * claimed flag, then redraw the row, so that the row reads the new flag.
 */
package com.dalrano.texaspoker;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class MenuTaskVipScroll extends DalraNoScrollGroup {
	/**
	 * strText and intMoney are parallel: index i of both describes the same task. The same index
	 * suffixes the vipGot preference key and selects the case in checkEnable, so a new task needs
	 * all three.
	 */
	public static final String [] strText=new String[]{
		"VIP login reward",
		"Purchase any chips or golds",
		"Paly SNG for one time",
		"Win 1 hand in MACAU or higher tables",
		"Send a vip gift for other players" ,

	};
	public static final int [] intMoney=new int[]{
		25000,
		100000,
		1000,
		1000,
		1000
	};
	private ArrayList<DalraNoScrollElement> imagelist = new ArrayList<DalraNoScrollElement>();

	public MenuTaskVipScroll() {
		super();
		
		for (int i = 0; i < strText.length; i++) {
			MenuTaskVipElement cell = new MenuTaskVipElement();
			cell.initShow(i);
			addActor(cell);
			imagelist.add(cell);
		}

		initData(imagelist, false, 0, 118, MenuTask.adoffset+65+20, 282);
	}


	/**
	 * Returns true only when player data is loaded, the VIP level is nonzero, the reward for idx
	 * is not stored as claimed, and the task's own preference flag is set. Task 0 passes on the
	 * shared checks alone, and an index outside 0 to 4 returns false.
	 */
	public static boolean checkEnable(int idx){
		boolean ret = false;
		if(null==GamePlayerData.selfdata)return ret;
		if(0==GamePlayerData.selfdata.viplevel)return ret;
		if(Resources.getPrefBoolean(Resources.PrefKeys.vipGot.toString()+idx))return ret;
		
		switch (idx) {
		case 0:
			ret = true;
			break;

		case 1:
			ret = Resources.getPrefBoolean(Resources.PrefKeys.todaypurchaseChips.toString());
			break;
		case 2:
			ret = Resources.getPrefBoolean(Resources.PrefKeys.todayplaySng.toString());
			break;
		case 3:
			if(Resources.getPrefBoolean(Resources.PrefKeys.winAtMACAU.toString())){
				ret = true;
			}
			break;
		case 4:
			ret = Resources.getPrefBoolean(Resources.PrefKeys.sendVipGift.toString());
			break;
		}
		return ret;
	}
	
	@Override
	public void click(int id) {
		if (checkEnable(id)) {
			// When there is no connection, the claim is refused before any money is added.
			if(!Connect.isConnection()){
				TexasPokerGame.getThis().doodleview.showToast("Please check your network.");
				return;
			}
			
			// For example, click(1) adds intMoney[1], which is 100000, to usermoney.
			long getMoney = intMoney[id];
			GamePlayerData.selfdata.usermoney += getMoney;
			TexasPokerGame.getThis().updateselfinfo();
			//connect
			Connect.writeToNetwork(CP.getTaskMoney(getMoney));
			//local
			Resources.storePref(Resources.PrefKeys.vipGot.toString()+id, true);
			// The vipGot flag is already stored at this point, so initShow sees a claimed task and
			// switches the row to the disabled acquired stamp.
			MenuTaskVipElement cell= (MenuTaskVipElement)imagelist.get(id);
			cell.initShow(id);
			cell.showMoneyAnim();
			TexasPokerGame.getThis().menu.menuTask.checkMarks();
	
		}

	}

	/**
	 * Stops at the first claimable task and returns true. It returns false when none can be
	 * claimed, for example when the player is not a VIP.
	 */
	public boolean hasUnclaim() {
		boolean ret = false;
		for (int i = 0; i < strText.length; i++) {
			if(checkEnable(i)){
				ret=true;
				break;
			}
		}
		return ret;
	}


	public void initShow() {
		for (int i = 0; i < strText.length; i++) {
			MenuTaskVipElement cell= (MenuTaskVipElement)imagelist.get(i);
			cell.initShow(i);
		}
		
	}

}
