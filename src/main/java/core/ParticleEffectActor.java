package core;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * libGDX's particle actor, started as soon as it is made: it updates the effect each frame and
 * draws it at the actor's position.
 */
public class ParticleEffectActor extends com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor {

    public ParticleEffectActor(ParticleEffect particleEffect, boolean resetOnStart) {
        super(particleEffect, resetOnStart);
        // Starting here means the effect runs as soon as the actor is on a stage.
        start();
    }
}
