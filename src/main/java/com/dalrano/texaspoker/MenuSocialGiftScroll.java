/*
 * Lists the friends as MenuSocialGiftElement rows and turns a tap on a row into an action. In edit
 * mode a tap deletes that friend; otherwise it first claims a pending gift, or else sends chips
 * once. Uuids already sent to are kept in a preference string, so sends are remembered across
 * sessions. Uuids with pending gifts are held only in the in-memory hasGift set.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.Connect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MenuSocialGiftScroll extends DalraNoScrollGroup{

	/**
	 * Points at FriendData.friendlist itself, so deleting a row also removes the friend from that
	 * shared list.
	 */
	private List<FriendData> friends;
	private ArrayList<DalraNoScrollElement> imagelist;
	private Label lbcount;
	public boolean inEdit;
	
	public MenuSocialGiftScroll(Label lbcount)
	{
		this.lbcount=lbcount;
		imagelist=new ArrayList<DalraNoScrollElement>();
		// Starts with an empty list until initshow fills it.
		initData(imagelist,false, 0, 118, 40+20, 273);
		hasGift=new HashSet<String>();
	}
	
	@Override
	public void click(int position) {
		// Positions outside the current list are ignored.
		if(position<0||position>=friends.size())return;
		
		if(inEdit)
		{
			// After deleting, initshow rebuilds the rows and clears inEdit, so edit mode is
			// re-entered unless the list is now empty.
			Connect.netDeleteFriend(friends.get(position).friendID);
			friends.remove(position);
			if(friends.size()==0)
				TexasPokerGame.getThis().menu.menuSocial.resetEdit();
			initshow();
			if(friends.size()==0)cancelEdit();
			else enterEdit();
		}
		else 
		{
			String uuid=friends.get(position).friendID;
			// A pending gift takes priority: the button returns to sent or send, the gift is
			// dropped, 280 chips are added to usermoney and the displays are refreshed.
			if(hasGift.contains(uuid))
			{
				if(hasSend(uuid))((MenuSocialGiftElement)imagelist.get(position)).setSent();
				else ((MenuSocialGiftElement)imagelist.get(position)).setNormal();
				hasGift.remove(uuid);
				((MenuSocialGiftElement)imagelist.get(position)).showMoneyAnim();
				GamePlayerData.selfdata.usermoney+=280;
				TexasPokerGame.getThis().updateselfinfo();
				TexasPokerGame.getThis().menu.refreshFriendGift();
			}
			else if(!hasSend(uuid))
			{
				storeSend(uuid);
				Connect.netSendMoneyToFriend(uuid);
				Resources.storePref(Resources.PrefKeys.sendChips.toString(), true);
				((MenuSocialGiftElement)imagelist.get(position)).setSent();
				((MenuSocialGiftElement)imagelist.get(position)).showSendAnim();
			}
		}
	}

	public void enterEdit()
	{
		inEdit=true;
		for(int i=0;i<imagelist.size();i++)
		{
			((MenuSocialGiftElement)imagelist.get(i)).enterEdit();
		}
	}
	public void cancelEdit()
	{
		inEdit=false;
		for(int i=0;i<imagelist.size();i++)
		{
			((MenuSocialGiftElement)imagelist.get(i)).cancelEdit();
		}
	}
	
	public HashSet<String> hasGift;
	
	public boolean hasGift()
	{
		return hasGift.size()>0;
	}
	
	public boolean hasGift(String uuid)
	{
		return hasGift.contains(uuid);
	}
	
	public boolean hasSend(String uuid)
	{
		boolean has=false;
		String hassend=Resources.getPrefString(Resources.PrefKeys.friendsHasSent.toString());
		String[] hassends=hassend.split("@#@");
		for(String s:hassends)
		{
			if(s.equals(uuid))
			{
				has=true;
				break;
			}
		}
		return has;
	}
	
	// friends already sent to are kept as one "@#@"-separated preference string
	private void storeSend(String uuid)
	{
		String oldstring=Resources.getPrefString(Resources.PrefKeys.friendsHasSent.toString());
		if(oldstring==null||oldstring.equals(""))
			oldstring=uuid;
		else 
			oldstring=oldstring+("@#@"+uuid);
		Resources.storePref(Resources.PrefKeys.friendsHasSent.toString(), oldstring);
	}
	
	/**
	 * Rebuilds the rows and then marks the matching one; a uuid with no row is not recorded, but
	 * the menu refresh still runs.
	 */
	public void getGift(String uuid)
	{
		initshow();
		for(int i=0;i<imagelist.size();i++)
		{
			MenuSocialGiftElement e=(MenuSocialGiftElement)imagelist.get(i);
			if(uuid.equals(e.uuid))
			{
				e.setGift();
				hasGift.add(uuid);
				break;
			}
		}
		TexasPokerGame.getThis().menu.refreshFriendGift();
	}
	
	/**
	 * Rebuilds every row from scratch; the new rows read hasGift and the sent list, so state
	 * survives the rebuild.
	 */
	public void initshow()
	{
		if(GamePlayerData.selfdata==null)return;
		friends=FriendData.friendlist;
		clear();
		imagelist.clear();
		for(int i=0;i<friends.size();i++)
		{
			MenuSocialGiftElement e=new MenuSocialGiftElement();
			e.initShow(friends.get(i));
			addActor(e);
			imagelist.add(e);
		}
		initData(imagelist,false, 0, 118, MenuTask.adoffset+60+20, 253);
		// The rows are fresh and not in edit mode, so the flag is cleared to match.
		inEdit=false;
		lbcount.setText(friends.size()+" Friends");
	}
}
