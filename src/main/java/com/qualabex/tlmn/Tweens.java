/*
 * Static helpers that attach scene2d actions to actors for press feedback, glows, sparkles and
 * entrance effects. Most of them capture the actor's centre or scale at call time and animate to
 * or around that value, so the caller should place and scale the actor first. Helpers that add
 * companion images put them in the actor's parent, which must exist. Looping effects use
 * Actions.forever and never end by themselves.
 */
package com.qualabex.tlmn;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.GUI;
import core.Util;

public class Tweens {
    /**
     * Used by fadeIn to name the side the actor slides in from; any other value gives a fade with
     * no movement.
     */
    public final static int TOP = 0, LEFT = 1, BOTTOM = 2, RIGHT = 3;

    /**
     * On each click the actor plays the click sound, dips to 90% scale and back over 0.1 s, and
     * only then runs the supplied action.
     */
    public static void touch(final Actor actor, final RunnableAction run) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playEffectSound("clickSound", 0.0f, 1);
                actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f),
                        Actions.scaleTo(1f, 1f, 0.05f),
                        run));
            }
        });
    }

    /**
     * Gives the same press feedback as touch, without the sound.
     */
    public static void touchWithoutSound(final Actor actor, final RunnableAction run) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                actor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f),
                        Actions.scaleTo(1f, 1f, 0.05f),
                        run));
            }
        });
    }

    /**
     * Repeats a press pulse every two seconds but adds no listener, so the actor looks tapped
     * while nothing runs.
     */
    public final static void fakeClick(final Actor actor) {
        actor.addAction(Actions.forever(Actions.sequence(Actions.delay(2), Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f))));
    }

    /**
     * The glow is a square 1.5 times the actor's width, centred on the actor in the parent's
     * coordinates and turned 15 degrees every 0.1 s, or 150 degrees per second. Meanwhile the
     * actor pulses between 0.6 and 0.8 scale.
     */
    public static void lightRotating(final Actor actor) {
        final Image sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), 1.5f * actor.getWidth(), 1.5f * actor.getWidth());
        sunshine.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        sunshine.setOrigin(sunshine.getWidth() / 2, sunshine.getHeight() / 2);
        sunshine.addAction(Actions.forever(Actions.rotateBy(15, 0.1f)));
        actor.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 1), Actions.scaleTo(0.8f, 0.8f, 1))));
        actor.getParent().addActor(sunshine);
        // Removing and re-adding the actor puts it after the glow among the parent's children, so
        // it is drawn on top.
        actor.remove();
        sunshine.getParent().addActor(actor);
    }

    /**
     * Gives the same glow as lightRotating but leaves the actor's scale alone.
     */
    public static void lightRotating2(final Actor actor) {
        final Image sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), 1.5f * actor.getWidth(), 1.5f * actor.getWidth());
        sunshine.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
        sunshine.setOrigin(sunshine.getWidth() / 2, sunshine.getHeight() / 2);
        sunshine.addAction(Actions.forever(Actions.rotateBy(15, 0.1f)));
        actor.getParent().addActor(sunshine);
        actor.remove();
        sunshine.getParent().addActor(actor);
    }

    /**
     * Places ten sparkles at random points inside the actor's bounds, each scaled between 0.1 and
     * 0.6 and delayed up to 4 s. The group stays at the parent's origin, so sparkle coordinates
     * line up with the actor's.
     */
    public static void flicker(final Actor actor) {
        Group group = new Group();
        for (int i = 0; i < 10; i++) {
            float x = (float) (Math.random() * actor.getWidth()) + actor.getX();
            float y = (float) (Math.random() * actor.getHeight()) + actor.getY();
            float scale = (float) (Math.random() * 5) * 0.1f + 0.1f;
            float delay = (float) (Math.random() * 40) * 0.1f;
            final Image sparkle = GUI.createImage(Assets.prime.findRegion("flicker"), -1, -1);
            sparkle.setTouchable(Touchable.disabled);
            sparkle.setScale(scale);
            sparkle.setPosition(x, y, Align.center);
            Util.setAlpha(sparkle, 0);
            // Both loops use the same delay and last delay plus 3 s, so each sparkle fades out
            // while rising 100 units, then snaps back in step.
            sparkle.addAction(Actions.forever(Actions.sequence(Actions.delay(delay), Actions.alpha(1), Actions.alpha(0, 3))));
            sparkle.addAction(Actions.forever(Actions.sequence(Actions.delay(delay), Actions.alpha(1), Actions.moveToAligned(x, y + 100, Align.center, 3), Actions.moveToAligned(x, y, Align.center))));
            group.addActor(sparkle);
        }
        actor.getParent().addActor(group);
    }

    /**
     * Makes one 60-unit star that blinks at random points inside act's bounds. Each 1.5 s cycle
     * shows the star, fades it over 0.8 s, waits 0.7 s, then moves it.
     */
    public static void flicker2(final Actor act) {
        final TweenData tweenData = new TweenData();
        tweenData.x = (float) (Math.random() * act.getWidth()) + act.getX();
        tweenData.y = (float) (Math.random() * act.getHeight()) + act.getY();
        System.out.println(act.getWidth());
        System.out.println(act.getHeight());
        System.out.println(tweenData.x);
        final Image star = GUI.createImage(Assets.prime.findRegion("flicker"), 60,60);

        star.setPosition(tweenData.x, tweenData.y, Align.center);
        star.setTouchable(Touchable.disabled);
        star.addAction(Actions.forever(Actions.sequence(Actions.alpha(1), Actions.alpha(0, 0.8f), Actions.delay(0.7f),
                new RunnableAction() {
                    public void run() {
                        tweenData.x = (float) (Math.random() * act.getWidth()) + act.getX();
                        tweenData.y = (float) (Math.random() * act.getHeight()) + act.getY();
                        star.setPosition(tweenData.x, tweenData.y, Align.center);
                        // actor is the star this action runs on
                        System.out.println(actor.getWidth());
                        System.out.println(actor.getHeight());
                        System.out.println(tweenData.x);

                    }
                })));
        // This loop also lasts 1.5 s and starts with the fade loop, so the star is back at 0
        // degrees each time it moves.
        star.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(90, 0.8f), Actions.rotateTo(0), Actions.delay(0.7f))));
        act.getParent().addActor(star);
    }

    /**
     * Bursts three diamonds into group from random points inside actor's bounds. Each flies up to
     * 200 units along each axis over 0.5 s, slowing as it fades, then removes itself.
     */
    public static void flickerMoveRandom(final Group group, final Actor actor) {
        for (int i = 0; i < 3; i++) {
            float x = (float) (Math.random() * actor.getWidth()) + actor.getX();
            float y = (float) (Math.random() * actor.getHeight()) + actor.getY();
            float moveX = (float) (Math.random() * 400) - 200;
            float moveY = (float) (Math.random() * 400) - 200;
            final Image diamond = GUI.createImage(Assets.prime.findRegion("flicker2"), 40, 40);
            diamond.setPosition(x, y, Align.center);
            diamond.addAction(Actions.moveToAligned(x + moveX, y + moveY, Align.center, 0.5f, Interpolation.fastSlow));
            diamond.addAction(Actions.sequence(Actions.alpha(0, 0.5f, Interpolation.fastSlow), new RunnableAction() {
                public void run() {
                    // actor is the diamond this action runs on
                    actor.remove();
                }
            }));
            group.addActor(diamond);
        }
    }

    /**
     * Keeps the current centre as the destination, shifts the actor 200 units toward the given
     * side, then slides it back while fading in over 0.3 s. Example: a centre of (100, 300) with
     * LEFT starts at (-100, 300). Call it once the actor is in its final position.
     */
    public static void fadeIn(final Actor act, final int direction) {
        final float actorX = act.getX(Align.center);
        final float actorY = act.getY(Align.center);
        switch (direction) {
            case TOP:
                act.setPosition(actorX, actorY + 200, Align.center);
                break;
            case LEFT:
                act.setPosition(actorX - 200, actorY, Align.center);
                break;
            case BOTTOM:
                act.setPosition(actorX, actorY - 200, Align.center);
                break;
            case RIGHT:
                act.setPosition(actorX + 200, actorY, Align.center);
                break;
            default:
                act.setPosition(actorX, actorY, Align.center);
                break;
        }
        act.addAction(Actions.sequence(Actions.alpha(0), new RunnableAction() {
            public void run() {
                act.addAction(Actions.moveToAligned(actorX, actorY, Align.center, 0.3f));
                act.addAction(Actions.alpha(1, 0.3f));
            }
        }));
    }

    /**
     * Works like the two-argument fadeIn, except the actor first waits hidden at the offset point
     * for delay seconds.
     */
    public static void fadeIn(final Actor act, final int direction, final float delay) {
        final float actorX = act.getX(Align.center);
        final float actorY = act.getY(Align.center);
        switch (direction) {
            case TOP:
                act.setPosition(actorX, actorY + 200, Align.center);
                break;
            case LEFT:
                act.setPosition(actorX - 200, actorY, Align.center);
                break;
            case BOTTOM:
                act.setPosition(actorX, actorY - 200, Align.center);
                break;
            case RIGHT:
                act.setPosition(actorX + 200, actorY, Align.center);
                break;
            default:
                act.setPosition(actorX, actorY, Align.center);
                break;
        }
        act.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(delay), new RunnableAction() {
            public void run() {
                act.addAction(Actions.moveToAligned(actorX, actorY, Align.center, 0.3f));
                act.addAction(Actions.alpha(1, 0.3f));
            }
        }));
    }

    /**
     * Hides the actor, waits delay seconds, then fades it in over 0.3 s without moving it.
     */
    public static void fadeIn(final Actor act, final float delay) {
        act.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(delay), Actions.alpha(1, 0.3f)));
    }

    public static void fadeInOut(final Actor act) {
        // Alpha swings between 0.5 and 0.2, one second each way, so the actor never becomes fully
        // opaque.
        act.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 1), Actions.alpha(0.2f, 1))));
    }

    /**
     * Only animates scale toward 1 after the delay, so the caller must set a different starting
     * scale for any change to show.
     */
    public static void flipIn(final Actor act, final float delay) {
        act.addAction(Actions.sequence(Actions.delay(delay), Actions.scaleTo(1, 1, 0.3f)));
    }

    public static void bounce(final Actor actor) {
        actor.setOrigin(Align.center);
        // Every 3 s the actor squashes to 90% width over 0.5 s, switches to 90% height in 0.1 s
        // and snaps back, all around its centre.
        actor.addAction(Actions.forever(Actions.sequence(Actions.delay(3), Actions.scaleTo(0.9f, 1f, 0.5f), Actions.scaleTo(1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1f))));
    }

    public static void bounce2(final Actor actor) {
        // The centre is read once, so any later move of the actor is undone on the next hop of 10
        // units, then 5.
        final float x = actor.getX(Align.center);
        final float y = actor.getY(Align.center);
        actor.setOrigin(Align.center);
        actor.addAction(Actions.forever(Actions.sequence(Actions.delay(3), Actions.moveToAligned(x, y + 10, Align.center, 0.2f),
                Actions.moveToAligned(x, y, Align.center, 0.2f), Actions.moveToAligned(x, y + 5, Align.center, 0.1f),
                Actions.moveToAligned(x, y, Align.center, 0.1f))));
    }

    public static void zoomIn(final Actor actor) {
        // Starts at three times the current x scale and shrinks back in 0.3 s; both axes take the
        // x value. Example: scaleX 0.5 starts at 1.5 and ends at 0.5 on both axes.
        final float x = actor.getScaleX();
        actor.setScale(3 * x);
        actor.addAction(Actions.scaleTo(x, x, 0.3f));
    }

    public static void zoomIn(final Actor actor, final float delay) {
        final float x = actor.getScaleX();
        // The actor stays hidden during the delay so its enlarged state is not seen.
        actor.setVisible(false);
        actor.setScale(3 * x);
        actor.addAction(Actions.sequence(Actions.delay(delay), new RunnableAction() {
            public void run() {
                actor.setVisible(true);
            }
        }, Actions.scaleTo(x, x, 0.3f)));
    }

    /**
     * Grows the actor from zero to its current x scale in 0.3 s, and both axes take that value.
     */
    public static void zoomOut(final Actor actor) {
        final float x = actor.getScaleX();
        actor.setScale(0);
        actor.addAction(Actions.scaleTo(x, x, 0.3f));
    }

    public static void zoomOut(final Actor actor, final float delay) {
        final float x = actor.getScaleX();
        actor.setVisible(false);
        actor.setScale(0);
        actor.addAction(Actions.sequence(Actions.delay(delay), new RunnableAction() {
            public void run() {
                actor.setVisible(true);
            }
        }, Actions.scaleTo(x, x, 0.3f)));
    }

    /**
     * Loops the actor through two waypoints and back to its start. Each leg takes t, between 40
     * and 60 s, and the loop first waits a random time shorter than t. If the centre lies within
     * boundW by boundH, every waypoint equals the start and the actor only rests; otherwise the
     * waypoints sit on the bounds' edges, pushed out by half the actor's size.
     */
    public static void bobble(final Actor actor, final float boundW, final float boundH) {
        float returnX = 0;
        float returnY = 0;
        float x1 = 0;
        float y1 = 0;
        float x2 = 0;
        float y2 = 0;
        float x = actor.getX(Align.center);
        float y = actor.getY(Align.center);
        float t = 40 + (float) (Math.random() * 20);
        float delay = (float) (Math.random() * t);
        if (x < 0 || x > boundW) {
            int direction = (int) (Math.random() * 1);
            int type = (int) (Math.random() * 1);
            x1 = (float) (Math.random() * boundW);
            y1 = direction * boundH + (direction == 0 ? -1 : 1) * actor.getHeight() / 2;
            x2 = (type == 0 ? -1 : 1) * actor.getWidth() / 2 + type * boundW;
            y2 = (float) (Math.random() * boundH);
        } else if (y < 0 || y > boundH) {
            int type = (int) (Math.random() * 1);
            int direction = (int) (Math.random() * 1);
            x1 = direction * boundW + (direction == 0 ? -1 : 1) * actor.getWidth() / 2;
            y1 = (float) (Math.random() * boundH);
            x2 = (float) (Math.random() * boundW);
            y2 = (type == 0 ? -1 : 1) * actor.getHeight() / 2 + type * boundH;
        } else {
            x1 = x2 = x;
            y1 = y2 = y;
        }
        actor.addAction(Actions.forever(Actions.sequence(Actions.delay(delay), Actions.moveToAligned(x1, y1, Align.center, t), Actions.moveToAligned(x2, y2, Align.center, t), Actions.moveToAligned(x, y, Align.center, t))));
    }

    /**
     * Starts the image invisible at 1.5 scale, then after the delay shows it and shrinks it to
     * full size over 0.2 s. A clone of the same drawable, matched in size and centre, is then
     * added to the parent; it grows to 1.5 while fading out over 0.3 s and removes itself, echoing
     * the landing.
     */
    public static void fakeModelFadeout(final Image act, final float delay) {
        act.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(1.5f, 1.5f), Actions.delay(delay), Actions.alpha(1), Actions.scaleTo(1, 1, 0.2f, Interpolation.sine), new RunnableAction() {
            public void run() {
                final Image clone = new Image(act.getDrawable());
                act.getParent().addActor(clone);
                clone.setWidth(act.getWidth());
                clone.setHeight(act.getHeight());
                clone.setPosition(act.getX(Align.center), act.getY(Align.center), Align.center);
                // The clone scales around its own centre, so the echo spreads evenly from the
                // image's middle.
                clone.setOrigin(Align.center);
                clone.addAction(Actions.alpha(0, 0.3f));
                clone.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.3f), new RunnableAction() {
                    public void run() {
                        clone.remove();
                    }
                }));
            }
        }));
    }
}
