package unnamed;

import com.skydoves.balloon.BalloonAnimation;

/**
 * How a balloon appears; DEFAULT is the library's fade.
 */
public enum AnimationStyle {
    DEFAULT(BalloonAnimation.FADE);

    public final BalloonAnimation animation;

    AnimationStyle(BalloonAnimation animation) {
        this.animation = animation;
    }
}
