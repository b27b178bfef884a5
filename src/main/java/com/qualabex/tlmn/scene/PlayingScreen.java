/*
 * Builds the table as a scene2d stage on the game's shared batch and routes button events between
 * the button groups and the handler. Stage order sets the layering: background and game
 * information, then the card and player layers, then the buttons and dialogs. The handler is built
 * once the layers exist and before the buttons. Each new game is a whole new screen, so what must
 * outlive one, such as the stake, the new-game flag and the last winner, lives in PlayingData's
 * static fields.
 */
package com.qualabex.tlmn.scene;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.PlayingData;
import com.qualabex.tlmn.PlayingHandler;
import com.qualabex.tlmn.TienLenMienNam;
import com.qualabex.tlmn.classes.GroupBackToMenu;
import com.qualabex.tlmn.classes.GroupCompleteGame;
import com.qualabex.tlmn.classes.GroupGameInformation;
import com.qualabex.tlmn.classes.GroupPlayingButtons;
import com.qualabex.tlmn.classes.GroupPlayingFeatureButtons;
import com.qualabex.tlmn.classes.GroupSetting;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.platform.PlatformProxy;

import core.GUI;

/**
 * The table: the current table's background, the card and player layers the handler fills, the
 * playing buttons and the dialogs. Each frame the handler updates before the stage.
 */
public class PlayingScreen extends ScreenAdapter {
    public TienLenMienNam game;
    public Stage stage;
    public PlayingHandler handler;

    /**
     * The add order below fixes depth: back cards, hit cards, the card layer, players, then
     * remaining cards, with later layers drawn on top.
     */
    public Group backCardLayer, cardLayer, playerMainCardLayer, hittedCardLayer, remainCardLayer, playerLayer;

    public GroupGameInformation groupGameInformation;
    public GroupPlayingButtons groupPlayingButtons;
    public GroupPlayingFeatureButtons groupPlayingFeatureButtons;
    public GroupBackToMenu groupBackToMenu;
    public GroupSetting groupSetting;
    public GroupCompleteGame groupCompleteGame;

    public PlayingScreen(TienLenMienNam game) {
        this.game = game;
        stage = new Stage(new StretchViewport(Config.WIDTH, Config.HEIGHT), game.batcher);
        Gdx.input.setInputProcessor(stage);

        // The background follows the user's current table choice.
        stage.addActor(GUI.createImage(Assets.getTexture(GameData.getInstance().userData.currentTable), Config.WIDTH, Config.HEIGHT));
        stage.addActor(groupGameInformation = new GroupGameInformation(this));

        // The main player's card layer starts detached; Card attaches it to cardLayer once the
        // dealt hand is turned over.
        stage.addActor(backCardLayer = new Group());
        stage.addActor(hittedCardLayer = new Group());
        stage.addActor(cardLayer = new Group());
        playerMainCardLayer = new Group();
        stage.addActor(playerLayer = new Group());
        stage.addActor(remainCardLayer = new Group());

        // The layers are already on the stage here; the button groups come after, so they draw
        // above whatever the handler puts in the layers.
        handler = new PlayingHandler(this);

        stage.addActor(groupPlayingButtons = new GroupPlayingButtons(this));
        stage.addActor(groupPlayingFeatureButtons = new GroupPlayingFeatureButtons(this));
        stage.addActor(groupBackToMenu = new GroupBackToMenu(this));
        // The end panel is not made yet; fireCompleteGameEvent adds it later.
        stage.addActor(groupSetting = new GroupSetting(this));
    }

    public void fireBtnDistributeClicked() {
        // The joined game is saved before the state changes to dealing.
        PlayingData.saveGameJoinedInSession();
        handler.changeState(Config.GAME_DISTRIBUTE);
    }

    public void fireStartPlayGame() {
        groupPlayingButtons.showButtonSort();
    }

    public void fireBtnSortClicked() {
        handler.playerMainSortCard();
    }

    public void fireCanHitSelectedCard() {
        groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_ACTIVE);
    }

    public void fireCanNotHitSelectedCard() {
        // When the selection cannot be hit, the button stays shown but is not active.
        groupPlayingButtons.displayBtnHit(Config.BTN_STATUS_SHOW);
    }

    /**
     * The turn may have timed out while the button animated, so the hit is checked again.
     */
    public void fireBtnHitClicked() {
        if (handler.players[handler.PLAYER_MAIN_INDEX].canHitSelectedCard()) handler.currentPlayerHitSelectedCards();
    }

    public void fireBtnSkipClicked() {
        // A skip is ignored unless it is the main player's turn.
        if (handler.playerTurn == handler.PLAYER_MAIN_INDEX) handler.currentPlayerSkipTurn();
    }

    public void fireHidePlayingButtonsEvent() {
        groupPlayingButtons.hidePlayingButtons();
    }

    /**
     * The first finisher leads the next game if the same bots continue.
     */
    public void fireAllOfPlayersCompleteGame() {
        // Index 0 is taken as the first finisher, so the list must not be empty when this runs.
        PlayingData.lastWinner = handler.playersCompleteGame.get(0);
        groupPlayingButtons.hidePlayingButtons();
    }

    /**
     * Shows the end panel; the bots away from the table see their wallets drift meanwhile.
     */
    public void fireCompleteGameEvent() {
        groupPlayingButtons.hideBtnNewGame();
        GameData.getInstance().arrBotData.randomChangeWalletOfBots();
        // Put before the back-to-menu dialog, so that dialog and the setting dialog stay above the
        // panel.
        stage.getRoot().addActorBefore(groupBackToMenu, groupCompleteGame = new GroupCompleteGame(this));
    }

    public void fireBtnHomeClicked() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // On Android an interstitial is shown or loaded before the menu is rebuilt.
            PlatformProxy.getInstance().adsController.showOrLoadInterstitial();
        }
        game.setScreen(new MenuScreen(game));
    }

    public void fireBtnNewGameClicked() {
        PlayingData.isNewGame = true;
        // The whole screen is rebuilt; the flag tells the new one to seat new bots.
        game.setScreen(new PlayingScreen(game));
    }

    public void fireBtnContinueClicked() {
        // False keeps the same bots, with the last winner leading.
        PlayingData.isNewGame = false;
        game.setScreen(new PlayingScreen(game));
    }

    public void fireBackToMenu() {
        groupBackToMenu.show();
    }

    /**
     * Leaving a game costs twice the stake, as the dialog says.
     */
    public void fireQuitGame() {
        // With betMoney 500 the wallet loses 1000.
        GameData.getInstance().userData.changeWallet(-PlayingData.betMoney * 2);
        game.setScreen(new MenuScreen(game));
    }

    public void fireOpenPlayingSettingDialog() {
        groupSetting.show();
    }

    @Override
    public void show() {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // Shows the table banner; the runnable hides the menu banner, mirroring
            // MenuScreen.show.
            PlatformProxy.getInstance().adsController.showBannerPlayingAd(new Runnable() {
                @Override
                public void run() {
                    PlatformProxy.getInstance().adsController.hideBannerMenuAd();
                }
            });
        }
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(0, 0, 0, 1);
        // The handler steps first, so a state it changes this frame is acted on and drawn in the
        // same frame.
        handler.update();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }
}
