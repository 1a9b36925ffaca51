/*
 * Drives the poker table from server messages. handCard starts a hand, the three showCard methods
 * collect bets and reveal community cards, checkMoneyNet applies each player's action, and
 * showAllCard settles the pot. gamePlayerData holds per-slot state filled by readSeats, players
 * holds the matching seat actors, and layoutSeats maps slots to screen places. setTurn ends most
 * handlers: it moves the turn timer, refreshes the action bar through buttonState and plays any
 * preselected action. Local actions go through sendOperation, which sends only on the player's own
 * turn and sets lockoperation, which resetALL clears.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;
import com.dalrano.Connect.StringToArray;

/**
 * The poker table. Seats are kept by slot (the server's seat index into gamePlayerData) and shown
 * by suit (the place on screen, 0 being the local player at the bottom).
 *
 * Records sent by the server, fields split by "%" and records by "#":
 * seat "slot%userid%moneySelf%moneyCheck%playstate%username%viplevel%usericon%userframe%usermoney%
 * bigwinmoney%grown%allcount%wincount%c1%c2%c3%c4%c5" (playstate: 0 waiting, 1 in the hand,
 * 2 folded, 3 all-in); hand cards "slot%c1%c2"; results "slot%win%moneySelf"; result cards
 * "slot%rank%c1%c2%c3%c4%c5".
 */
public class GameDesk extends Group {
	public enum ExitReason {
		NetDown, ResumeBack, SNGExit, ShootOutExit, PressExitButton, BuyInNoMoney
	}

	/**
	 * It is static, so it is shared by every desk. sendOperation and setTimeOut set it to block a
	 * second send, and resetALL clears it.
	 */
	public static boolean lockoperation;
	/** Consecutive turns that ran out; at this count the player is taken off the table. */
	public static final int MAX_TIMEOUT = 3;
	public static final int MAX_SEATS = 9;
	/**
	 * Screen places used at a 5-player table, so the seats spread round the desk instead of
	 * filling places 0-4. For example, place 2 is shown at suit 4.
	 */
	private static final int[] SUIT5 = { 0, 2, 4, 5, 7 };
	public static final String[] HAND_NAMES = { "High Card", "One Pair", "Two Pair", "Three of a Kind", "Straight", "Flush", "Full House", "Four of a Kind",
			"Straight Flush", "Royal Flush" };

	/**
	 * Indexed by server slot. All nine entries are created once and reset in place, never
	 * replaced.
	 */
	public GamePlayerData[] gamePlayerData = new GamePlayerData[MAX_SEATS];
	public GameChip groupGameChip;
	public Label lbGameState;
	public int houseIndex;
	public int gameMode;
	public int timeoutcount;

	private int gameSpeed;
	private int playerCount;
	/**
	 * Holds -1 while the local player has no seat. readSeats sets it when a record carries the
	 * player's own userid.
	 */
	private int selfIndex = -1;
	/**
	 * The slot whose turn it is, or -1 for none. It is compared with selfIndex to decide whether
	 * the local player may act.
	 */
	private int turnIndex = -1;
	private long smallBlind;
	/**
	 * The running total shown as the pot, fed by showAllCheckMoney and set to zero by clearTable.
	 */
	private long potMoney;
	GamePlayer[] players = new GamePlayer[MAX_SEATS];
	private Image[] imDeskCards = new Image[5];
	private GameButton gameButton;
	private GameButtonRaise gameButtonRaise;
	private MenuChat menuChat;
	private MenuExitDesk menuExitDesk;
	private MenuOtherMessage menuOtherMessage;
	private Game3Result game3Result;
	private Game4Result game4Result;

	public GameDesk() {
		addActor(Resources.showImage("bggame", 0, 0, 800, 480));
		for (int i = 0; i < 5; i++) {
			imDeskCards[i] = Resources.showImage("card0", 245 + i * 64, 230);
			addActor(imDeskCards[i]);
		}
		groupGameChip = new GameChip();
		groupGameChip.setPosition(365, 305);
		addActor(groupGameChip);
		for (int i = 0; i < MAX_SEATS; i++) {
			gamePlayerData[i] = new GamePlayerData();
			players[i] = new GamePlayer();
		}
		lbGameState = Resources.showLabel(Resources.styleYellowWord, "", 1, 400, 205);
		addActor(lbGameState);
		gameButton = new GameButton();
		addActor(gameButton);
		gameButtonRaise = new GameButtonRaise();
		menuChat = new MenuChat();
		menuExitDesk = new MenuExitDesk();
		menuOtherMessage = new MenuOtherMessage();
		game3Result = new Game3Result();
		game4Result = new Game4Result();
	}

	public void initShow(int gameMode, int gameSpeed, int playerCount, int houseIndex) {
		this.gameMode = gameMode;
		this.gameSpeed = gameSpeed;
		this.playerCount = playerCount;
		this.houseIndex = houseIndex;
		// Attaching the desk to the stage is what lets the hasParent guards in the server handlers
		// pass messages through.
		TexasPokerGame.getThis().stage.addActor(this);
		resetALL();
		ActorRectFan.setSpeed(gameSpeed == 1);
		// resetALL has just set selfIndex to -1, so slot 0 sits at the bottom until a seat record
		// names the local player.
		layoutSeats();
		gameButton.initShow();
		lbGameState.setText("Waiting for players...");
	}

	public void resetALL() {
		selfIndex = -1;
		turnIndex = -1;
		lockoperation = false;
		timeoutcount = 0;
		clearTable();
		for (GamePlayer player : players) {
			player.remove();
		}
		// menuSelfMessage belongs to the menu, but it is removed here too because
		// addMenuSelfMessage attaches it to this desk.
		Actor[] overlays = { gameButtonRaise, menuChat, menuExitDesk, menuOtherMessage, game3Result, game4Result, TexasPokerGame.getThis().menu.menuSelfMessage };
		for (Actor overlay : overlays) {
			overlay.remove();
		}
		if (Resources.rectfan != null) {
			Resources.rectfan.stop();
		}
	}

	/** Clears the seats, the community cards and the pot. */
	private void clearTable() {
		for (int i = 0; i < MAX_SEATS; i++) {
			gamePlayerData[i].resetAllData();
			players[i].clearCard();
			players[i].resetStatus(true);
			players[i].resetWinAnim();
			players[i].imWinner.setVisible(false);
		}
		clearDeskCards();
		potMoney = 0;
		groupGameChip.setText(0);
	}

	/** Places the seats of this table so that the local player sits at the bottom. */
	private void layoutSeats() {
		// At a 6-seat table with selfIndex 4, slot 4 gets place (4-4+6)%6=0 at the bottom, slot 0
		// gets place 2 and slot 3 gets place 5.
		int base = selfIndex < 0 ? 0 : selfIndex;
		for (int slot = 0; slot < MAX_SEATS; slot++) {
			if (slot >= playerCount) {
				players[slot].remove();
				continue;
			}
			int place = (slot - base + playerCount) % playerCount;
			players[slot].setSuit(playerCount == 5 ? SUIT5[place] : place, slot);
			players[slot].update(gamePlayerData[slot]);
			// Each seat is inserted before the action bar, so the buttons draw above every seat.
			addActorBefore(gameButton, players[slot]);
		}
	}

	private void clearDeskCards() {
		for (Image card : imDeskCards) {
			card.clearActions();
			card.setVisible(false);
		}
	}

	/**
	 * The card is hidden at once and its face is revealed after delay seconds. Clearing the
	 * actions first drops any reveal still pending from earlier.
	 */
	private void showDeskCard(int i, int card, float delay) {
		final Image im = imDeskCards[i];
		final String region = "card" + card;
		im.clearActions();
		im.setVisible(false);
		im.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
			@Override
			public void run() {
				Resources.setAtlasDrawable(im, region);
				im.setVisible(true);
				Resources.playSound("table_card");
			}
		})));
	}

	public boolean keyback() {
		if (!hasParent()) {
			return false;
		}
		// Overlays are checked in this order, and Back closes the first open one found. With none
		// open, Back asks to leave the table.
		Actor[] overlays = { gameButtonRaise, menuChat, menuOtherMessage, TexasPokerGame.getThis().menu.menuSelfMessage, menuExitDesk };
		for (Actor overlay : overlays) {
			if (overlay.hasParent()) {
				if (overlay == gameButtonRaise) {
					resetRaise();
				} else {
					overlay.remove();
				}
				return true;
			}
		}
		showExit();
		return true;
	}

	public void exit(ExitReason reason) {
		// No leave message is sent when the connection is already down.
		if (reason != ExitReason.NetDown && Connect.isConnection()) {
			Connect.writeToNetwork(CP.getLogoutRoom(reason.ordinal()));
		}
		if (Resources.rectfan != null) {
			Resources.rectfan.stop();
		}
		TexasPokerGame.getThis().changeMenu();
	}

	public int getSelfIndex() {
		return selfIndex;
	}

	public void addMenuOtherMessage(GamePlayerData data) {
		addActor(menuOtherMessage);
		menuOtherMessage.initShow(data);
	}

	public void addMenuSelfMessage() {
		MenuSelfMessage self = TexasPokerGame.getThis().menu.menuSelfMessage;
		addActor(self);
		self.initShow();
	}

	/** The pot display takes each chip that reaches the pot, and gives back each that leaves it. */
	public void showAllCheckMoney(long moneyDesk) {
		potMoney += moneyDesk;
		groupGameChip.setText(potMoney);
	}

	public void resetRaise() {
		if (gameButtonRaise == null) {
			return;
		}
		gameButtonRaise.remove();
		// The first raise tap turned the button into a confirm; give it the face of its state.
		int state = buttonState();
		if (state == 1) {
			Resources.setAtlasDrawable(gameButton.btRaise, "gamebt4bet0");
		} else if (state == 2) {
			Resources.setAtlasDrawable(gameButton.btRaise, "gamebt4raise0");
		}
	}

	public void setRaise() {
		// On the second tap the raise panel is already open, so its amount is sent and the panel
		// closed. The first tap only opens the panel.
		if (gameButtonRaise.hasParent()) {
			long money = gameButtonRaise.getRaiseMoney();
			resetRaise();
			sendOperation(CP.getRaise(money));
			return;
		}
		GamePlayerData self = gamePlayerData[selfIndex];
		// under the action bar, so the raise button stays on top as its confirm
		addActorBefore(gameButton, gameButtonRaise);
		// The minimum raise is the big blind, twice smallBlind. The panel also gets the player's
		// own stack, own bet and the highest bet on the table.
		gameButtonRaise.initShow(smallBlind * 2, self.moneySelf, self.moneyCheck, maxCheck());
	}

	public void showExit() {
		addActor(menuExitDesk);
		// The exit menu is told whether the local player is seated and still playing or all-in.
		menuExitDesk.initshow(selfIndex >= 0 && isInHand(gamePlayerData[selfIndex]));
	}

	public void showChat() {
		addActor(menuChat);
		menuChat.initshow();
	}

	public void netFold() {
		sendOperation(CP.getFold());
	}

	public void netCheck() {
		sendOperation(CP.getCheck());
	}

	public void netCall() {
		sendOperation(CP.getCall());
	}

	public void netAllIn() {
		sendOperation(CP.getAllIn());
	}

	private void sendOperation(String operation) {
		// The action is dropped when a send is already pending, when the player has no seat, or
		// when it is not their turn.
		if (lockoperation || selfIndex < 0 || turnIndex != selfIndex) {
			return;
		}
		lockoperation = true;
		// A real action resets the time-out streak.
		timeoutcount = 0;
		Connect.writeToNetwork(operation);
	}

	/** The local player's turn ran out: the server folds the hand, and repeated time-outs end the stay. */
	public void setTimeOut() {
		if (!hasParent() || selfIndex < 0) {
			return;
		}
		resetRaise();
		lockoperation = true;
		Connect.writeToNetwork(CP.getQiukTimeOut(houseIndex));
		// With MAX_TIMEOUT at 3, the third time-out in a row with no action in between takes the
		// player off the table.
		if (++timeoutcount >= MAX_TIMEOUT) {
			exit(ExitReason.PressExitButton);
			TexasPokerGame.getThis().showTimeOut();
		}
	}

	public void quikSwitchTable() {
		Connect.writeToNetwork(CP.getChangeRoom());
		// initShow is run again with the same settings, which clears the table and waits for the
		// new room's seat records.
		initShow(gameMode, gameSpeed, playerCount, houseIndex);
	}

	public void netToPlayGift(String toUserId, int giftIndex, long cost) {
		Connect.writeToNetwork(CP.senddeskgift(toUserId, giftIndex, cost));
		// The cost is taken off the local balance at once, without waiting for a reply.
		GamePlayerData.selfdata.usermoney -= cost;
		Resources.storePref(Resources.PrefKeys.sendGift.toString(), true);
		if (giftIndex < 4) {
			Resources.storePref(Resources.PrefKeys.sendVipGift.toString(), true);
		}
	}

	public void setPlayerMessageUpdate(String allplayer) {
		if (!hasParent()) {
			return;
		}
		// This is a full seat list, so every slot is cleared first and any seat missing from the
		// list becomes empty.
		for (int i = 0; i < MAX_SEATS; i++) {
			gamePlayerData[i].resetAllData();
		}
		readSeats(allplayer);
		layoutSeats();
		updateButtons();
	}

	public void addPlayerMessageUpdate(String addplayer) {
		if (!hasParent()) {
			return;
		}
		// Only the listed seats are written; all other slots keep their data.
		readSeats(addplayer);
		layoutSeats();
		Resources.playSound("table_seat");
	}

	/** Reads seat records into gamePlayerData; returns the slots read. */
	private int[] readSeats(String records) {
		String[] seats = StringToArray.getSplitAIndex(records);
		int[] slots = new int[seats.length];
		int count = 0;
		for (String seat : seats) {
			String[] f = seat.split("%");
			// Records with fewer than 19 fields are skipped. The others are read by position, as
			// laid out in the class comment.
			if (f.length < 19) {
				continue;
			}
			int slot = Integer.parseInt(f[0]);
			gamePlayerData[slot].setDeskMessage(true, f[1], Long.parseLong(f[2]), Long.parseLong(f[3]), Integer.parseInt(f[4]), f[5], Integer.parseInt(f[6]),
					Integer.parseInt(f[7]), Integer.parseInt(f[8]), Long.parseLong(f[9]), Long.parseLong(f[10]), Integer.parseInt(f[11]), Integer.parseInt(f[12]),
					Integer.parseInt(f[13]), Integer.parseInt(f[14]), Integer.parseInt(f[15]), Integer.parseInt(f[16]), Integer.parseInt(f[17]), Integer.parseInt(f[18]));
			if (f[1].equals(GamePlayerData.selfdata.userid)) {
				selfIndex = slot;
			}
			// The returned array holds only the slots actually parsed. For example, 4 records with
			// one short one give 3 entries.
			slots[count++] = slot;
		}
		int[] read = new int[count];
		System.arraycopy(slots, 0, read, 0, count);
		return read;
	}

	public void changeIndex(int applyIndex, String applyId) {
		int from = slotOf(applyId);
		if (!hasParent() || from < 0 || applyIndex == from) {
			return;
		}
		// The seat is copied to its new slot before the old one is cleared. selfIndex follows the
		// move so the player's own seat stays at the bottom.
		gamePlayerData[applyIndex].copydata(gamePlayerData[from]);
		gamePlayerData[from].resetAllData();
		if (from == selfIndex) {
			selfIndex = applyIndex;
		}
		layoutSeats();
	}

	public void logoutUserid(String logoutId, int nextIndex, long moneySelfLogout, int logoutType) {
		int slot = slotOf(logoutId);
		if (!hasParent() || slot < 0) {
			return;
		}
		gamePlayerData[slot].resetAllData();
		players[slot].clearCard();
		players[slot].resetStatus(true);
		players[slot].update(gamePlayerData[slot]);
		if (slot == selfIndex) {
			selfIndex = -1;
		}
		// nextIndex is the slot whose turn follows the player who left.
		setTurn(nextIndex);
	}

	public void handCard(int c1, int c2, int dealer, int smallIndex, int bigIndex, int rectfan, String allPlayerMessage, long smallMoney) {
		if (!hasParent()) {
			return;
		}
		smallBlind = smallMoney;
		// Each hand starts from a clean table, and readSeats then refills it from
		// allPlayerMessage.
		clearTable();
		int[] slots = readSeats(allPlayerMessage);
		layoutSeats();
		Resources.playSound("table_start");
		float delay = 0;
		// Cards are dealt in the order the records arrived, 0.2 s per player, so two players get
		// their first cards at 0.0 s and 0.2 s. The player's own face-up cards follow after the
		// last delay.
		for (int slot : slots) {
			GamePlayerData data = gamePlayerData[slot];
			if (!isInHand(data)) {
				continue;
			}
			players[slot].handCard1(delay);
			players[slot].handCard2(delay + 0.1f);
			delay += 0.2f;
			// This shows the blinds already posted in moneyCheck.
			players[slot].setCheckAnim1(false, data.moneySelf, data.moneyCheck);
		}
		players[smallIndex].setBlind(false);
		players[bigIndex].setBlind(true);
		lbGameState.setText("");
		// A c1 of 0 or less means no cards were dealt to the local player, as when watching.
		if (selfIndex >= 0 && c1 > 0) {
			GamePlayerData self = gamePlayerData[selfIndex];
			self.handcard1 = c1;
			self.handcard2 = c2;
			players[selfIndex].handCardSelf(self, delay, 0.1f);
			Resources.storePref(Resources.PrefKeys.todayHands.toString(), Resources.getPrefInt(Resources.PrefKeys.todayHands.toString()) + 1);
			if (gameMode == 1 && houseIndex == 3) {
				Resources.storePref(Resources.PrefKeys.todayPlayTable3.toString(), true);
			}
			if (gameMode == 1 && houseIndex == 4) {
				Resources.storePref(Resources.PrefKeys.todayPlayTable4.toString(), true);
			}
		}
		setTurn(rectfan);
	}

	public void showFirstCard(int c1, int c2, int c3, int rectfan) {
		// Bets move to the pot first, and the new cards are revealed from 0.6 s later, 0.2 s
		// apart.
		if (collectBets()) {
			showDeskCard(0, c1, 0.6f);
			showDeskCard(1, c2, 0.8f);
			showDeskCard(2, c3, 1.0f);
			setTurn(rectfan);
		}
	}

	public void showNextCard(int c4, int rectfan) {
		if (collectBets()) {
			showDeskCard(3, c4, 0.6f);
			setTurn(rectfan);
		}
	}

	public void showLastCard(int c5, int rectfan) {
		if (collectBets()) {
			showDeskCard(4, c5, 0.6f);
			setTurn(rectfan);
		}
	}

	/** Moves this round's bets into the pot; false while the table is not shown. */
	private boolean collectBets() {
		if (!hasParent()) {
			return false;
		}
		for (int i = 0; i < MAX_SEATS; i++) {
			GamePlayerData data = gamePlayerData[i];
			// Bets moved to the pot are set to zero, so maxCheck starts the next round at 0.
			if (data.hasPlayer && data.moneyCheck > 0) {
				players[i].setCheckAnim2(true, data.moneyCheck);
				data.moneyCheck = 0;
			}
			if (data.hasPlayer) {
				players[i].resetStatus(true);
			}
		}
		return true;
	}

	public void showNewPlayerCard(int c1, int c2, int c3, int c4, int c5, String allPlayerMessage) {
		if (!hasParent()) {
			return;
		}
		// Rebuilds a hand already in progress: the seats are replaced, the community cards shown
		// at once, and face-down cards given to every player still in.
		setPlayerMessageUpdate(allPlayerMessage);
		int[] cards = { c1, c2, c3, c4, c5 };
		clearDeskCards();
		for (int i = 0; i < 5; i++) {
			if (cards[i] > 0) {
				showDeskCard(i, cards[i], 0);
			}
		}
		for (int i = 0; i < MAX_SEATS; i++) {
			GamePlayerData data = gamePlayerData[i];
			if (isInHand(data)) {
				players[i].handCard1(0);
				players[i].handCard2(0);
			}
		}
	}

	public void showAllCard(String allHandCard, String strResult, String resultCard, int countPlayer) {
		if (!collectBets()) {
			return;
		}
		// setTurn(-1) stops the timer, and no preselected action fires.
		setTurn(-1);
		for (String hand : StringToArray.getSplitAIndex(allHandCard)) {
			int[] h = StringToArray.getSplitB(hand);
			// Other players' cards are revealed only when more than one player reached the end,
			// and the local player's own seat is skipped.
			if (h.length >= 3 && h[0] != selfIndex && countPlayer > 1) {
				players[h[0]].showCard(h[1], h[2]);
			}
		}
		int[][] best = StringToArray.getSplitIndexAndResultCard(resultCard);
		StringBuilder text = new StringBuilder();
		for (String result : StringToArray.getSplitAIndex(strResult)) {
			long[] r = StringToArray.getSplitBLong(result);
			if (r.length < 3) {
				continue;
			}
			int slot = (int) r[0];
			// Each result record holds the slot, the amount won and the new stack.
			gamePlayerData[slot].moneySelf = r[2];
			players[slot].setCheckAnim3(r[2], r[1]);
			players[slot].imWinner.setVisible(true);
			players[slot].imWinner.addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(0.5f)));
			// With a single player left, the hand was won without a showdown, so no hand name is
			// shown. best is indexed by slot, and its first entry is the index into HAND_NAMES.
			text.append(gamePlayerData[slot].username).append(countPlayer > 1 ? " wins with " + HAND_NAMES[best[slot][0]] : " wins").append("\n");
			if (slot == selfIndex) {
				players[slot].isSelfWin = true;
				Resources.storePref(Resources.PrefKeys.todayWinHands.toString(), Resources.getPrefInt(Resources.PrefKeys.todayWinHands.toString()) + 1);
				if (gameMode == 1 && houseIndex >= 4) {
					Resources.storePref(Resources.PrefKeys.winAtMACAU.toString(), true);
				}
			}
		}
		lbGameState.setText(text.toString().trim());
		// In mode 1, a local player left with an empty stack is offered a new buy-in.
		if (gameMode == 1 && selfIndex >= 0 && gamePlayerData[selfIndex].moneySelf == 0) {
			TexasPokerGame.getThis().addMenu1BuyIn(gameMode, gameSpeed, playerCount, houseIndex);
		}
	}

	public void checkMoneyNet(String fromId, int operation, long moneySelf, long moneyCheck, int rectfan) {
		int slot = slotOf(fromId);
		if (!hasParent() || slot < 0) {
			return;
		}
		GamePlayerData data = gamePlayerData[slot];
		data.moneySelf = moneySelf;
		data.moneyCheck = moneyCheck;
		// Operation 0 (fold) sets state 2 and operation 4 (all-in) sets state 3; any other
		// operation keeps the player in the hand. The codes also index the sounds array, so they
		// must be 0-4.
		data.playerState = operation == 0 ? 2 : (operation == 4 ? 3 : 1);
		players[slot].setStatus(operation);
		// Chips move only for operations 2-4, because fold and check place no bet.
		players[slot].setCheckAnim1(operation != 0 && operation != 1, moneySelf, moneyCheck);
		if (operation == 0) {
			players[slot].disshowCard();
		}
		String[] sounds = { "table_fold", "table_check", "table_raise", "table_check", "table_allin" };
		Resources.playSound(sounds[operation]);
		setTurn(rectfan);
	}

	/** Moves the turn timer to a slot (-1 for none), sets the action bar, and acts on a preselection. */
	private void setTurn(int slot) {
		turnIndex = slot;
		if (Resources.rectfan != null) {
			Resources.rectfan.stop();
			if (slot >= 0 && slot < MAX_SEATS && gamePlayerData[slot].hasPlayer) {
				addActor(Resources.rectfan);
				Resources.rectfan.start(players[slot].getX(), players[slot].getY(), slot == selfIndex, slot, 0.6f);
				players[slot].imageUpToRectFan();
				gameButton.toFront();
			}
		}
		// The preselection is read before the action bar is refreshed for the new turn.
		int preselect = gameButton.xSelect;
		updateButtons();
		// A preselected action fires only when the turn reaches the local player.
		if (slot == selfIndex && slot >= 0) {
			actPreselect(preselect);
		}
	}

	/**
	 * Each code fires only when it fits the state. 10 folds; 20 checks, or folds if a call is due;
	 * 30 only checks; 31 only calls; 40 checks, calls or goes all-in as needed; 41 goes all-in
	 * only in state 3. Any other code does nothing.
	 */
	private void actPreselect(int preselect) {
		int state = buttonState();
		switch (preselect) {
		case 10:
			netFold();
			break;
		case 20:
			if (state == 1) {
				netCheck();
			} else {
				netFold();
			}
			break;
		case 30:
			if (state == 1) {
				netCheck();
			}
			break;
		case 31:
			if (state == 2) {
				netCall();
			}
			break;
		case 40:
			if (state == 1) {
				netCheck();
			} else if (state == 2) {
				netCall();
			} else if (state == 3) {
				netAllIn();
			}
			break;
		case 41:
			if (state == 3) {
				netAllIn();
			}
			break;
		default:
		}
	}

	private void updateButtons() {
		gameButton.setStateFromNet(buttonState());
	}

	/** The action bar state (GameButton): 1-3 on the own turn, 4-6 while waiting in the hand, else 0. */
	int buttonState() {
		// Returns 0 with no seat or any play state other than 1, so an all-in player gets no
		// buttons.
		if (selfIndex < 0 || gamePlayerData[selfIndex].playerState != 1) {
			return 0;
		}
		GamePlayerData self = gamePlayerData[selfIndex];
		long toCall = maxCheck() - self.moneyCheck;
		// If the highest bet is 200 and the player's own bet is 50, toCall is 150. A stack of 100
		// is not above that, so the state is 3 (all-in only); a stack of 500 gives state 2 (call).
		int state = toCall <= 0 ? 1 : (self.moneySelf > toCall ? 2 : 3);
		// Off turn the same choice is shifted by 3, so the bar shows it as a preselection.
		return turnIndex == selfIndex ? state : state + 3;
	}

	private long maxCheck() {
		long max = 0;
		for (GamePlayerData data : gamePlayerData) {
			if (data.hasPlayer && data.moneyCheck > max) {
				max = data.moneyCheck;
			}
		}
		return max;
	}

	/**
	 * All-in players still count as in the hand, both for dealing and for the exit menu.
	 */
	private static boolean isInHand(GamePlayerData data) {
		return data.hasPlayer && (data.playerState == 1 || data.playerState == 3);
	}

	private int slotOf(String userid) {
		for (int i = 0; i < MAX_SEATS; i++) {
			// Only occupied slots are compared, so ids left in emptied seats never match.
			if (gamePlayerData[i].hasPlayer && gamePlayerData[i].userid.equals(userid)) {
				return i;
			}
		}
		return -1;
	}

	public void showmode3price(int place, long prizeMoney) {
		if (hasParent()) {
			addActor(game3Result);
			game3Result.initShow(place, prizeMoney);
		}
	}

	public void showmode4price(int roundIndex, long prizeMoney) {
		if (hasParent()) {
			addActor(game4Result);
			game4Result.initShow(roundIndex, prizeMoney);
		}
	}

	public void sendgift(String fromId, String toId, int giftIndex) {
		int from = slotOf(fromId), to = slotOf(toId);
		if (hasParent() && from >= 0 && to >= 0) {
			// giftIndex is used directly as the index into GiftName.
			addActor(GiftAnimation.playGiftAnimation(GiftAnimation.GiftName.values()[giftIndex], players[from], players[to]));
		}
	}

	public void recevieChat(String fromId, String text) {
		int slot = slotOf(fromId);
		if (hasParent() && slot >= 0) {
			players[slot].showChat(text);
		}
	}
}
