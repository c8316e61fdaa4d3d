package nl.melvitra.clashlands.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;

import nl.melvitra.clashlands.component.Figure;
import nl.melvitra.clashlands.component.HorizontalVelocity;
import nl.melvitra.clashlands.component.Transform;
import nl.melvitra.clashlands.utils.MathUtil;

/**
 * Handles character update and movement.
 */
public class CharacterMovementSystem extends EntityProcessingSystem {
    /**
     * Divided by 90 in process, giving about 3.33. Animation progress grows by the horizontal
     * distance moved divided by that.
     */
    private static final float ANIMATION_DELAY = 300;
    /**
     * The leg (and arm) rotation change speed.
     */
    private static final float MAX_CHANGE = 400;
    @Mapper
    private ComponentMapper<Figure> figureMapper;
    @Mapper
    private ComponentMapper<HorizontalVelocity> velocityMapper;

    public CharacterMovementSystem() {
        super(Aspect.getAspectForAll(Figure.class, Transform.class, HorizontalVelocity.class));
    }

    @Override
    protected void process(Entity e) {
        HorizontalVelocity velocity = velocityMapper.get(e);
        Figure figure = figureMapper.get(e);
        // Example: velocity 100 and delta 0.016 give hspeed 1.6, so progress advances 0.48
        // radians.
        step(
                figure,
                velocity.getVelocity() * Gdx.graphics.getDeltaTime(),
                ANIMATION_DELAY / 90f
        );
    }

    private void step(Figure figure, float hspeed, float delay) {
        // Assumes that Gdx.graphics.getDeltaTime() is equal to world.getDelta().
        float delta = Gdx.graphics.getDeltaTime();

        figure.addAnimationProgress(hspeed / delay);

        // Resetting to 0 keeps the phase within one sine cycle; the overshoot past 2π is dropped.
        if (figure.getAnimationProgress() >= 2 * Math.PI) {
            figure.setAnimationProgress(0);
        }

        // Retrieve the animation value (an angle, think PI!) and store it in a nicer variable because it's an angle not usable for rotation.
        float animationProgress = figure.getAnimationProgress();

        // Get the (forwards, normal) sin value based on animation progress.
        figure.setNormalSin((float) (Math.sin(animationProgress)));
        // Store the (backwards, inverse) sin value based on the forwards sin value * -2. You can add the result of the calculation to the  forwards sin value to achieve a backwards sin value.
        figure.setInverseSin((float) (Math.sin(animationProgress) - Math.sin(animationProgress) * 2));

        // Lastly, change the current rotation to the target rotation, careful this function modifies the CURRENT rotation value.
        figure.setBackLegRotation(MathUtil.change(figure.getBackLegRotation(), figure.getBackLegTargetRotation(), MAX_CHANGE * delta)); // timestep
        // Each limb turns at most MAX_CHANGE * delta per frame. Example: 400 × 0.016 = 6.4.
        figure.setFrontLegRotation(MathUtil.change(figure.getFrontLegRotation(), figure.getFrontLegTargetRotation(), MAX_CHANGE * delta)); // timestep
        figure.setBackArmRotation(MathUtil.change(figure.getBackArmRotation(), figure.getBackArmTargetRotation(), MAX_CHANGE * delta)); // timestep
        figure.setFrontArmRotation(MathUtil.change(figure.getFrontArmRotation(), figure.getFrontArmTargetRotation(), MAX_CHANGE * delta)); // timestep
        // The body turns at half the limb rate: 200 × 0.016 = 3.2 per frame.
        figure.setBodyRotation(MathUtil.change(figure.getBodyRotation(), figure.getBodyTargetRotation(), (200) * delta)); // timestep
    }
}
