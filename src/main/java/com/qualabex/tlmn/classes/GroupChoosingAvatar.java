/*
 * Shows a user-information dialog where the player sees their wallet, edits their name and picks
 * an avatar from a grid. The dialog is built once in init from GameData's user record, then
 * hidden. show refreshes the wallet text and animates the dimmed backdrop and the dialog in, and
 * hide reverses the animation. Picking a grid avatar writes the choice to the user data, swaps the
 * large avatar image, moves the selection border and notifies the MenuScreen. The close button's
 * action saves a non-empty edited name and also notifies the screen.
 */
package com.qualabex.tlmn.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.qualabex.tlmn.Assets;
import com.qualabex.tlmn.Config;
import com.qualabex.tlmn.Tweens;
import com.qualabex.tlmn.data.GameData;
import com.qualabex.tlmn.scene.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupChoosingAvatar extends Group {
    public Group choosingBoardModal, groupUserInformation;
    public Group groupListAvatar,groupAvatar, btnClose;
    public Image avatar,labelTitle, background, avatarBorder, selectedAvatarBorder;
    public Label labelName, labelWallet;
    public TextField textFieldUserName;


    public Vector2 posCenter;
    public ActorBackgroundOpacity backgroundOpacity;
    public final float WIDTH = 1280;
    public final float HEIGHT = 720;

    public MenuScreen screen;

    public GroupChoosingAvatar(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        choosingBoardModal = new Group();
        groupUserInformation = new Group();
        groupAvatar = new Group();

        background = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        avatarBorder = GUI.createImage(Assets.playerbox.findRegion("boxAvatar"), 110, 110);
        // The large avatar is loaded from the atlas region named by the stored avatar id;
        // updateUserAvatar later swaps its drawable instead of rebuilding the image.
        avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), Config.AVATAR_SIZE, Config.AVATAR_SIZE);
        labelTitle = GUI.createImage(Assets.texts.findRegion("userInformation"), 765, 100);
        // Wallet text set here is rebuilt by updateLabelWallet each time show runs, since the
        // stored wallet can change while the dialog is hidden.
        labelWallet = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)), Config.COLOR_YELLOW);
        labelName = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Config.COLOR_YELLOW);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion("close"), Config.BTN_WIDTH, Config.BTN_HEIGHT, 104, 53);


        choosingBoardModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 225, Align.center);
        // The information column sits 400 units right of the dialog centre, while the avatar grid
        // is offset to the left.
        groupUserInformation.setPosition(400, 0, Align.center);
        groupAvatar.setPosition(0, 50, Align.center);
        avatar.setPosition(0, 0, Align.center);
        avatarBorder.setPosition(0, 0, Align.center);
        labelWallet.setPosition(0, -125, Align.center);
        labelWallet.setFontScale(0.5f);
        btnClose.setPosition(0, -225, Align.center);


        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(background);
        choosingBoardModal.addActor(labelTitle);
        choosingBoardModal.addActor(groupUserInformation);
        groupUserInformation.addActor(groupAvatar);
        groupUserInformation.addActor(labelWallet);
        groupUserInformation.addActor(btnClose);
        groupAvatar.addActor(avatarBorder);
        groupAvatar.addActor(avatar);

        // Both helpers add actors to groupUserInformation and choosingBoardModal, so they must run
        // after those groups are created and attached above.
        initTextFieldUserName();
        initListAvatar();

        backgroundOpacity.addAction(Actions.alpha(0));
        choosingBoardModal.addAction(Actions.alpha(0));
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            public void run() {
                hide();
                // An empty field is not saved; the field is reset to the stored name instead, so
                // the next opening shows a valid name. The save and the screen notification run
                // after hide has started the fade-out.
                if (textFieldUserName.getText().length() > 0) {
                    GameData.getInstance().userData.updateName(textFieldUserName.getText());
                    screen.fireUpdateUserNameEvent();
                } else {
                    textFieldUserName.setText(GameData.getInstance().userData.name);
                }
            }
        });
    }

    public void initTextFieldUserName() {
        // This scales the skin's shared default font data, so every widget drawing with that font
        // from this skin gets the 0.8 scale, not only this text field.
        Assets.skin.getFont("default-font").getData().setScale(0.8f, 0.8f);
        textFieldUserName = new TextField(GameData.getInstance().userData.name, Assets.skin);
        textFieldUserName.setPosition(0, -75, Align.center);
        textFieldUserName.setSize(150,60);
        textFieldUserName.setMaxLength(10);
        // When the field asks for the onscreen keyboard, a platform text-input dialog opens
        // instead, prefilled with the field's current text; a confirmed entry overwrites the
        // field, and cancelling leaves the field unchanged.
        textFieldUserName.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                Input.TextInputListener listener = new Input.TextInputListener() {

                    @Override
                    public void input(String text) {
                        textFieldUserName.setText(text);
                    }

                    @Override
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };

                Gdx.input.getTextInput(listener, "Tên người chơi: ", textFieldUserName.getText(), "");

            }
        });

        groupUserInformation.addActor(textFieldUserName);
    }

    public void initListAvatar() {
        groupListAvatar = new Group();
        selectedAvatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorder"), 95, 95);

        // One cell per id from Config.AVATAR_MIN_ID to Config.AVATAR_MAX_ID inclusive, each a 90
        // by 90 avatar with a dark-tinted 95 by 95 border added after it, so the border draws on
        // top.
        for (int i = Config.AVATAR_MIN_ID; i <= Config.AVATAR_MAX_ID; i++) {
            Group fatherAvatar = new Group();
            Image outline = GUI.createImage(Assets.prime.findRegion("avatarBorder"), 95, 95);
            Image avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(i)), 90, 90);
            // Columns come from i mod 5 and rows from i mod 4, both centred on zero: for i = 7, x
            // = (2 - 2) * 140 = 0 and y = (3 - 1.5) * 110 = 165.
            float posX = (i % 5 - 2) * 140;
            float posY = (i % 4 - 1.5f) * 110;
            fatherAvatar.setPosition(posX, posY, Align.center);
            avatar.setPosition(0, 0, Align.center);
            outline.setPosition(0, 0, Align.center);
            outline.setColor(new Color(0x333333ff));

            groupListAvatar.addActor(fatherAvatar);
            fatherAvatar.addActor(avatar);
            fatherAvatar.addActor(outline);


            // The selection border starts on the cell whose id matches the stored avatar; if no id
            // matches, it keeps its initial position.
            if(i == GameData.getInstance().userData.avatarID) {
                selectedAvatarBorder.setPosition(posX, posY, Align.center);
            }

            // A final copy of the loop index lets the anonymous action capture it. Touching the
            // avatar that is already selected does nothing.
            final int avatarIndex = i;
            Tweens.touch(fatherAvatar, new RunnableAction() {
                @Override
                public void run() {
                    if (avatarIndex != GameData.getInstance().userData.avatarID) {
                        updateUserAvatar(avatarIndex);
                    }
                }
            });

        }

        // The whole grid is shifted left and down inside the dialog, away from the information
        // column on the right.
        groupListAvatar.setPosition(-140,  -60, Align.center);

        choosingBoardModal.addActor(groupListAvatar);
        // Added after every cell so the selection border draws above all avatars.
        groupListAvatar.addActor(selectedAvatarBorder);
    }

    public void updateUserAvatar(int avatarIndex) {
        // The stored avatar id is updated first, so the touch check in initListAvatar skips this
        // avatar from now on.
        GameData.getInstance().userData.updateAvatar(avatarIndex);
        avatar.setDrawable(new SpriteDrawable(new Sprite(Assets.avatar.findRegion(String.valueOf(avatarIndex)))));
        // Uses the same position formula as initListAvatar; changing one without the other would
        // put the border off its avatar.
        selectedAvatarBorder.setPosition((avatarIndex % 5 -2) * 140, (avatarIndex % 4 - 1.5f) * 110, Align.center);
        screen.fireUpdateUserAvatarEvent();
    }

    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));
    }

    public void show() {
        // Refreshing before the fade-in means the wallet amount is already current when the dialog
        // appears.
        updateLabelWallet();
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.alpha(1f, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0f, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.sequence(Actions.alpha(0f, 0.3f, Interpolation.sine), new RunnableAction() {
            public void run() {
                setVisible(false);
            }
        }));
    }
}
