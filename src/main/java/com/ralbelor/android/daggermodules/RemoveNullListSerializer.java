/*
 * Deserializes a JSON array into a list after dropping its JSON null elements, so [1, null, 2]
 * yields two elements. The remaining elements are converted by a fresh default Gson, without the
 * outer instance's adapters or naming policy. An input that is not an array makes getAsJsonArray
 * throw IllegalStateException.
 */
package com.ralbelor.android.daggermodules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class RemoveNullListSerializer<T> implements JsonDeserializer<List<T>> {
    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = new JsonArray();
        JsonArray inputArray = json.getAsJsonArray();
        for (JsonElement item : inputArray) {
            if (item.isJsonNull()) continue;
            jsonArray.add(item);
        }

        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonArray, typeOfT);
    }
}
