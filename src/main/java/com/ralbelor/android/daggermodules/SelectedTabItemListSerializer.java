/*
 * Turns a JSON array of tab items into the list the screen consumes. Null elements are removed,
 * the rest are parsed with banner and icon list filtering, and each parsed item is then dropped,
 * kept or split. Product and retailer blocks shown as a list or grid become one single-item entry
 * per product or retailer, placed where the block was, so the output order follows the input.
 */
package com.ralbelor.android.daggermodules;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralbelor.android.entities.GmrNotification;
import com.ralbelor.android.pojoentities.GmrRetailer;
import com.ralbelor.android.pojoentities.InfoText;
import com.ralbelor.android.pojoentities.Product;
import com.ralbelor.android.pojoentities.SelectedTabItem;
import com.ralbelor.android.pojoentities.SingleBanner;
import com.ralbelor.android.pojoentities.SmallIcon;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectedTabItemListSerializer implements JsonDeserializer<List<SelectedTabItem>> {
    @Override
    public List<SelectedTabItem> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonArray jsonArray = new JsonArray();
        JsonArray inputArray = json.getAsJsonArray();

        for (JsonElement item : inputArray) {
            if (item.isJsonNull()) continue; else jsonArray.add(item);
        }

        // This fresh Gson knows only the two nested-list adapters, so the banner and small-icon
        // lists inside each item are filtered by their own rules. The outer Gson's snake_case
        // naming policy does not apply here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(new TypeToken<List<SingleBanner>>() {}.getType(), new SingleBannerListSerializer());
        gsonBuilder.registerTypeAdapter(new TypeToken<List<SmallIcon>>() {}.getType(), new SmallIconsListSerializer());
        List<SelectedTabItem> itemsList = gsonBuilder.create().fromJson(jsonArray, typeOfT);

        List<SelectedTabItem> validTabItemList = new ArrayList<>();
        for (SelectedTabItem item: itemsList) {
            String viewType = item.viewType;
            String type = item.type;
            int totalCount = item.totalCount;

            // Items whose type maps to ITEM_EMPTY are skipped, as are info-text items whose info
            // text type maps to TYPE_EMPTY. An info-text item with no info text falls through to
            // the later checks.
            if(SelectedTabItem.TYPE.fromString(type).equals(SelectedTabItem.TYPE.ITEM_EMPTY) ||
                    (SelectedTabItem.TYPE.ITEM_TYPE_INFO_TEXT.showtype().equalsIgnoreCase(type) &&
                            item.getInfoText() != null &&
                            InfoText.TYPE.fromString(item.getInfoText().getType()).equals(InfoText.TYPE.TYPE_EMPTY))
            ) {
                // Do not add item to list
            } else if(SelectedTabItem.TYPE.ITEM_TYPE_PRODUCT.showtype().equalsIgnoreCase(type) &&
                    ("list".equalsIgnoreCase(viewType) || "grid".equalsIgnoreCase(viewType))) {
                // Separate products into individual items
                SelectedTabItem singleProductItem = null;
                // A list or grid product block with a null or empty product list matches this
                // branch but adds nothing, so it disappears from the output.
                if(item.products != null && item.products.size() > 0) {
                    List<Product> tempList = new ArrayList<>();
                    tempList.addAll(item.products);
                    // The products are copied out and the original list is cleared, so the
                    // original item, reused as the first single entry, no longer carries the whole
                    // list.
                    item.products.clear();

                    // For three products, the original item becomes the first entry and two new
                    // SelectedTabItem objects follow. Only the first keeps the block's other
                    // fields, such as viewType. Every entry gets the single-product type,
                    // isScrollable 1, its own product and the block's totalCount.
                    for(int i=0; i<tempList.size(); i++) {
                        if (i == 0) {
                            singleProductItem = item;
                        } else {
                            singleProductItem = new SelectedTabItem();
                        }
                        singleProductItem.type = SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_PRODUCT.showtype();
                        singleProductItem.isScrollable = 1;
                        singleProductItem.product = tempList.get(i);
                        singleProductItem.totalCount = totalCount;
                        validTabItemList.add(singleProductItem);
                    }
                }
            } else if(SelectedTabItem.TYPE.ITEM_TYPE_GMR_RETAILER.showtype().equalsIgnoreCase(type) &&
                    ("list".equalsIgnoreCase(viewType) || "grid".equalsIgnoreCase(viewType))) {
                // Separate retailers into individual items
                SelectedTabItem singleGMRRetailerItem = null;
                // Same splitting as for products. A null or empty retailer list drops the block;
                // otherwise each retailer becomes its own single-retailer entry, the first reusing
                // the original item after its retailer list is cleared.
                if(item.gmrRetailers != null && item.gmrRetailers.size() > 0) {
                    List<GmrRetailer> tempList = new ArrayList<>();
                    tempList.addAll(item.gmrRetailers);
                    item.gmrRetailers.clear();

                    for(int i=0; i<tempList.size(); i++) {
                        if (i == 0) {
                            singleGMRRetailerItem = item;
                        } else {
                            singleGMRRetailerItem = new SelectedTabItem();
                        }
                        singleGMRRetailerItem.type = SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_GMR_RETAILER.showtype();
                        singleGMRRetailerItem.isScrollable = 1;
                        singleGMRRetailerItem.gmrRetailer = tempList.get(i);
                        singleGMRRetailerItem.totalCount = totalCount;
                        validTabItemList.add(singleGMRRetailerItem);
                    }
                }
            } else if(SelectedTabItem.TYPE.ITEM_TYPE_SINGLE_BANNER.showtype().equalsIgnoreCase(type) &&
                    item.singleBanner != null &&
                    GmrNotification.TYPE.fromString(item.singleBanner.getBannerType()).equals(GmrNotification.TYPE.TYPE_EMPTY)) {
            } else if((SelectedTabItem.TYPE.ITEM_TYPE_BANNERS.showtype().equalsIgnoreCase(item.type) && (item.banners == null || item.banners.size() <= 0)) ||
                    (SelectedTabItem.TYPE.ITEM_TYPE_FACILITY_BUTTON.showtype().equalsIgnoreCase(item.type) && (item.smallIcons == null || item.smallIcons.size() <= 0)) ) {
            } else {
                // Reached only when no earlier branch matched. The two empty branches above leave
                // out single banners whose banner type maps to TYPE_EMPTY, and banner or
                // facility-button blocks with null or empty banner or icon lists. A single-banner
                // item with no banner object is kept, and so are product or retailer blocks with
                // any view type other than list or grid.
                validTabItemList.add(item);
            }
        }
        return validTabItemList;
    }
}
