/*
 * Builds and animates the in-game action buttons (hit, skip, sort, new game and distribute) and
 * passes each tap to the owning PlayingScreen. Hit and skip start off screen on opposite sides,
 * and displayBtnHit and displayBtnSkip slide them in and out. Only hit records its state, in
 * BTN_HIT_STATUS, and that state decides whether activating it slides it in first or only pops it
 * in place. Sort and new game are created but stay detached until showButtonSort or
 * hidePlayingButtons adds them. Distribute is added at once and removes itself when tapped.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.PlayingScreen;

import core.GUI;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupPlayingButtons extends Group {
//    ============== CONSTANTS ================
    final public Vector2 BTN_SIZE = new Vector2(Config.BTN_WIDTH, Config.BTN_HEIGHT);
    /**
     * Last status given to displayBtnHit. It starts as hidden to match btnHit's off-screen start,
     * so the first activation takes the slide-in branch.
     */
    public int BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;

//    ============= ATTRIBUTEs ===============
    public Group btnHit, btnSkip, btnSort, btnDistribute, btnNewGame;
    public PlayingScreen screen;

//  ============== METHODs ================
    public GroupPlayingButtons(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        btnHit = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("hitCard"), BTN_SIZE.x, BTN_SIZE.y, 105f, 52f);
        // Parks 500 units past the right edge, the same spot the hide branch of displayBtnHit
        // sends it back to.
        btnHit.setPosition(Config.WIDTH + 500f, Config.BTN_HIT_POSITION_Y, Align.center);
        addActor(btnHit);
        Tweens.touchWithoutSound(btnHit, new RunnableAction() {
            @Override
            public void run() {
                // Hiding both buttons also disables their touch, so neither can be tapped again
                // while the screen handles the move.
                displayBtnHit(Config.BTN_STATUS_HIDE);
                displayBtnSkip(Config.BTN_STATUS_HIDE);
                screen.fireBtnHitClicked();
            }
        });
        // Keeps the tracked status in step with the off-screen position set above, including when
        // init runs again.
        BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;

        btnSkip = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("skipTurn"), BTN_SIZE.x, BTN_SIZE.y, 141f, 52f);
        // Skip parks 500 units left of the screen, mirroring hit on the right. The hide branch of
        // displayBtnSkip returns it here.
        btnSkip.setPosition(-500, Config.BTN_HIT_POSITION_Y, Align.center);
        addActor(btnSkip);
        Tweens.touchWithoutSound(btnSkip, new RunnableAction() {
            @Override
            public void run() {
                // The touch helper here adds no sound of its own, so this skip sound is the only
                // one a skip tap makes.
                Assets.playEffectSound("skipSound", 0, 1f);
                displayBtnHit(Config.BTN_STATUS_HIDE);
                displayBtnSkip(Config.BTN_STATUS_HIDE);
                screen.fireBtnSkipClicked();
            }
        });

        btnSort = GUI.createButton(Assets.buttons.findRegion("btnBlue"), Assets.texts.findRegion("sortCard"), BTN_SIZE.x, BTN_SIZE.y, 147f, 52f);
        // Positioned but not added to the group. showButtonSort attaches it later.
        btnSort.setPosition(Config.WIDTH - 60f - 93.75f, 79.375f, Align.center);
        Tweens.touch(btnSort, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnSortClicked();
            }
        });

        btnNewGame = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("newGame"), BTN_SIZE.x, BTN_SIZE.y, 160f, 52f);
        // Not added here. hidePlayingButtons moves it to BTN_NEW_GAME_POS_Y before adding it,
        // which replaces this y of 400.
        btnNewGame.setPosition(Config.CENTER_X, 400f, Align.center);
        Tweens.touch(btnNewGame, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnNewGameClicked();
            }
        });

        btnDistribute = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion("distribute"), BTN_SIZE.x, BTN_SIZE.y, 160f, 53f);
        // Its centre sits one button height below the bottom edge of a card centred on the screen.
        btnDistribute.setPosition(Config.CENTER_X, Config.CENTER_Y - Config.CARD_SIZE.y / 2f - BTN_SIZE.y, Align.center);
        addActor(btnDistribute);
        Tweens.bounce2(btnDistribute);
        Tweens.touch(btnDistribute, new RunnableAction() {
            @Override
            public void run() {
                // Detached before the screen is notified, so it cannot be tapped twice. No method
                // in this class adds it back.
                btnDistribute.remove();
                screen.fireBtnDistributeClicked();
            }
        });
    }

    /**
     * Takes three states. ACTIVE enables touch and animates in. SHOW dims the button to half alpha
     * at its slot and disables touch. Any other value slides it off to the right and disables
     * touch. Worked examples: HIDE to ACTIVE moves for 0.2s, then fades to 1 over 0.1s and bounces
     * 1.2 to 1 over 0.15s. SHOW to ACTIVE skips the move and bounces only to 1.1. ACTIVE to ACTIVE
     * matches neither inner branch, so nothing animates.
     */
    public void displayBtnHit(int status) {
        if (status == Config.BTN_STATUS_ACTIVE) {
            // Only Touch When Active
            btnHit.setTouchable(Touchable.enabled);
            if (BTN_HIT_STATUS == Config.BTN_STATUS_HIDE) {
                btnHit.addAction(sequence(moveToAligned(Config.BTN_HIT_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f), new RunnableAction() {
                    @Override
                    public void run() {
                        // These are added inside the runnable, so they start only after the slide
                        // ends, and the fade and the bounce then run side by side.
                        btnHit.addAction(alpha(1, 0.1f));
                        btnHit.addAction(sequence(scaleTo(1.2f, 1.2f, 0.1f), scaleTo(1, 1, 0.05f)));
                    }
                }));
            } else if (BTN_HIT_STATUS == Config.BTN_STATUS_SHOW) {
                btnHit.addAction(alpha(1, 0.1f));
                btnHit.addAction(sequence(scaleTo(1.1f, 1.1f, 0.1f), scaleTo(1, 1, 0.1f)));
            }
            BTN_HIT_STATUS = Config.BTN_STATUS_ACTIVE;
        } else if (status == Config.BTN_STATUS_SHOW) {
            btnHit.setTouchable(Touchable.disabled);
            // Only Touch When Active
            btnHit.addAction(sequence(alpha(0.5f), moveToAligned(Config.BTN_HIT_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)));
            BTN_HIT_STATUS = Config.BTN_STATUS_SHOW;
        } else {
            // Any status other than ACTIVE or SHOW lands here.
            btnHit.setTouchable(Touchable.disabled);
            // Disable
            btnHit.addAction(sequence(moveToAligned(Config.WIDTH + 500, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f), alpha(0)));
            BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;
        }
    }

    /**
     * Keeps no status, unlike hit. Every ACTIVE call sets alpha to 1 at once and replays the 0.2s
     * move, with no bounce. The y comes from BTN_HIT_POSITION_Y, so both buttons share one row.
     */
    public void displayBtnSkip(int status) {
        if (status == Config.BTN_STATUS_ACTIVE) {
            // Only Touch When Active
            btnSkip.setTouchable(Touchable.enabled);
            btnSkip.addAction(sequence(alpha(1), moveToAligned(Config.BTN_SKIP_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)));
        } else if (status == Config.BTN_STATUS_SHOW) {
            // Only Touch When Active
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(sequence(alpha(0.5f), moveToAligned(Config.BTN_SKIP_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)));
        } else {
            // Disable
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(sequence(moveToAligned(-500, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f), alpha(0)));
        }
    }

    /**
     * remove() only detaches the actors. The fields still hold them, so showButtonSort can attach
     * sort again later.
     */
    public void hidePlayingButtons() {
        btnHit.remove();
        btnSkip.remove();
        btnSort.remove();
        btnNewGame.setPosition(Config.CENTER_X, Config.BTN_NEW_GAME_POS_Y, Align.center);
        addActor(btnNewGame);
    }

    public void hideBtnNewGame() {
        btnNewGame.remove();
    }

    public void showButtonSort() {
        addActor(btnSort);
    }
}
