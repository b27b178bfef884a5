/*
 * Pops up a modal over the menu with a title image and a close button. The modal starts hidden,
 * 300 px above the screen centre. show makes the group visible, fades in the dimming layer, and
 * slides and fades the modal to the centre; hide reverses this. hide leaves the group attached and
 * only makes it invisible once the fade ends, so the same instance can be shown again, as the
 * more-games button in GroupFeatureButtons does.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.scene.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupDialogFunctionEvolving extends Group {
    public MenuScreen screen;
    /**
     * Holds the dialog image, the title and the close button; it is the part that slides and
     * fades, while backgroundOpacity only fades.
     */
    public Group choosingBoardModal;
    public final float WIDTH = 1000, HEIGHT = 500;
    public ActorBackgroundOpacity backgroundOpacity;

    public GroupDialogFunctionEvolving(MenuScreen screen) {
        this.screen = screen;
        initDialog();
    }

    public void initDialog(){
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0f,0f,0f,0.8f));

        choosingBoardModal = new Group();
        Image dialog = GUI.createImage(Assets.dialog,WIDTH,HEIGHT);
        Image title = GUI.createImage(Assets.texts.findRegion("gameDevelopment"), 744, 129);
        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"),Config.BTN_WIDTH,Config.BTN_HEIGHT,104, 53);


        // 300 px above the centre is both where the slide starts in show and where it ends in
        // hide.
        choosingBoardModal.setPosition(Config.CENTER_X,Config.CENTER_Y + 300,Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X,Config.CENTER_Y,Align.center);
        dialog.setPosition(0,0,Align.center);
        title.setPosition(0,100, Align.center);
        btnClose.setPosition(0,-150,Align.center);

        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(dialog);
        choosingBoardModal.addActor(title);
        choosingBoardModal.addActor(btnClose);


        this.setVisible(false);

        // Touching close runs the same hide used by any other caller.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    public void show(){
        this.setVisible(true);
        backgroundOpacity.addAction(alpha(1,0.3f, Interpolation.sine));
        choosingBoardModal.addAction(moveToAligned(Config.CENTER_X,Config.CENTER_Y,Align.center,0.3f, Interpolation.sine));
        choosingBoardModal.addAction(alpha(1,0.3f, Interpolation.sine));
    }

    public void hide(){
        backgroundOpacity.addAction(alpha(0,0.3f, Interpolation.sine));
        choosingBoardModal.addAction(moveToAligned(Config.CENTER_X,Config.CENTER_Y + 300,Align.center,0.3f, Interpolation.sine));
        choosingBoardModal.addAction(
                sequence(
                        alpha(0, 0.3f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        }
                 )
        );
    }

}
