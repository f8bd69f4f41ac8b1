package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.e_2;

import ia.a_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import q5.n_2;

import app.integration.Converter;
import app.integration.ConverterFactory;

public final class GsonConverterFactory extends ConverterFactory {

	public final Gson gson;

	public GsonConverterFactory(Gson gson) {
		this.gson = gson;
	}

	@Override
	public final Converter requestConverter(Type type) {
		a_2 typeToken = new a_2<>(type);
		Gson gsonInstance = this.gson;
		TypeAdapter adapter = gsonInstance.getAdapter(typeToken);
		return new GsonRequestBodyConverter(gsonInstance, adapter);
	}

	@Override
	public final Converter responseConverter(Type type, Annotation[] annotations, n_2 owner) {
		a_2 typeToken = new a_2<>(type);
		Gson gsonInstance = this.gson;
		TypeAdapter adapter = gsonInstance.getAdapter(typeToken);
		return new e_2(6, gsonInstance, adapter);
	}
}
