/*
 * Deserializes a JSON array of single banners: it removes JSON null elements, parses the rest with
 * a fresh default Gson, and keeps only banners whose banner type does not map to TYPE_EMPTY. The
 * kept banners stay in input order. The tab-item adapter registers this class for banner lists
 * nested inside tab items.
 */
package com.ralbelor.android.daggermodules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.pojoentities.SingleBanner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SingleBannerListSerializer implements JsonDeserializer<List<SingleBanner>> {
    @Override
    public List<SingleBanner> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = new JsonArray();
        JsonArray inputArray = json.getAsJsonArray();
        for (JsonElement item : inputArray) {
            if (item.isJsonNull()) continue; else jsonArray.add(item);
        }
        Gson gson = new GsonBuilder().create();
        List<SingleBanner> itemsList = gson.fromJson(jsonArray, typeOfT);

        List<SingleBanner> validSingleBannerList = new ArrayList<>();
        for(SingleBanner item: itemsList) {
            // Each banner's type string is classified by GmrNotification.TYPE.fromString, so that
            // method, not this class, decides which strings count as empty.
            if(GmrNotification.TYPE.fromString(item.getBannerType()).equals(GmrNotification.TYPE.TYPE_EMPTY)) {
            } else {
                validSingleBannerList.add(item);
            }
        }

        return validSingleBannerList;
    }
}
