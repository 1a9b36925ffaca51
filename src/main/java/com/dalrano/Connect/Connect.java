/*
 * Keeps a single socket connection to the game server. createSocket opens it on a background
 * thread, queues the login request, then loops reading length-prefixed frames, decoding each into
 * a protocol message and posting it to the libGDX render thread, where handleRecieveData
 * dispatches on the request name to game and UI handlers. Outgoing requests built by CP go through
 * writeToNetwork, which queues them on a single-thread executor so they are written in call order.
 * The socket, both streams and the read/write flag are static and shared by the reader, writer and
 * render threads, and any read, decode or write failure calls closeSocket, which clears them all.
 * Purchases finished before the login reply arrives are remembered in buyedIndex and replayed once
 * it does.
 */
package com.dalrano.Connect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.dalrano.texaspoker.ActorCountDown;
import com.dalrano.texaspoker.DataConst;
import com.dalrano.texaspoker.GameDesk;
import com.dalrano.texaspoker.GamePlayerData;
import com.dalrano.texaspoker.GameSlotUI;
import com.dalrano.texaspoker.Resources;
import com.dalrano.texaspoker.TexasPokerGame;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Connect {
    private static Socket sock = null;        // 當前連接的Socket
    private static DataInputStream readStream = null;    // 從網絡中讀取資料的流
    private static DataOutputStream writeStream = null;    // 寫入網絡的流
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();    // 按發送次序寫入的線程
    private static boolean enableReadWrite = false;        // 網絡是否可寫/可讀 的標志
    /**
     * Set to true only when a "login" reply is handled; closeSocket leaves it unchanged.
     */
    public static boolean isLoginIn=false;
    // 0-5: 金幣購買, 6-11: 籌碼購買, 12: 限時特惠；未登入時記下，登入後補發
    private static  boolean[] buyedIndex={false,false,false,false,false,false,false,false,false,false,false,false,false};
    /**
     * The flag is set only after both streams exist, so a socket that opened but failed while its
     * streams were being created still reports false.
     */
    public static boolean isConnection()    {
        if (sock == null || !sock.isConnected() || sock.isClosed()) {
            return false;
        }
        if  (!enableReadWrite||writeStream == null||readStream==null) {
            return false;
        }
        return true ;
    }

    /**
     * Returns before the socket exists; connecting and reading run on a new thread, and writes
     * made before that thread sets enableReadWrite are dropped by writeToNetwork.
     */
    public static void createSocket() {
        if (isConnection()) {
            return ;
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Host and port come from the system properties texaspoker.server.host and
                    // texaspoker.server.port, falling back to built-in defaults.
                    sock = new Socket(System.getProperty("texaspoker.server.host", "game-server.example"), Integer.getInteger("texaspoker.server.port", 12345));
                    // A read that waits longer than 120 seconds throws; the catches below then
                    // leave len at 0 or reach the outer handler, and both close the connection.
                    sock.setSoTimeout(120000);
                    readStream =  new DataInputStream(sock.getInputStream());    // 輸入流
                    writeStream = new DataOutputStream(sock.getOutputStream());    // 輸出流
                    enableReadWrite = true ;
                } catch (Exception e) {
                    enableReadWrite = false ;
                    e.printStackTrace();                        // 出現例外，故當前網絡無法接通
                }

                // Login is queued only when the socket opened; otherwise the loop below exits at
                // once because the flag is false.
                if (enableReadWrite)
                {
                    writeToNetwork(CP.getLogin());
                }

                byte[] recvData = null ;                // data recv

                while (true)                                // 網絡接通，發送收發數據的循環
                {
                    try
                    {
                        if (enableReadWrite == false)
                        {
                            break ;                            // 網絡已經關閉，退出循環
                        }

                        byte[] data = new byte[4] ;

                        int len = 0 ;
                        try {
                            // readFully blocks until all 4 header bytes arrive or throws; on a
                            // throw len stays 0, which the next check treats as a closed
                            // connection.
                            readStream.readFully(data);    // 包頭可能分段到達
                            len = data.length ;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (len != 4)
                        {
                            enableReadWrite = false ;        // 接收資料長度不夠，網絡己被關閉
                            closeSocket() ;
                            break ;
                        }

                        // The header value is the body size and adding 4 gives the whole frame
                        // size, header included; e.g. a header of 20 gives length 24, so 20 more
                        // bytes are read. A negative header gives length below 4, and the thread
                        // then closes the socket and returns.
                        int length = (int)MsgDataTrans.toNetLong(data, 0) + 4 ;
                        if (length < 4)
                        {
                            enableReadWrite = false ;
                            closeSocket() ;
                            return ;
                        }

                        // 根據頭4個字節表示的數據，隨接收逐步存入緩衝
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192)) ;
                        buffer.write(data, 0, 4) ;        // 包頭數據
                        // At least 1 byte even when the body is empty (length 4), and at most
                        // 8192.
                        byte[] chunk = new byte[Math.max(1, Math.min(length - 4, 8192))] ;

                        int n = 4 ;
                        // Each read asks for no more than the bytes still missing, so it never
                        // consumes part of the next frame; e.g. for length 24 with 12 bytes
                        // already counted, at most 12 are requested.
                        while (enableReadWrite == true && length > n)
                        {
                            try{len = readStream.read(chunk, 0, Math.min(chunk.length, length - n)) ;} catch (Exception e){len = 0 ; e.printStackTrace();}
                            // read returns -1 at end of stream, and the catch above sets 0 on an
                            // error; either ends the connection.
                            if (len <= 0)        // 數據接收結束
                            {
                                enableReadWrite = false ;        // 當前網絡已經關閉
                                closeSocket() ;
                                break ;
                            }

                            buffer.write(chunk, 0, len) ;
                            n += len ;

                        }

                        // Also reached when another thread cleared the flag partway through a
                        // frame; the partial frame is discarded.
                        if (!enableReadWrite || n != length)
                        {
                            enableReadWrite = false ;
                            closeSocket() ;

                            break ;
                        }
                        recvData = buffer.toByteArray() ;
                        // recvData still holds the 4 header bytes, so byteArrayToMsg receives the
                        // whole frame; a null result means it could not be decoded and the
                        // connection is closed.
                        final ProtocalMessage.ProtoMessage protomsg = MsgHandleProtocal.byteArrayToMsg(recvData) ;
                        if (protomsg == null)
                        {
                            enableReadWrite = false ;
                            closeSocket() ;
                            break ;
                        }
                        // Handling is posted to the render thread, so this loop goes straight back
                        // to reading the next header without waiting for the handler.
                        Connect.handleRecieveData(protomsg);





                    } catch (Exception e)
                    {
                        enableReadWrite = false ;
                        closeSocket() ;
                    }

                }
            }
        });

        t.start() ;
    }

    /**
     * Runs on the libGDX render thread through postRunnable, so every game and UI call below
     * happens there. The frame is parsed into a MsgCmdKeyValue and the request name picks one
     * branch; names not listed are ignored.
     */
    static private void handleRecieveData(final ProtocalMessage.ProtoMessage protomsg){
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                try{
                    MsgCmdKeyValue msg = new MsgCmdKeyValue(protomsg) ;
                    String request=msg.getRequest();
                    if(request.equals("login")){
                        // Set before checkLastBuy so the replayed purchases take the sending path
                        // instead of being stored again as pending.
                        isLoginIn=true;
                        checkLastBuy();
                        TexasPokerGame.getThis().removeNetDownDialog();
                        TexasPokerGame.getThis().removeNetLoading();
                        TexasPokerGame.getThis().setselfinfo(msg.getStrValue("login"));
                    }
                    else if(request.equals("purchasemoney")){
                        TexasPokerGame.getThis().setmoney(msg.getStrValue("money"));
                    }
                    else if(request.equals("purchasedoodlemoney")){
                        TexasPokerGame.getThis().setdoodlemoney(msg.getStrValue("doodlemoney"));
                    }
                    else if(request.equals("allplayer")){
                        TexasPokerGame.getThis().game.setPlayerMessageUpdate(msg.getStrValue("allplayer"));
                    }
                    else if(request.equals("addplayer")){
                        TexasPokerGame.getThis().game.addPlayerMessageUpdate(msg.getStrValue("addplayer"));
                    }
                    else if(request.equals("updatedeskindex")){
                        TexasPokerGame.getThis().game.changeIndex(Integer.valueOf(msg.getStrValue("applyindex")), msg.getStrValue("applyid"));
                    }
                    else if(request.equals("logoutroom")){

                        TexasPokerGame.getThis().game.logoutUserid(
                                msg.getStrValue("logoutid"),
                                Integer.valueOf(msg.getStrValue("nextindex")),Long.valueOf(msg.getStrValue("MoneySelfLogout")),Integer.parseInt(msg.getStrValue("logouttype"))
                        );
                    }


                    else if(request.equals("handcard")){
                        // lockoperation is cleared by the four card-deal replies and by
                        // gameoperation; newplayercard and allcard leave it as it is.
                        GameDesk.lockoperation=false;
                        int c1=Integer.valueOf(msg.getStrValue("C1"));
                        int c2=Integer.valueOf(msg.getStrValue("C2"));
                        int dealer=Integer.valueOf(msg.getStrValue("Dealer"));
                        int indexsmall=Integer.valueOf(msg.getStrValue("Small"));
                        int indexbig=Integer.valueOf(msg.getStrValue("Big"));
                        int rectfan=Integer.valueOf(msg.getStrValue("Rectfan"));

                        long smallmoney=Long.valueOf(msg.getStrValue("SmallMoney"));

                        TexasPokerGame.getThis().game.handCard(c1, c2,dealer,indexsmall,indexbig,rectfan,msg.getStrValue("AllPlayerMessage"),smallmoney);
                    }
                    else if(request.equals("threecard")){
                        GameDesk.lockoperation=false;
                        int c1=Integer.valueOf(msg.getStrValue("C1"));
                        int c2=Integer.valueOf(msg.getStrValue("C2"));
                        int c3=Integer.valueOf(msg.getStrValue("C3"));
                        int rectfan=Integer.valueOf(msg.getStrValue("Rectfan"));

                        TexasPokerGame.getThis().game.showFirstCard(c1,c2,c3,rectfan);
                    }
                    else if(request.equals("nextcard")){
                        GameDesk.lockoperation=false;

                        int c4=Integer.valueOf(msg.getStrValue("C4"));
                        int rectfan=Integer.valueOf(msg.getStrValue("Rectfan"));
                        TexasPokerGame.getThis().game.showNextCard(c4,rectfan);
                    }
                    else if(request.equals("lastcard")){
                        GameDesk.lockoperation=false;

                        int c5=Integer.valueOf(msg.getStrValue("C5"));
                        int rectfan=Integer.valueOf(msg.getStrValue("Rectfan"));
                        TexasPokerGame.getThis().game.showLastCard(c5,rectfan);
                    }
                    else if(request.equals("newplayercard")){


                        int c1=Integer.valueOf(msg.getStrValue("C1"));
                        int c2=Integer.valueOf(msg.getStrValue("C2"));
                        int c3=Integer.valueOf(msg.getStrValue("C3"));
                        int c4=Integer.valueOf(msg.getStrValue("C4"));
                        int c5=Integer.valueOf(msg.getStrValue("C5"));

                        TexasPokerGame.getThis().game.showNewPlayerCard(c1, c2,c3,c4,c5,msg.getStrValue("AllPlayerMessage"));
                    }
                    else if(request.equals("allcard")){

                        TexasPokerGame.getThis().game.showAllCard(msg.getStrValue("AllHandCard"),msg.getStrValue("StrResult"),msg.getStrValue("ResultCard"),Integer.parseInt(msg.getStrValue("CountPlayer")));
                    }
                    else if(request.equals("gameoperation")){
                        GameDesk.lockoperation=false;
                        String id=msg.getStrValue("from");
                        int operation=Integer.valueOf(msg.getStrValue("operation"));

                        long moneyself=Long.valueOf(msg.getStrValue("MoneySelf"));
                        long moneycheck=Long.valueOf(msg.getStrValue("MoneyCheck"));
                        int rectfan=Integer.valueOf(msg.getStrValue("Rectfan"));

                        TexasPokerGame.getThis().game.checkMoneyNet(id, operation, moneyself, moneycheck,rectfan);
                    }
                    else if(request.equals("mode3win")){
                        int prise=Integer.valueOf(msg.getStrValue("Prise"));

                        long pricemoney=Long.valueOf(msg.getStrValue("PriseMoney"));
                        TexasPokerGame.getThis().game.showmode3price(prise, pricemoney);
                    }
                    else if(request.equals("mode4win")){
                        int roundindex=Integer.valueOf(msg.getStrValue("RoundIndex"));

                        long pricemoney=Long.valueOf(msg.getStrValue("PriseMoney"));
                        TexasPokerGame.getThis().game.showmode4price(roundindex, pricemoney);
                    }
                    else if(request.equals("moneynoenough")){

                        // Shows fixed text on the game state label; the message carries no fields
                        // that are read.
                        TexasPokerGame.getThis().game.lbGameState.setText("No enough money.");
                    }
                    else if(request.equals("senddeskgift")){
                        String fromid=msg.getStrValue("fromid");
                        String toid=msg.getStrValue("toid");
                        int index=Integer.valueOf(msg.getStrValue("giftindex"));
                        TexasPokerGame.getThis().game.sendgift( fromid,toid, index);
                    }

                    else if(request.equals("slotresult")){
                        // Values are parsed in the order slot index, win amount, own money and own
                        // doodle money, matching setSlotResult's parameters.
                        setSlotResult(Integer.valueOf(msg.getStrValue("slotindex")),Long.valueOf(msg.getStrValue("winmoney")),Long.valueOf(msg.getStrValue("usermoney")),Long.valueOf(msg.getStrValue("doodlemoney")));
                    }
                    else if(request.equals("chat")){
                        receiveChat(msg.getStrValue("fromid"),msg.getStrValue("message"));
                    }
                    else if(request.equals("sendfriendgift")){
                        receiveMoneyFromFriend(msg.getStrValue("fromid"));
                    }
                    else if(request.equals("slotmax")){
                        GameSlotUI.setNetMaxPlayerData(msg.getStrValue("slotmaxresult"));
                    }
                    else if(request.equals("applyfriend")){
                        String friendid=msg.getStrValue("friendid");
                        String friendname=msg.getStrValue("friendname");
                        TexasPokerGame.getThis().recieveAddFirendApply(friendid,friendname);
                    }
                    else if(request.equals("addfriendsuccess")){
                        String friendid=msg.getStrValue("friendid");
                        String friendname=msg.getStrValue("friendname");
                        TexasPokerGame.getThis().recieveAddFirendSuccess(friendid,friendname);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    enableReadWrite = false ;
                    closeSocket() ;
                }
            }
        });
    }
    
    /**
     * Each flag is cleared before its buy method runs; isLoginIn is already true here, so those
     * methods send the request instead of setting the flag again. E.g. slot 8 calls
     * buyChipSuccess(2) and slot 12 calls specialOfferBuyed.
     */
    static protected void checkLastBuy(){
    	for(int i=0;i<13;i++){
    		if(buyedIndex[i]){
    			buyedIndex[i]=false;
    			if(i<6){
    				buyGoldSuccess(i);
    			}
    			else if(i<12){
    				buyChipSuccess(i-6);
    			}
    			else{
    				specialOfferBuyed();
    			}
    		}
    	}
    }
    
    /**
     * Indexes outside 0 to 5 are ignored, and any index above 0 stores isAdfree even before login.
     * Once logged in it sends purchasedoodlemoney, logs analytics events priced from
     * DataConst.Dollars[index] and sets todaypurchaseChips; the first time ever it also stores
     * firstGoldBuy and logs the login-day count and current gold, or "0" when selfdata is null.
     */
    public static void buyGoldSuccess(int index){
    	if(index<0||index>5){
    		return;
    	}
    	if(index>0){
    		Resources.storePref(Resources.PrefKeys.isAdfree.toString(), true);
    	}
    	if (isLoginIn) {
			writeToNetwork(CP.getdoodlemoney(index));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Buy_Gold,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Money_Use,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			Resources.storePref(Resources.PrefKeys.todaypurchaseChips.toString(), true);
			if(!Resources.getPrefBoolean(Resources.PrefKeys.firstGoldBuy.toString())){
				Resources.storePref(Resources.PrefKeys.firstGoldBuy.toString(), true);
				TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.First_Gold_Buy,DataConst.FlurryKey.day,""+Resources.getPrefInt(Resources.PrefKeys.loginDays.toString()),DataConst.FlurryKey.gold,GamePlayerData.selfdata==null?"0":""+GamePlayerData.selfdata.doodlemoney,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			}
		}else {
			// Not logged in yet: gold tiers use slots 0 to 5, which checkLastBuy replays after
			// login.
			buyedIndex[index]=true;
		}
    }
    
    /**
     * Works like buyGoldSuccess but sends purchasemoney and tracks firstChipBuy and current chips.
     */
    public static void buyChipSuccess(int index){
    	if(index<0||index>5){
    		return;
    	}
    	if(index>0){
    		Resources.storePref(Resources.PrefKeys.isAdfree.toString(), true);
    	}
    	if (isLoginIn) {
			writeToNetwork(CP.getmoney(index));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Buy_Chip,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Money_Use,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			Resources.storePref(Resources.PrefKeys.todaypurchaseChips.toString(), true);
			if(!Resources.getPrefBoolean(Resources.PrefKeys.firstChipBuy.toString())){
				Resources.storePref(Resources.PrefKeys.firstChipBuy.toString(), true);
				TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.First_Chip_Buy,DataConst.FlurryKey.day,""+Resources.getPrefInt(Resources.PrefKeys.loginDays.toString()),DataConst.FlurryKey.chips,GamePlayerData.selfdata==null?"0":""+GamePlayerData.selfdata.usermoney,DataConst.FlurryKey.dollars,""+DataConst.Dollars[index]);
			}
		}else {
			// Chip tiers use slots 6 to 11; e.g. index 3 sets buyedIndex[9].
			buyedIndex[index+6]=true;
		}
    }
    

	/**
	 * When logged in it sends two purchasemoney requests for tier 1, logs the purchase, stores
	 * isSpecialBuyed and ends the offer countdown; otherwise it sets slot 12 for replay.
	 */
	public static void specialOfferBuyed() {
		if (isLoginIn) {
			writeToNetwork(CP.getmoney(1));
			writeToNetwork(CP.getmoney(1));
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Limited_Buy);
			TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Money_Use,DataConst.FlurryKey.dollars,"1.99");
			Resources.storePref(Resources.PrefKeys.isSpecialBuyed.toString(), true);
			ActorCountDown.timeOver();
		}else {
			buyedIndex[12]=true;
		}
	}
    
    public static void netAddFriend(String friendid){
    	// Sends "applyfriend" with the given id, not "addfriend".
    	writeToNetwork(CP.getapplyfriend(friendid));
		TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Add_Firiend_Send);
    }
    
    public static void netDeleteFriend(String friendid){
    	writeToNetwork(CP.getdeletefriend(friendid));
    }
    
	private static void vipBuyed() {
		// Recolours the VIP icon and button only when the menu exists.
		if(TexasPokerGame.getThis().menu!=null){
			TexasPokerGame.getThis().menu.menuSelfMessage.imvip.setColor(Color.WHITE);
			TexasPokerGame.getThis().menu.menuEditFace.btnvip.setColor(Color.WHITE);
		}
	}
    /**
     * The VIP request is sent with value 1, and the UI is updated straight away without waiting
     * for a server reply.
     */
    public static void netBuyVip() {
        writeToNetwork(CP.getuservip(1));
        vipBuyed();
        TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Vip_Buy);
    }

    

    public static void netSendChat(String str){
    	writeToNetwork(CP.getchat(str));
    }

    public static void receiveChat(String id,String text){
    	TexasPokerGame.getThis().game.recevieChat(id,text);
    }
    
    public static void netSendMoneyToFriend(String friendid){
    	writeToNetwork(CP.sendfriendgift(friendid));
    	TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Chip_Send);
    }
    
    private static void receiveMoneyFromFriend(String friendid){
    	// Passes the sender id to the social menu's gift list.
    	TexasPokerGame.getThis().menu.menuSocial.socialGiftScroll.getGift(friendid);
    }
    
    public static void netSlotRun(int index){
    	writeToNetwork(CP.getSlot(index));
    }


    /**
     * The server's money and doodle money overwrite the local values before the display refreshes
     * and the slot stops, and the log entry uses the slot's current coin level.
     */
    protected static void setSlotResult(int slotindex,long winmoney,long selfmoney,long selfdoodle) {
    	GamePlayerData.selfdata.usermoney=selfmoney;
    	GamePlayerData.selfdata.doodlemoney=selfdoodle;
	    TexasPokerGame.getThis().updateselfinfo();
    	TexasPokerGame.getThis().gameSlot.stopRun(slotindex, winmoney, selfmoney, selfdoodle);
    	TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Slot_count,DataConst.FlurryKey.type,""+TexasPokerGame.getThis().gameSlot.coin,DataConst.FlurryKey.chips,""+winmoney);
     }
    
    static public void changeIcion(int index,int cost){
    	writeToNetwork(CP.getusericon(index,cost));
    	// The analytics type is "0" for icon indexes below 6 and "1" otherwise.
    	TexasPokerGame.getThis().logEvent(DataConst.FlurryEventId.Portrait_Change,DataConst.FlurryKey.type,index<6?"0":"1");
    }
    
    static public void changeFrame(int index)
    {
    	writeToNetwork(CP.getuserframe(index));
    }

    /**
     * Skips a null socket, so it can be called more than once. Clearing the flag ends the reader
     * loop and makes isConnection false; isLoginIn and the writer executor are left as they are.
     */
    public static void closeSocket() {
        try {
            if (sock != null) {
                sock.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sock = null ;
        writeStream = null ;        // 寫入流置null
        readStream = null ;            // 讀入流置null
        enableReadWrite = false ;    // 將讀寫標志設為false
    }

    // 寫入資料到網絡中，在寫入線程中依次發送
    public static void writeToNetwork(final String str)
    {
        // When not connected the message is dropped, not queued, and the shared state is reset.
        if (!isConnection())
        {
            closeSocket() ;
            return ;
        }

        // The single writer thread keeps sends in call order even when they come from different
        // threads; encoding also happens on that thread. writeStream is read when the task runs,
        // so a connection closed in the meantime makes the write throw, which the catch handles.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The string is parsed into key/value form, built into a protocol message and
                    // framed into bytes before it is written.
                    byte[] data = MsgHandleProtocal.msgToByteArray(new MsgCmdKeyValue(str).toProtoMessage()) ;
                    writeStream.write(data) ;
                    writeStream.flush();
                } catch (Exception e)	{
                    e.printStackTrace();
                    closeSocket() ;        // 寫入出錯，關閉網絡
                }
            }
        });

    }

    /**
     * Round-trips a sample command: parse, build, encode to bytes, decode and parse again, then
     * turn it back into a string.
     */
    void testProtocBuffer(){
        String send = "nexus;test;100=111;200=222";
        MsgCmdKeyValue str = new MsgCmdKeyValue(send);
        ProtocalMessage.ProtoMessage pt = str.toProtoMessage().build();
        byte[] data = MsgHandleProtocal.msgToByteArray(pt.toBuilder());
        pt = MsgHandleProtocal.byteArrayToMsg(data);
        str = new MsgCmdKeyValue(pt);
        String s = str.toString();
    }
}
