/*
 * Holds the career tasks as two parallel static tables, text and chip reward by task index, plus
 * one row per task. checkEnable decides from stored preferences and player data whether a task can
 * be claimed now. The rows, hasUnclaim (used for the red mark) and click all share that rule.
 * click pays the reward, stores careerGot plus the index, and refreshes the row and the dialog's
 * marks.
 */
package com.dalrano.texaspoker;

import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;

public class MenuTaskCareerScroll extends DalraNoScrollGroup {

	/**
	 * The array index is the task id used by checkEnable, the rows and the careerGot key; strText
	 * and intMoney must keep the same order and length, 14 each.
	 */
	public final static String[] strText = {
			"Login for 3 days","Login for 7 days","Login for 15 days",
			"Get Royal Straight Flush","Reach Level 5","Reach Level 15","Reach Level 25",
			"Win 10 championship in SNG","Win championship in Shoot Out Tourney",
			"Biggest Win: 10,000","Biggest Win: 1,000,000","Total Win:100",
			"Total Chips:1,000,000","Add 10 friends"
	};
	
	public final static int[] intMoney = {
		2000,5000,20000,
		80000,30000,50000,80000,
		10000,100000,
		5000,50000,20000,
		100000,5000
	};
	
	/**
	 * Rows are added in task index order, so imagelist.get(id) is the row for task id.
	 */
	private ArrayList<DalraNoScrollElement> imagelist = new ArrayList<DalraNoScrollElement>();
	public MenuTaskCareerScroll() {
		for(int i = 0;i<strText.length;i++){
			MenuTaskCareerElement element = new MenuTaskCareerElement();
			element.initShow(i);
			addActor(element);
			imagelist.add(element);
		}
		initData(imagelist, false, 0, 118, MenuTask.adoffset+65+20, 282);
	}
	/**
	 * Always false once the task's careerGot flag is stored, so a claimed task never becomes
	 * claimable again. Otherwise the case for that index compares its source with a target: login
	 * days use >2, >6 and >14, meaning at least 3, 7 and 15 days. Indexes outside 0 to 13 give
	 * false.
	 */
	public static boolean checkEnable(int idx){
		boolean enabled = false;
		if(!Resources.getPrefBoolean(Resources.PrefKeys.careerGot.toString()+idx)){
			switch (idx) {
			case 0:
				if(Resources.getPrefInt(Resources.PrefKeys.loginDays.toString())>2){enabled = true;}
				break;
			case 1:
				if(Resources.getPrefInt(Resources.PrefKeys.loginDays.toString())>6){enabled = true;}
				break;
			case 2:
				if(Resources.getPrefInt(Resources.PrefKeys.loginDays.toString())>14){enabled = true;}
				break;
			case 3:
				enabled = MenuTask.isRoyal();
				break;
			case 4:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.level>=5){enabled = true;}
				break;
			case 5:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.level>=15){enabled = true;}
				break;
			case 6:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.level>=25){enabled = true;}
				break;
			case 7:
				if(Resources.getPrefInt(Resources.PrefKeys.sngtotalwin.toString())>9){enabled = true;}
				break;
			case 8:
				if(Resources.getPrefBoolean(Resources.PrefKeys.shootoutwin.toString())){enabled = true;}
				break;
			case 9:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.bigwinmoney>=10000){enabled = true;}
				break;
			case 10:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.bigwinmoney>=1000000){enabled = true;}
				break;
			case 11:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.wincount>=100){enabled = true;}
				break;
			case 12:
				if(GamePlayerData.selfdata!=null&&GamePlayerData.selfdata.usermoney>=1000000){enabled = true;}
				break;
			case 13:
				if(GamePlayerData.selfdata!=null&&FriendData.friendlist.size()>=10){enabled = true;}
				break;
			default:
				break;
			}
		}
		return enabled;
	}
	@Override
	public void click(int id) {
		// checkEnable is re-run here, so a click on a task whose flag is already stored pays
		// nothing.
		if(checkEnable(id)){
			if(!Connect.isConnection())TexasPokerGame.getThis().doodleview.showToast("Please check your network.");
			else{
				// The local balance is raised and redrawn first, then the same amount is sent out
				// through CP.getTaskMoney.
				long addmoney = intMoney[id];
				GamePlayerData.selfdata.usermoney+=addmoney;
				TexasPokerGame.getThis().updateselfinfo();
				Connect.writeToNetwork(CP.getTaskMoney(addmoney));
				// The flag must be stored before the row's initShow so the row switches to the
				// acquired badge; checkMarks then clears the career mark if no other task is
				// claimable.
				Resources.storePref(Resources.PrefKeys.careerGot.toString()+id, true);
				MenuTaskCareerElement element = (MenuTaskCareerElement) imagelist.get(id);
				element.initShow(id);
				element.showMoneyAnim();
				TexasPokerGame.getThis().menu.menuTask.checkMarks();
			}
		}
	}
	public boolean hasUnclaim() {
		boolean hasunclaim = false;
		for(int i = 0;i<strText.length;i++){
			if(checkEnable(i)){hasunclaim = true;break;}
		}
		return hasunclaim;
	}
	/**
	 * Re-evaluates every row against the current preferences and player data.
	 */
	public void initShow() {
		for(int i = 0;i<strText.length;i++){
			MenuTaskCareerElement element = (MenuTaskCareerElement) imagelist.get(i);
			element.initShow(i);
		}
	}
}
