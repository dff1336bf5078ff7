package com.galdefen.apps.bitopimobile.utility;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson set up for the app's own conversions.
 */
public class GsonHelper {

    /**
     * Reads byte[] from Base64 text instead of Gson's default array of numbers, so
     * customGson.fromJson(json, byte[].class) turns the user's EmpImage into the photo bytes.
     *
     * The text handed to fromJson is a JSON document: the Base64 must be a JSON string, in
     * quotes, e.g. "\"iVBORw0KGgo...\"". Bare Base64 cannot be read by any Gson adapter, because
     * Gson's reader stops at its '/' and '=' characters before the adapter runs. A null or empty
     * document, JSON null and an empty string all give null.
     */
    public static final Gson customGson = new GsonBuilder()
            .registerTypeAdapter(byte[].class, new Base64ByteArrayAdapter())
            .create();

    private static class Base64ByteArrayAdapter extends TypeAdapter<byte[]> {

        @Override
        public void write(JsonWriter out, byte[] value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(Base64.encodeToString(value, Base64.NO_WRAP));
            }
        }

        @Override
        public byte[] read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String text = in.nextString();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return Base64.decode(text, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new JsonSyntaxException("Not valid Base64 text", e);
            }
        }
    }
}
