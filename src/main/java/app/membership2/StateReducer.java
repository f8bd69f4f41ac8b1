package app.membership2;

import java.util.ArrayList;

/**
 * Maps a product entry and a list to a state object.
 */
public interface StateReducer {
	com.bumptech.glide.e_2 reduce(ProductEntry productEntry, ArrayList arrayList);
}
