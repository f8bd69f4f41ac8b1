/*
 * Turns an object into a JSON request body. The adapter writes through a Gson JsonWriter into a
 * UTF-8 OutputStreamWriter over a stream wrapping an okio Buffer, and the buffered bytes become
 * the RequestBody with the application/json type.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import coroutine.state.FileOrPipeOutputStream;

public final class GsonRequestBodyConverter implements Converter {

	public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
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
	public final Object convert(Object obj) throws IOException {
		Buffer buffer = new Buffer();
		FileOrPipeOutputStream fileOrPipeOutputStream = new FileOrPipeOutputStream(buffer);
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOrPipeOutputStream, UTF_8);
		JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
		this.adapter.write(jsonWriter, obj);
		// Closing pushes any bytes the OutputStreamWriter still holds down to the buffer. Reading
		// before this could give a truncated body.
		jsonWriter.close();
		try {
			// Exactly size() bytes are requested, so a short read cannot raise the EOFException,
			// which is rethrown as an AssertionError.
			byte[] bytes = buffer.readByteArray(buffer.size());
			ByteString byteString = ByteString.of(bytes);
			return RequestBody.create(MEDIA_TYPE, byteString);
		} catch (EOFException e) {
			throw new AssertionError(e);
		}
	}
}
