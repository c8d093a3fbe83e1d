package com.dorvirel.srickers.wastickerapps;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * Reads JSON text into a model class with Gson.
 */
public class JsonParser {

    /**
     * Text that is not valid JSON, or empty, fails as an IOException, like a failed read.
     */
    public <T> T parse(String json, Class<T> type) throws IOException {
        try {
            T result = new Gson().fromJson(json, type);
            if (result == null) {
                throw new IOException("empty JSON");
            }
            return result;
        } catch (JsonParseException e) {
            throw new IOException(e);
        }
    }
}
