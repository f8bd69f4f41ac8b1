/*
 * Retrofit converter factory that looks up a Gson TypeAdapter for each requested type and pairs it
 * with the shared Gson in a request-body or response-body converter. The annotations and the
 * Retrofit instance are not consulted.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

import retrofit2.Converter;

public final class GsonConverterFactory extends Converter.Factory {

	public final Gson gson;

	public GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}

	@Override
	public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit owner) {
		// The adapter is resolved once here, when Retrofit builds the converter, and reused for
		// every call.
		TypeToken typeToken = TypeToken.get(type);
		Gson gsonInstance = this.gson;
		TypeAdapter adapter = gsonInstance.getAdapter(typeToken);
		return new GsonRequestBodyConverter(gsonInstance, adapter);
	}

	@Override
	public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit owner) {
		TypeToken typeToken = TypeToken.get(type);
		Gson gsonInstance = this.gson;
		TypeAdapter adapter = gsonInstance.getAdapter(typeToken);
		return new GsonResponseBodyConverter(gsonInstance, adapter);
	}
}
