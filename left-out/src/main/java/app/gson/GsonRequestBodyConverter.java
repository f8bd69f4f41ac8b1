package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import ed.MediaType;
import ed.e0_2;

import ja.b_2;

import java.io.EOFException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import pd.e_2;
import pd.h_2;

import app.integration.Converter;

import coroutine.state.FileOrPipeOutputStream;

public final class GsonRequestBodyConverter implements Converter {

	/**
	 * Both the media type and the writer charset are UTF-8, so the body matches its declared
	 * encoding.
	 */
	public static final MediaType MEDIA_TYPE = MediaType.a("application/json; charset=UTF-8");
	public static final Charset UTF_8;

	public final Gson gson;
	public final TypeAdapter adapter;

	static
	{
		Charset charset = Charset.forName("UTF-8");
		UTF_8 = charset;
	}
	
	public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
		this.gson = gson;
		this.adapter = adapter;
	}

	@Override
	public final Object convert(Object obj) {
		e_2 buffer = new e_2();
		FileOrPipeOutputStream fileOrPipeOutputStream = new FileOrPipeOutputStream(buffer);
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOrPipeOutputStream, UTF_8);
		b_2 jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
		this.adapter.write(jsonWriter, obj);
		// Closing flushes the characters held by the writers into the buffer. Reading the bytes
		// before this could lose the end of the JSON.
		jsonWriter.close();
		try {
			byte[] bytes = buffer.P(buffer.G);
			h_2 byteString = new h_2(bytes);
			return new e0_2(MEDIA_TYPE, byteString);
		} catch (EOFException e) {
			// Running short of bytes here is treated as impossible and surfaces as an
			// AssertionError.
			throw new AssertionError(e);
		}
	}
}
