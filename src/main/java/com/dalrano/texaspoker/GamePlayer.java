/*
 * Draws and animates one poker seat as a scene2d Group: avatar, name and money labels, two hole
 * cards, a bet chip readout, a travelling chip image, an invisible click area, a winner badge and
 * a VIP tag. setSuit must run first, because the seat position, card targets and chip spots are
 * all looked up by suit in DataConst. index links the seat to the game's gamePlayerData. Each
 * animated image reuses one SequenceAction field handed to Resources.addSeqAction, and clearCard
 * resets them between hands. Chip moves go setCheckAnim1 into the bet, setCheckAnim2 to the pot,
 * setCheckAnim3 back out.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GamePlayer extends Group
{
    public Image 				imIcon, imWinner, imCard1, imCard2, imBg, imButton;
    public GameChip   			groupGameChip; 
    public Label 				lbstatus, lbblind;
	private Label 				lbName;
	private Label 				lbMoney;
	private Image  				imMerge;
	public SequenceAction 		actionCard1, actionCard2, actionCardWinner, actionMerge;
	private ParticleEffectPool 	particlepool;
	private ParticleEffectPool.PooledEffect 	winEffect;
	/**
	 * Status texts chosen by setStatus, from 0 for FOLD through 4 for ALLIN.
	 */
	String  	statusArray[] = { "FOLD", "CHECK", "RAISE", "CALL", "ALLIN" };
	/**
	 * suit is the table slot used to index the DataConst position arrays; index is the player's
	 * slot in the game's gamePlayerData array; both are set by setSuit.
	 */
	private int 		suit, index;

	public Image 	imviptag;
	/**
	 * Set to start the win particle effect; draw clears it once the effect completes.
	 */
	public boolean        isSelfWin;
	
	public GamePlayer()
	{
	    // The seat is 100 by 135 units; child coordinates below are relative to this box.
	    setSize(100, 135);
	    imBg = Resources.showImage("playerbg", 0, 0);
	    imIcon = Resources.showImage("player4", 2, 22, 90, 90);
	    lbName = Resources.showLabel(Resources.styleFranklin, "0", 1, 40, 111, 0.9f);
	    lbblind = Resources.showLabel(Resources.styleYellowWord, "Big Blind", 1, 40, 111);
	    lbstatus = Resources.showLabel(Resources.styleYellowWord, "0", 1, 40, 111);
	    lbMoney = Resources.showLabel(Resources.styleFranklin, "0", 1, 40, 0);
	    imWinner = Resources.showImage("winnertiaofu");
	    imWinner.setPosition((imIcon.getWidth() - imWinner.getWidth())/2,   95);
	    imCard1 = Resources.showImage("card0");
	    imCard2 = Resources.showImage("card0");
	    groupGameChip = new GameChip();
	    imMerge = Resources.showImage("playerchip");
	    // Transparent image sized to the background, added after the other children so it sits
	    // above them and receives the seat's clicks.
	    imButton = Resources.showImage("a0nothing", 0, 0, imBg.getWidth(), imBg.getHeight());
	    addActor(imBg);
	    addActor(imIcon);
	    addActor(lbName);
	    addActor(lbMoney);
	    addActor(imCard1);
	    addActor(imCard2);
	    addActor(groupGameChip);
	    addActor(imMerge);
        addActor(imButton);
        imButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // A tap on an occupied seat opens the other-player menu for that seat's data, or
                // the self menu when it is the seat returned by getSelfIndex; empty seats do
                // nothing.
                GameDesk game = TexasPokerGame.getThis().game;
                int selfIndex = game.getSelfIndex();
                if(game.gamePlayerData[index].hasPlayer)
                {
                    if(index != selfIndex)
                    {
                        if(index >= 0)
                            game.addMenuOtherMessage(game.gamePlayerData[index]);
                    } else
                    {
                        if(selfIndex >= 0)
                            game.addMenuSelfMessage();
                    }
                }
            }
        });
        actionCard1 = new SequenceAction();
        actionCard2 = new SequenceAction();
        actionCardWinner = new SequenceAction();
        actionMerge = new SequenceAction();
        
        addActor(imWinner);
        //Pooled
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/shengli.p"), Resources.atlas);
        // One loaded effect backs the pool, which starts with capacity 1 and keeps at most 5 freed
        // copies; draw borrows one per win.
        particlepool = new ParticleEffectPool(effect, 1, 5);
        
        // Created here but attached only by update, when the player's viplevel is nonzero.
        imviptag = Resources.showImage("touxiangvip", 65, 82); 
        imviptag.setScale(0.5f);
        
	}
	
	private void setMoney(long money)
	{
	    lbMoney.setText(DataConst.getMoneyFormatShort(money));
	}
	
	private void setMoneyCheck(long money) 
	{
	    groupGameChip.setText(money);
	}
	
	private void setMoneyTotalDesk(long money) 
	{
	    TexasPokerGame.getThis().game.showAllCheckMoney(money);
	}
	
	private void setNameLabel(String msg)
	{
	    String str = msg;
        // Names longer than 7 characters keep their first 8 characters plus an ellipsis, so a
        // 10-character name shows 8 letters and "...".
        if(msg.length() > 7)
            str = msg.substring(0, 8) + "...";
        lbName.setText(str);
	}
	
    /**
     * Returns the seat to its pre-deal state: bet readout at zero, card and badge animations
     * stopped and hidden, and the travelling chip fully transparent. Only seat 0 also asks the
     * desk to reset its raise state.
     */
    public void clearCard()
    {
        setMoneyCheck(0);
        actionCard1.reset();
        actionCard2.reset();
        actionCardWinner.reset();
        resetImageAnimation(imCard1);
        resetImageAnimation(imCard2);
        resetImageAnimation(imWinner);
        imMerge.setColor(Color.CLEAR);
        if (suit == 0)
            TexasPokerGame.getThis().game.resetRaise();
    }

    public void disshowCard()
    {
        imCard1.setVisible(false);
        imCard2.setVisible(false);
    }
	
    @Override
    public void draw (SpriteBatch batch, float parentAlpha)
    {
    	// The win effect is drawn after the children, placed with getX and getY in the parent's
    	// coordinates, centred over the seat and 30 units up.
    	super.draw(batch, parentAlpha);
    	
    	if(isSelfWin)
    	{
            if(winEffect == null)
            {
                // The effect is borrowed and the win sound played only on the first frame of a
                // win; later frames reuse winEffect.
                winEffect = particlepool.obtain();
                Resources.playSound("table_win");
            }
    		winEffect.setPosition(getX() + getWidth()/2, getY() + 30);
    		winEffect.draw(batch, Gdx.graphics.getDeltaTime()); 
    		// A finished effect goes back to the pool and the flag is cleared, so the next win
    		// borrows a fresh one.
    		if(winEffect.isComplete())
    		{
    			isSelfWin = false;
    			winEffect.free();
    			winEffect = null; 
    		}
    	} 
    }
    
    public int getSuit()
    {
        return suit;
    }
    
    public void handCard1(float delay)
    {
        // The deal starts from table point (375, 330) in the parent's coordinates, converted into
        // this seat's local coordinates; a seat at x 300 starts the card at local x 75.
        final float    startX = -getX() + 375, startY =  -getY() + 330;
        final float    endY = (suit == 0) ? -20 :  23 ;
        // Seat 0 lands full-size cards low and farther right; other seats get half-size cards at y
        // 23. With DataConst.CARDDX[suit] equal to 1, a non-zero seat's first card ends at x 63.
        final float    endX = (suit == 0) ? (3 + DataConst.CARDDX[suit] * 60 + 30) : (3 + DataConst.CARDDX[suit] * 60);
        final float    scale = (suit == 0) ? 1 : 0.5f;
        
        ParallelAction action = Actions.parallel(Actions.moveTo(endX, endY, 0.3f, Interpolation.pow3), Actions.rotateTo(20, 0.2f),
                Actions.scaleTo(scale, scale, 0.2f));
        
        // The setup step shows the starting drawable at scale 0. After the delay, the card grows,
        // turns 20 degrees and slides in, all at once.
        Resources.addSeqAction(imCard1, actionCard1, Actions.sequence(Actions.run(new Runnable(){
            @Override
            public void run() { 
                Resources.setAtlasDrawable(imCard1, "card0");
                imCard1.setVisible(true);
                imCard1.setPosition(startX, startY);
                imCard1.setScale(0);
                imCard1.setRotation(0);
            } 
        }), Actions.delay(delay),
                action ));
    }
    

    /**
     * Same deal as handCard1 for the second card, ending 17 units further right for other seats
     * (37 for seat 0) and turned to 340 degrees.
     */
    public void handCard2(float delay)
    {
        final float    startX = -getX() + 375, startY =  -getY() + 330;
        final float    endY = (suit == 0) ? -20 :  23;
        final float    endX = (suit == 0) ? (20 + DataConst.CARDDX[suit] * 60 + 50) : (20 + DataConst.CARDDX[suit] * 60);
        final float    scale = (suit == 0) ? 1 : 0.5f;
        
        ParallelAction action = Actions.parallel(Actions.moveTo(endX, endY, 0.3f, Interpolation.pow3), Actions.rotateTo(340, 0.2f),
                Actions.scaleTo(scale, scale, 0.2f));
        
        Resources.addSeqAction(imCard2, actionCard2, Actions.sequence(Actions.run(new Runnable(){
            @Override
            public void run() { 
                Resources.setAtlasDrawable(imCard2, "card0");
                imCard2.setVisible(true);
                imCard2.setPosition(startX, startY);
                imCard2.setScale(0);
                imCard2.setRotation(0);
            } 
        }), Actions.delay(delay),
                action ));
    }
    
    /**
     * Flips the given player's two cards face up at the seat-0 card spots. Each card is placed,
     * squeezed to zero width over 0.15 s, switched to its face from playerData, then widened back.
     * The second card starts deltaDelay earlier: with delay 1.0 and deltaDelay 0.2, card one flips
     * at 1.1 s and card two at 0.9 s.
     */
    public void handCardSelf(final GamePlayerData playerData, float delay, float deltaDelay)
    {
        Resources.addSeqAction(imCard1, actionCard1, Actions.sequence(
                        Actions.delay(delay + 0.1f),
                        Actions.run(new Runnable(){
                                    @Override
                                    public void run() { 
                                        imCard1.setPosition(3 + DataConst.CARDDX[suit] * 60 + 30, -20);
                                        imCard1.setRotation(15);
                                        imCard1.setScale(1);
                                        Resources.setAtlasDrawable(imCard1, "card00");
                                    } 
                                })
                                    ,
                Actions.scaleTo(0, 1, 0.15f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run() {
                        Resources.setAtlasDrawable(imCard1, "card" + playerData.handcard1);
                    }
                }),
                Actions.scaleTo(1, 1, 0.15f) )); 
        
        Resources.addSeqAction(imCard2, actionCard2, Actions.sequence(
                    Actions.delay(delay - deltaDelay + 0.1f),
                Actions.run(new Runnable(){
                    @Override
                    public void run() { 
                        imCard2.setPosition(20 + DataConst.CARDDX[suit] * 60 + 50, -20);
                        imCard2.setRotation(345);
                        imCard2.setScale(1);
                        Resources.setAtlasDrawable(imCard2, "card00");
                    } 
                })
                    ,
                Actions.scaleTo(0, 1, 0.15f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run() {
                        Resources.setAtlasDrawable(imCard2, "card" + playerData.handcard2);
                    }
                }),
                Actions.scaleTo(1, 1, 0.15f) )); 
    }
    
    /**
     * Re-adding existing children moves them to the end of the child list, so cards, chips, click
     * area and winner badge draw above anything added since, such as chat bubbles or the VIP tag.
     */
    public void imageUpToRectFan() 
    {
        addActor(imCard1);
        addActor(imCard2);
        addActor(groupGameChip);
        addActor(imMerge);
        addActor(imButton);
        addActor(imWinner);
    }

    /**
     * Stops the actor's animation and restores white colour, zero rotation, unit scale and hidden,
     * so the next sequence starts from a known state.
     */
    public void resetImageAnimation(Actor im)
    {
        im.clearActions();
        im.setColor(Color.WHITE);
        im.setRotation(0);
        im.setScale(1);
        im.setVisible(false);
    }
    
    /**
     * Puts the name label back after setStatus removed it; passing true also removes the status
     * and blind labels, and the winner badge is raised to stay on top.
     */
    public void resetStatus(boolean isOutStatus)
    {
        if(isOutStatus)
        {
            lbstatus.remove();
            lbblind.remove();
        }
        addActor(lbName);
        imWinner.toFront();
    }
    
    public void resetWinAnim() 
    {
        isSelfWin = false;
        if(winEffect != null)
        {
            winEffect.free();
            winEffect = null;
        }
    }
    
    /**
     * The blind label sits 25 units above the chip readout when the chip spot has positive y,
     * otherwise 25 below.
     */
    public void setBlind(boolean isBig) 
    {
        lbblind.setText(isBig ? "Big Blind":"Small Blind");
        lbblind.setPosition(groupGameChip.getX(), groupGameChip.getY() + (groupGameChip.getY()>0 ? 25: -25));
        addActor(lbblind);
    }

	/**
	 * Updates the player's money at once. With animation, the chip image moves from the avatar at
	 * (35, 5) to this seat's bet spot over 0.3 s, fades, and only then shows checkMoney; without
	 * it the bet shows immediately.
	 */
	public void setCheckAnim1(final boolean checkAnim, final long moneySelf, final long checkMoney) 
	{
	    setMoney(moneySelf);
	    if(!checkAnim)
	    {
            setMoneyCheck(checkMoney);
	    } else
	    {
    	    Resources.addSeqAction(imMerge, actionMerge, Actions.sequence(Actions.run(new Runnable(){
                @Override
                public void run() {
                    imMerge.setColor(Color.WHITE);
                    imMerge.setPosition(35, 5);
                }
            }), Actions.moveTo(DataConst.CHIPXX[suit], DataConst.CHIPYY[suit], 0.3f), Actions.alpha(0, 0.1f), Actions.run(new Runnable(){
                @Override
                public void run() {
                    setMoneyCheck(checkMoney);
                }
            })));
	    }
	}
	
    public void setCheckAnim2(final boolean checkAnim, final long moneyDesk)
    {
        if(checkAnim)
        {
    	    // Pot position from the desk's chip group, converted to this seat's local coordinates:
    	    // a seat at x 600 with scale 1 and the pot at x 400 gives -200.
    	    final float 	potX = (-getX() + TexasPokerGame.getThis().game.groupGameChip.getX())/getScaleX(),
    			    	potY = (-getY() + TexasPokerGame.getThis().game.groupGameChip.getY())/getScaleY();
    	    // After the chip reaches the pot and fades, this seat's bet readout goes to zero and
    	    // the desk total is updated with moneyDesk.
    	    Resources.addSeqAction(imMerge, actionMerge, Actions.sequence(Actions.run(new Runnable(){
                @Override
                public void run() {
                    imMerge.setColor(Color.WHITE);
                    imMerge.setPosition(DataConst.CHIPXX[suit], DataConst.CHIPYY[suit]);
                }
            }), Actions.moveTo(potX, potY, 0.5f), Actions.alpha(0, 0.1f), Actions.run(new Runnable(){
                @Override
                public void run() {
                    setMoneyCheck(0);
                    setMoneyTotalDesk(moneyDesk);
                }
            })));
        }
    }

    /**
     * Reverse path of setCheckAnim2: the chip travels from the pot to the avatar over 0.5 s, then
     * the money label shows moneySelf and the desk is handed -moneyDesk.
     */
    public void setCheckAnim3(final long moneySelf, final long moneyDesk) 
    {
        final float     potX = (-getX() + TexasPokerGame.getThis().game.groupGameChip.getX())/getScaleX(),
                        potY = (-getY() + TexasPokerGame.getThis().game.groupGameChip.getY())/getScaleY();
        Resources.addSeqAction(imMerge, actionMerge, Actions.sequence(Actions.run(new Runnable(){
            @Override
            public void run() {
                imMerge.setColor(Color.WHITE);
                imMerge.setPosition(potX, potY);
            }
        }), Actions.moveTo(35, 5, 0.5f), Actions.alpha(0, 0.1f), Actions.run(new Runnable(){
            @Override
            public void run() {
                setMoney(moneySelf);
                setMoneyTotalDesk(-moneyDesk);
            }
        })));
    }

    public void setStatus(int statusid)
    {
        // Out-of-range ids are ignored, leaving the current labels as they are.
        if(statusid < 0 || statusid >= statusArray.length)
            return; 
        lbstatus.setText(statusArray[statusid]);
        addActor(lbstatus);
        // The status text takes the name label's place at the same spot; resetStatus brings the
        // name back.
        lbName.remove();
    }

    public void setSuit(int newsuit, int pos)
    {
        suit = newsuit;
        index = pos;
        // The seat position and chip readout come from the DataConst arrays at newsuit, which
        // every later animation also reads; pos is the gamePlayerData index used by the click
        // handler.
        setPosition(DataConst.PLAYERX[suit], DataConst.PLAYERY[suit]);
        groupGameChip.setPosition(DataConst.CHIPXX[suit], DataConst.CHIPYY[suit]);
    }

    /**
     * Reveals two cards at the seat's open spots (3, 25) and (30, 25), each with a 0.2 s
     * squeeze-and-widen flip to the given card faces.
     */
    public void showCard(int    handcard1, int handcard2)
    {
        final int card1 = handcard1, card2 = handcard2;
        Resources.addSeqAction(imCard1, actionCard1, Actions.sequence(Actions.run(new Runnable(){
            @Override
            public void run() { 
                imCard1.setPosition(3, 25);
                imCard1.setRotation(0);
                imCard1.setScale(1);
                imCard1.setColor(1, 1, 1, 1);
                Resources.setAtlasDrawable(imCard1, "card00");
            } 
        }), 
                Actions.scaleTo(0, 1, 0.2f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run() {
                        Resources.setAtlasDrawable(imCard1, "card" + card1);
                    }
                }), Actions.scaleTo(1, 1, 0.2f) )); 
        
        Resources.addSeqAction(imCard2, actionCard2, Actions.sequence(Actions.run(new Runnable(){
            @Override
            public void run() { 
                imCard2.setPosition(30, 25);
                imCard2.setRotation(0);
                imCard2.setScale(1);
                Resources.setAtlasDrawable(imCard2, "card00");
            } 
        }), 
                Actions.scaleTo(0, 1, 0.2f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run() {
                        Resources.setAtlasDrawable(imCard2, "card" + card2);
                    }
                }), Actions.scaleTo(1, 1, 0.2f) ));
    }

    public void showChat(String str)
    {
        // Each call adds a new bubble; several can be on screen until each removes itself.
        addActor(new ChatBar(str));
    }

    public void update(GamePlayerData data)
    {
        // An empty seat has its data cleared, a 30% opaque avatar and a blank money label.
        if(!data.hasPlayer)
        {
            data.resetAllData();
            imIcon.setColor(1,1,1,0.3f);
        } else
            imIcon.setColor(Color.WHITE);
        if(data.viplevel != 0)
            addActor(imviptag);
        else
            imviptag.remove();
		// The avatar drawable name is "player" plus the icon number, e.g. icon 4 uses "player4".
		Resources.setAtlasDrawable(imIcon, "player" + data.usericon);
        setNameLabel(data.username);
		if(!data.hasPlayer)
		{
		    lbMoney.setText(" ");
		} else
		{
		    setMoney(data.moneySelf);
		}
    }

    /**
     * Speech bubble over a seat that sizes itself to its wrapped text and removes itself after 2.5
     * s.
     */
    class ChatBar extends Group
    {
        private static final float   DELAY_TIME = 2.5f;
        private static final int     MAX_TEXT_LENGTH = 25;
        private Image imbg;
        private Label lbcontent;
        public ChatBar(String str)
        {
            // A newline is put after every 25 characters, counting the newlines already put in. A
            // string of exactly 25, 50 and so on characters gets no trailing newline because the
            // index check fails.
            int breakCount = str.length()/MAX_TEXT_LENGTH,index = 1;
            String text = str;
            for(int i=1; i<=breakCount; i++)
            {
                index = i * MAX_TEXT_LENGTH + i - 1;
                if(index < text.length())
                {
                    text = text.subSequence(0, index) + "\n" + text.subSequence(index, text.length());
                }
            }
            lbcontent = Resources.showLabel(Resources.styleFranklin, text, 1, 5, 5);
            float width = lbcontent.getTextBounds().width + 10;
            float height = lbcontent.getTextBounds().height + 10;
            // The bubble is at least 150 by 37 units, with 5 units of padding on each side of the
            // text.
            width = width < 150 ? 150 : width;
            height = height < 37 ? 37 : height;
            imbg    = Resources.showNinePatch("chatbgbar", 0, 0, width, height);
            lbcontent.setX((imbg.getX() + (imbg.getWidth() - lbcontent.getTextBounds().width)/2));
            setSize(imbg.getWidth(), imbg.getHeight());
            addActor(imbg);
            addActor(lbcontent);
            // Self-removal is scheduled here, so callers never remove the bubble themselves.
            addAction(Actions.delay(DELAY_TIME, Actions.run(new Runnable(){
                @Override
                public void run() {
                    remove();
                }
            })));
            // Seats left of x 120 keep the bubble no further left than -20, seats right of 670
            // align its right edge 20 past the seat's, and others centre it. The y uses the seat
            // width of 100: a 37-high bubble sits at 61.5.
            if(GamePlayer.this.getX() < 120)
            {
                setPosition(getX() < -20 ? -20 : getX(), (GamePlayer.this.getWidth() - getHeight())/2+30);
            } else if(GamePlayer.this.getX() > 670)
            {
                setPosition(GamePlayer.this.getWidth() - getWidth() + 20, (GamePlayer.this.getWidth() - getHeight())/2+30);
            } else
            {
                setPosition((GamePlayer.this.getWidth() - getWidth())/2, (GamePlayer.this.getWidth() - getHeight())/2+30);
            }
        }
    }
}
