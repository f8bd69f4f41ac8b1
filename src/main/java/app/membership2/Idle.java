package app.membership2;

/**
 * Single shared instance. No equals override, so identity comparison applies.
 */
public final class Idle extends com.bumptech.glide.e_2 {
	public static final Idle INSTANCE;

	static {
		INSTANCE = new Idle();
	}
}
