/*
 * Gives Gson the runtime type List<? extends ImageUrl> for decoding.
 */
package app.membership3;

import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import com.google.gson.reflect.TypeToken;

public final class ImageUrlListType extends TypeToken<List<? extends ImageUrl>> {
}
