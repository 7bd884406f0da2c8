/*
 * Deserializes a JSON array of small icons: it removes JSON null elements, parses the rest with a
 * fresh default Gson, and keeps only icons whose type does not map to TYPE_EMPTY. The kept icons
 * stay in input order. The tab-item adapter registers this class for icon lists nested inside tab
 * items.
 */
package com.ralbelor.android.daggermodules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralbelor.android.pojoentities.SmallIcon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SmallIconsListSerializer implements JsonDeserializer<List<SmallIcon>> {
    @Override
    public List<SmallIcon> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = new JsonArray();
        JsonArray inputArray = json.getAsJsonArray();
        for (JsonElement item : inputArray) {
            if (item.isJsonNull()) continue; else jsonArray.add(item);
        }
        Gson gson = new GsonBuilder().create();
        List<SmallIcon> itemsList = gson.fromJson(jsonArray, typeOfT);

        List<SmallIcon> validSmallIconsList = new ArrayList<>();
        for(SmallIcon item: itemsList) {
            // The test reads the icon's bannerType field and classifies it with
            // SmallIcon.TYPE.fromString, so that method decides which strings count as empty.
            if(SmallIcon.TYPE.fromString(item.bannerType).equals(SmallIcon.TYPE.TYPE_EMPTY)) {
            } else {
                validSmallIconsList.add(item);
            }
        }

        return validSmallIconsList;
    }
}
