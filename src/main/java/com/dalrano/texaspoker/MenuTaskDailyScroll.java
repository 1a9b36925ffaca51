/*
 * Holds the daily tasks as parallel static tables of text and chip reward, plus one row per task.
 * checkEnable decides from stored preferences whether a task is claimable, keyed by todayGot plus
 * the index. The rows, hasUnclaim and click all share that rule. click pays the reward, stores the
 * flag, and refreshes the row and the dialog's marks.
 */
package com.dalrano.texaspoker;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class MenuTaskDailyScroll extends DalraNoScrollGroup {

	/**
	 * The array index is the task id used by checkEnable, the rows and the todayGot key; strText
	 * and intMoney must stay aligned, 10 each.
	 */
	public final static String[] strText = {
			"Login reward","Play 5 hands","Play 20 hands",
			"Play 1 hand in BADEN BADEN","Play 1 hand in MACAU","Win championship in SNG",
			"Win 5 hands","Win 20 hands",
			"Send chips to your friends","Send gift to other players"
	};
	
	public final static int[] intMoney = {
		500,100,800,
		500,800,1000,
		500,1000,
		200,200
	};
	
	private ArrayList<DalraNoScrollElement> imagelist = new ArrayList<DalraNoScrollElement>();
	public MenuTaskDailyScroll() {
		for(int i = 0;i<strText.length;i++){
			MenuTaskDailyElement element = new MenuTaskDailyElement();
			element.initShow(i);
			addActor(element);
			imagelist.add(element);
		}
		initData(imagelist, false, 0, 118, MenuTask.adoffset+65+20, 282);
	}
	/**
	 * False once todayGot plus the index is stored. Index 0 is claimable whenever that flag is
	 * unset. The hand counts use >4 and >19, meaning at least 5 and 20, and the rest read a single
	 * stored flag. Indexes outside 0 to 9 give false.
	 */
	public static boolean checkEnable(int idx){
		boolean enabled = false;
		if(!Resources.getPrefBoolean(Resources.PrefKeys.todayGot.toString()+idx)){
			switch (idx) {
			case 0:
				enabled = true;
				break;
			case 1:
				if(Resources.getPrefInt(Resources.PrefKeys.todayHands.toString())>4){enabled = true;}
				break;
			case 2:
				if(Resources.getPrefInt(Resources.PrefKeys.todayHands.toString())>19){enabled = true;}
				break;
			case 3:
				if(Resources.getPrefBoolean(Resources.PrefKeys.todayPlayTable3.toString())){enabled = true;}
				break;
			case 4:
				if(Resources.getPrefBoolean(Resources.PrefKeys.todayPlayTable4.toString())){enabled = true;}
				break;
			case 5:
				if(Resources.getPrefBoolean(Resources.PrefKeys.todayWinSng.toString())){enabled = true;}
				break;
			case 6:
				if(Resources.getPrefInt(Resources.PrefKeys.todayWinHands.toString())>4){enabled = true;}
				break;
			case 7:
				if(Resources.getPrefInt(Resources.PrefKeys.todayWinHands.toString())>19){enabled = true;}
				break;
			case 8:
				if(Resources.getPrefBoolean(Resources.PrefKeys.sendChips.toString())){enabled = true;}
				break;
			case 9:
				if(Resources.getPrefBoolean(Resources.PrefKeys.sendGift.toString())){enabled = true;}
				break;
			default:
				break;
			}
		}
		return enabled;
	}
	@Override
	public void click(int id) {
		// checkEnable is re-run, so a click on an already claimed task pays nothing.
		if(checkEnable(id)){
			if(!Connect.isConnection())TexasPokerGame.getThis().doodleview.showToast("Please check your network.");
			else{
				long addmoney = intMoney[id];
				GamePlayerData.selfdata.usermoney+=addmoney;
				TexasPokerGame.getThis().updateselfinfo();
				Connect.writeToNetwork(CP.getTaskMoney(addmoney));
				// Stored before the row's initShow so the row shows the acquired badge; checkMarks
				// then clears the daily mark if nothing else is claimable.
				Resources.storePref(Resources.PrefKeys.todayGot.toString()+id, true);
				MenuTaskDailyElement element = (MenuTaskDailyElement) imagelist.get(id);
				element.initShow(id);
				element.showMoneyAnim();
				TexasPokerGame.getThis().menu.menuTask.checkMarks();
			}
		}
	}
	/**
	 * Stops at the first claimable task.
	 */
	public boolean hasUnclaim() {
		boolean hasunclaim = false;
		for(int i = 0;i<strText.length;i++){
			if(checkEnable(i)){hasunclaim = true;break;}
		}
		return hasunclaim;
	}
	public void initShow() {
		for(int i = 0;i<strText.length;i++){
			MenuTaskDailyElement element = (MenuTaskDailyElement) imagelist.get(i);
			element.initShow(i);
		}
	}
}
