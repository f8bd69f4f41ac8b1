package app.membership2;

/**
 * Single shared instance. No equals override, so identity comparison applies.
 */
public final class Loading extends com.bumptech.glide.e_2 {
	public static final Loading INSTANCE;

	static {
		INSTANCE = new Loading();
	}
}
