/*
 * Builds one rank row per friend, only once in the constructor, so later changes to
 * FriendData.friendlist are not shown. Clicks on rows do nothing.
 */
package com.dalrano.texaspoker;

import java.util.ArrayList;

public class MenuSocialRankScroll extends DalraNoScrollGroup{

	public MenuSocialRankScroll()
	{
		ArrayList<DalraNoScrollElement> imagelist=new ArrayList<DalraNoScrollElement>();
		for(int i=0;i<FriendData.friendlist.size();i++)
		{
			MenuSocialRankElement e=new MenuSocialRankElement();
			e.initShow(FriendData.friendlist.get(i));
			addActor(e);
			imagelist.add(e);
		}
		initData(imagelist,false, 0, 118, 40+20, 300);
	}
	
	@Override
	public void click(int position) {
		
	}

}
