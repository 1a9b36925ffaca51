/*
 * Builds the semicolon-separated request strings the client sends to the server: each starts with
 * ";" and a request name, followed by ";key=value" pairs. Free text such as user names and chat
 * goes through escape so its separators survive, while numbers and ids are appended as they are.
 * The five betting actions share one private builder that fixes the operation code for each
 * action. Connect.writeToNetwork passes these strings to MsgCmdKeyValue for encoding.
 */
package com.dalrano.Connect;

import com.dalrano.texaspoker.GamePlayerData;

public class CP {

	/**
	 * Keys are appended in a fixed order; e.g. getRoomString(1,2,6,0,500) gives
	 * ";room;gamemode=1;houseindex=2;maxplayercount=6;speed=0;money=500".
	 */
	static public final String getRoomString(int mode,int houseIndex,int maxplayercount,int speed,long money ){
		String strmessage = ";room";
	    strmessage += ";gamemode=" + mode;
	    strmessage += ";houseindex=" + houseIndex;
	    strmessage += ";maxplayercount=" + maxplayercount;
	    strmessage += ";speed=" + speed;
	    strmessage += ";money=" + money;
	    return strmessage;
	}
	
	static public String getUpdateIndex(int applyindex){
        return ";updatedeskindex;applyindex=" + applyindex;
    }
	
	static public String getLogout(){

        return ";logout";
	}
	
	static public String getLogoutRoom(int logouttype){
		return ";logoutroom;logouttype=" + logouttype;
	}
	
	/**
	 * All betting actions use the request name "gameoperation"; the wrappers below pass codes 0
	 * fold, 1 check, 2 raise, 3 call and 4 all-in, and "number" carries the amount, which is 0 for
	 * every action except raise.
	 */
	static private String getOperation(int operation,long money){
        String strmessage = ";gameoperation";
        strmessage += ";operation=" + operation;
        strmessage += ";number="+ money;
        return strmessage;	
		
	}
	
	static public String getFold(){		
       	return getOperation(0,0) ;	
	}
	
	static public String getCheck(){		
		
       	return getOperation(1,0) ;	
	}
	
	/**
	 * Only action that sends a real amount; e.g. getRaise(200) yields
	 * ";gameoperation;operation=2;number=200".
	 */
	static public String getRaise(long money){		

       	return getOperation(2,money) ;
	}
	
	static public String getCall(){		
		
       	return getOperation(3,0) ;	
	}
	
	static public String getAllIn(){		

       	return getOperation(4,0) ;
	}
	
	static public String getChangeRoom(){
		
        return ";changeroom";
	}
	
	static public final String idle=";idle";
	
	static public final String getLogin(){

        // Reads GamePlayerData.selfdata, so the own player's data must be set before the login
        // string is built; the name is escaped, the icon number is not.
        String str = ";login;username=" + escape(GamePlayerData.selfdata.username);

        str += ";usericon=" + GamePlayerData.selfdata.usericon;
        
        return str;
		
	}
	
	static public String getQiukTimeOut(int houseIndex){
	
		return ";quickfoldtimeout;houseIndex="+houseIndex;
	
	}
	
	static public String senddeskgift(String toid,int giftindex,long costmoney){
        String str = ";senddeskgift";
        // Ids are appended without escape, unlike names and chat text.
        str += ";todeviceid=" + toid;
        str += ";giftindex=" + giftindex;
        str += ";costmoney=" + costmoney;
        return str;
	}
	
	static public String sendfriendgift(String toDeviceId){
        String str = ";sendfriendgift";
        str += ";todeviceid=" + toDeviceId;
        return str;
	}
	
	static public String getSlot(int level){
        String str = ";slot";
        // The level argument is sent under the key "coin".
        str += ";coin=" + level;
        return str;
	}
	
	static public String getTaskMoney(long userTaskIndex){
        String str = ";updatetask";
        str += ";taskindex=" + userTaskIndex;
        return str;
        
	}
	
	static public String getchat(String message){
        String str = ";chat";
        str += ";message=" + escape(message);
        return str;
	}
	
	static public String getusername(String username){
		   String str = ";updatename";
	        str += ";username=" + escape(username);
	        return str;
	}
	
	/** Typed text keeps its ';' and '=' inside its value; MsgCmdKeyValue turns them back. */
	static public String escape(String text){
		// "%" is replaced first so the "%" signs added for ";" and "=" are not escaped a second
		// time; e.g. "a;b=5%" becomes "a;b=5%25", then "a%3Bb=5%25", then "a%3Bb%3D5%25".
		return text.replace("%", "%25").replace(";", "%3B").replace("=", "%3D");
	}
	
	static public String getusericon(int usericon,int costMoney){
		   String str = ";updateicon";
	        str += ";usericon=" + usericon;
	        str += ";costmoney=" + costMoney;
	        return str;
	}
	static public String getuserframe(int userframe){
		   String str = ";updateframe";
	        str += ";userframe=" + userframe;
	        return str;
	}
	static public String getuservip(int uservip){
		   String str = ";updatevip";
	        str += ";uservip=" + uservip;
	        return str;
	}
	/**
	 * Sends request "purchasemoney" with the tier index; Connect.buyChipSuccess and
	 * specialOfferBuyed use it.
	 */
	static public String getmoney(int index){
		   String str = ";purchasemoney";
	        str += ";index=" + index;
	        return str;
	}
	/**
	 * Sends request "purchasedoodlemoney" with the tier index; Connect.buyGoldSuccess uses it.
	 */
	static public String getdoodlemoney(int index){
		   String str = ";purchasedoodlemoney";
	        str += ";index=" + index;
	        return str;
	}
	
	static public String getapplyfriend(String friendid){
	    // Friend requests use "applyfriend", while getaddfriend uses "addfriend"; both pass
	    // friendid unescaped.
	    String str = ";applyfriend";
        str += ";friendid=" + friendid;
        return str;
	}
	
	static public String getaddfriend(String friendid){
	    String str = ";addfriend";
        str += ";friendid=" + friendid;
        return str;
	}
	
	static public String getdeletefriend(String friendid){
	    String str = ";deletefriend";
        str += ";friendid=" + friendid;
        return str;
	}
}
