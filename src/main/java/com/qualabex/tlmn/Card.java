/*
 * Models one playing card and drives every animation it goes through on the PlayingScreen layers.
 * A card holds two images: a back that is dealt and sorted, and a front that is flipped in,
 * clicked, played and finally removed. Its state field advances as animations finish, and
 * onClickCard forwards clicks to the owning CardSet only while the card is in a playable state.
 * The x and y fields record the card's current target centre, which later animations read to
 * compute offsets.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.GUI;

import java.util.Random;

public class Card {
	/**
	 * value and level together name the front region as "value-level", for example value 3 and
	 * level 2 give "3-2".
	 */
	public int value;
	public int level;

	public PlayingScreen screen;
		
	/**
	 * Receives click callbacks; must be set before the card becomes clickable.
	 */
	public CardSet cardSet;
	/*
	 * state 
	 * 	0: init value, level;
	 * 	1: run distribute animation;
	 * 	2: waiting for sort
	 * 	5: playing
	 * 	6: playing on clicked;
	 *  8: remove
	 */
	public int state;
	
	public int face;
	public float x;
	public float y;
	/**
	 * Used for layer order and to stagger animation timing per card.
	 */
	public int zIndex;

	public Image back;
	public Image front;

	/**
	 * Sets only value and level; screen, images and state stay at their defaults and init is not
	 * called.
	 */
	public Card (int _value, int _level) {
		value = _value;
		level = _level;
	}
	
	public Card (PlayingScreen _screen, int _value, int _level) {
		screen = _screen;
		value = _value;
		level = _level;
		state = Config.CARD_INIT;
		face = 0;

		x = 0;
		y = 0;
		
		zIndex = 1;
		init();
	}
	
	/**
	 * Only the back is added to a layer here; the front stays detached until a later animation
	 * adds it.
	 */
	public void init () {		
		back = GUI.createImage(Assets.card.findRegion("back"), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
		// The back is offset by value, so each card sits slightly apart in the deck pile, for
		// example value 3 puts it 3 units left of and 3 units above the centre.
		back.setPosition(Config.CENTER_X - value, Config.CENTER_Y + value, Align.center);
		back.setOrigin(Align.center);
		back.setZIndex(zIndex);		
		screen.backCardLayer.addActor(back);		

		String regionName = Integer.toString(value) + "-" + Integer.toString(level);
		front = GUI.createImage(Assets.card.findRegion(regionName), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
		front.setPosition(Config.CENTER_X, Config.CENTER_Y + Config.CARD_SIZE.y/2f, Align.center);
		front.setZIndex(zIndex);
		front.setOrigin(Align.center);
	}
	
	public void onClickCard () {
		// Clicks in any other state, such as during dealing, are ignored.
		if (state == Config.CARD_PLAYING || state == Config.CARD_SELECTED) cardSet.onClickCard(this);		
	}	

	public void setCardPositionOnClicked () {
		// A selected card is raised 40 units above its resting y; unselecting moves it back to y.
		float newY = state == Config.CARD_SELECTED ? y + 40 : y;
        front.addAction(Actions.moveToAligned(x, newY, Align.center, 0.05f));
	    front.addAction(Actions.sequence(Actions.scaleTo(1.06f, 1.06f, 0.025f),
	    								 Actions.scaleTo(1.0f,  1.0f,  0.025f)));
	}

	public void animationDistribute (final float x, final float y, final float scale) {	
		// A random tilt from 0 to 179 degrees makes dealt cards look scattered.
		float angle = new Random().nextInt(180);
		state = Config.CARD_DISTRIBUTE;
		this.x = x;
		this.y = y;

		back.toFront();
		back.addAction(Actions.rotateTo(angle, 0.3f));
		back.addAction(Actions.scaleTo(scale, scale, 0.3f));
		back.addAction(Actions.sequence(Actions.moveToAligned(x, y, Align.center, 0.3f),
													new RunnableAction() {
														@Override
														public void run() {
															back.clearActions();
															// The front is parked at the dealt spot so later
															// flips start from where the back landed.
															front.setPosition(x, y, Align.center);
															
															state = Config.CARD_DISTRIBUTE_COMPLETE;
														}														
													})
							);
	}

	public void animationSortCardAfterDistribute (float x, float y) {
		// The front follows the back's position so it stays with the card while the back is
		// sorted; this method leaves x and y unchanged.
		front.setPosition(back.getX(), back.getY(), Align.center);
		back.toFront();
		back.addAction(Actions.scaleTo(0.5f, 0.5f, 0.3f));
		back.addAction(Actions.sequence(Actions.rotateTo(0.0f, 0.3f),
										Actions.moveToAligned(x, y, Align.center, 0.2f),
										new RunnableAction() {
											@Override
											public void run() {
												back.clearActions();
												state = Config.CARD_PLAYING;												
											}														
										})
							  );		
	}
	
	/**
	 * Produces a flip: the front starts squashed to zero width at the target, and the back
	 * squashes to zero width then is replaced by the front widening to full size.
	 */
	public void animationSortCardsOfPlayerMainAfterDistribute (final float x, final float y, float angle) {
		this.x = x;
		this.y = y;
		
		front.setPosition(screen.handler.players[0].cardPos.x, screen.handler.players[0].cardPos.y, Align.center);
		screen.playerMainCardLayer.addActor(front);
		front.toFront();
		front.setScale(0, 1);
		front.setPosition(x, y, Align.center);
		front.setRotation(angle);
		
		back.toBack();
											
		back.addAction(Actions.sequence(Actions.rotateTo(0, 0.3f),
										Actions.scaleTo(1, 1),
										Actions.moveToAligned(x, y, Align.center, 0.2f),
										Actions.rotateTo(angle),
										Actions.delay((12-zIndex)*0.03f),
										Actions.scaleTo(0, 1, 0.035f),
										new RunnableAction() {
											@Override
											public void run() {
												back.clearActions();
												back.remove();
												
												/*
												 * Attach card layer into cardLayer screen
												 * Bring player box to front 
												 */
												if (screen.playerMainCardLayer.getParent() == null) {
													screen.cardLayer.addActor(screen.playerMainCardLayer);
													screen.handler.players[0].playerBox.toFront();
												}
												
												front.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.035f),
																 new RunnableAction() {
																	@Override
																	public void run() {
																		front.clearActions();
																		// The click listener is added only after the flip
																		// ends, so cards can't be clicked mid-animation.
																		front.addListener(new ClickListener() {
																			@Override
																			public void clicked(InputEvent event, float x, float y) {
																				onClickCard();																				
																			}
																		});

																		state = Config.CARD_PLAYING;
																	}																	
																 }));
											}														
										})
							  );	
	}
	
	public void animationDanhThuong (final float x, final float y) {
		this.x = x;
		this.y = y;
		
		// Both images are detached from their current layers before the front moves to the
		// played-cards layer.
		back.remove();
		front.remove();
		
		screen.hittedCardLayer.addActor(front);
		
		// Random tilt in the range -4 to just under 5 degrees.
		float angle = (float) (Math.random()*9-4);
		front.setRotation(angle);
		// Overshoots by 5 units left and up, then settles on the target, while the scale pops from
		// 0.8 to 0.9 and back.
		front.addAction(Actions.sequence(Actions.moveToAligned(x-5, y+5, Align.center, 0.25f),
				  						 Actions.moveToAligned(x, y, Align.center, 0.05f)));
		front.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f),
									     Actions.scaleTo(0.9f, 0.9f, 0.25f),
										 Actions.scaleTo(0.8f, 0.8f, 0.05f)));
	}

	public void animationBaiLon (final float x, final float y) {
		// Distance from the previous position, used to start the card halfway along its path.
		float dX = x - this.x;
		float dY = y - this.y;
		
		this.x = x;
		this.y = y;
		
		back.remove();
		front.remove();
		
		screen.hittedCardLayer.addActor(front);
		
		float angle = (float) (Math.random()*9-4);
		front.setRotation(angle);
		// The card appears invisibly at the midpoint, for example old x 100 and new x 300 start at
		// 200, grows to five times size, then moves to the target while shrinking to 0.8.
		front.addAction(Actions.sequence(Actions.alpha(0),
										 Actions.moveToAligned(x - dX*0.5f, y - dY*0.5f, Align.center, 0),
										 Actions.alpha(1),
										 Actions.scaleTo(5, 5, 0.05f),
										 new RunnableAction() {
											 @Override
											 public void run() {
												 // actor is the image this action runs on, the front.
												 actor.addAction(Actions.moveToAligned(x, y, Align.center, 0.2f));
											     actor.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));										 
											 }									 
										 }));
	}
	
	public void animationChatBai (final float x, final float y) {
		float dX = x - this.x;
		float dY = y - this.y;
		
		this.x = x;
		this.y = y;
		
		back.remove();
		front.remove();
		
		screen.hittedCardLayer.addActor(front);
		
		float angle = (float) (Math.random()*9-4);
		front.setRotation(angle);
		// Same entrance as animationBaiLon, followed by a burst effect once the card settles.
		front.addAction(Actions.sequence(Actions.alpha(0),
										 Actions.moveToAligned(x - dX*0.5f, y - dY*0.5f, Align.center, 0),
										 Actions.alpha(1),
										 Actions.scaleTo(5, 5, 0.05f),
										 new RunnableAction() {
											 @Override
											 public void run() {
												 actor.addAction(Actions.moveToAligned(x, y, Align.center, 0.2f));
												 actor.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.2f),
														 new RunnableAction() {
															 @Override
															 public void run() {
																 // A second front image is created at the target; it
																 // expands to 1.4 while fading out over 0.4 s and
																 // removes itself at the end.
																 String regionName = Integer.toString(value) + "-" + Integer.toString(level);
																 final Image clone = GUI.createImage(Assets.card.findRegion(regionName), 
														 		  		   Config.CARD_SIZE.x*0.8f, Config.CARD_SIZE.y*0.8f);
																 clone.setPosition(x, y, Align.center);
																 clone.setOrigin(Align.center);

																 screen.hittedCardLayer.addActor(clone); 
																 clone.addAction(Actions.alpha(0.0f, 0.4f));
																 clone.addAction(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.4f),
																		 new RunnableAction() {
																	 		@Override
																	 		public void run() {
																	 			clone.remove();																        																				
																	 		}
																		 })
																 );

																 Tweens.flickerMoveRandom(screen.hittedCardLayer, clone);
															 }	
														 })
												 );										 
											 }									 
										 }));
	}
	
	//type: 1 shifts the card right, any other value shifts it left
	public void animationMoveBack (int type) {
		// Moves 80 units sideways and 60 up, for example x 200, y 100 with type 1 becomes 280,
		// 160, and the front is darkened.
		x = type == 1 ? x + 80 : x - 80;
		y += 60;
		tintCardFront(true);
		front.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
	}
	
	/**
	 * Moves only the back; the front is untouched.
	 */
	public void animationSortCardBackOfBots (float x, float y) {
		this.x = x;
		this.y = y;
		back.toFront();
		back.addAction(Actions.moveToAligned(x, y, Align.center, 0.05f));	
	}
	
	public void animationSortCardFrontOfPlayerMain (float x, float y, float angle) {
		this.x = x;
		this.y = y;
		front.toFront();		
		front.addAction(Actions.rotateTo(angle, 0.1f));			
		front.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));			
	}
	
	/**
	 * Moves the front to the remaining-cards layer and drops its listeners, so shown cards can no
	 * longer be clicked.
	 */
	public void animationShowCardOnComplete (float x, final float y, boolean darker) {
			this.x = x;
			this.y = y;
			tintCardFront(darker);
			screen.remainCardLayer.addActor(front);
			front.toFront();
			front.clearListeners();
			front.setRotation(0);
			front.addAction(Actions.scaleTo(0.5f, 0.5f, 0.1f));
			front.addAction(Actions.sequence(Actions.moveToAligned(x, y, Align.center, 0.1f),
											 Actions.scaleTo(0.6f, 0.6f,    zIndex*0.04f), 
											 Actions.scaleTo(0.5f, 0.5f,    0.04f)
											 						 ));
	}

	/**
	 * After delay seconds the front vanishes at once, then the state is set to removed and the
	 * front is detached; the back is not touched.
	 */
	public void animationRemoveFromBoard (float delay) {
		front.addAction(Actions.sequence(Actions.delay(delay),
				new RunnableAction() {
					@Override
					public void run() {
						front.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0),
								         Actions.alpha(0),
								         new RunnableAction() {
												@Override
												public void run() {												
													state = Config.CARD_REMOVED;
													front.remove();
												}
								         	   }));
					}
				}));
	}
	
	public void tintCardFront (boolean darker) {
		// Multiplies the front by grey at about 60% per channel; passing false leaves the current
		// colour as is and does not restore it.
		if (darker) front.setColor(new Color(0x999999ff));		
	}
}
