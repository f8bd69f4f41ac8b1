/*
 * Maps a Retrofit response body to one object through the given TypeAdapter, reading via the Gson
 * instance's own JsonReader settings, rejecting trailing content and closing the body in every
 * case.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** The response side of GsonConverterFactory (converter-gson's own one is package-private): reads the body as one JSON document. */
public final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {
	public final Gson gson;
	public final TypeAdapter adapter;

	public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public final Object convert(ResponseBody body) throws IOException {
		JsonReader jsonReader = gson.newJsonReader(body.charStream());
		try {
			Object result = adapter.read(jsonReader);
			// Extra content fails, e.g. {"a":1}{"b":2} reads the first object, then peek finds
			// another token and throws.
			if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
				throw new JsonIOException("JSON document was not fully consumed.");
			}
			return result;
		} finally {
			// Runs on success or exception, releasing the response stream.
			body.close();
		}
	}
}
