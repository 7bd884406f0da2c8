/*
 * Parses a home page answer with the Gson that NetworkModule provides and checks which rows its
 * filter keeps. Rows whose type, inner type or banner type is unknown are dropped, and so are rows
 * whose banner or icon lists have nothing to show. A product list is split into one single_product
 * row per product. A grid of retailers becomes single_gmr_retailer rows, while a retailer row with
 * no viewType is kept as given.
 */
package com.ralbelor.android.daggermodules;

import static org.junit.Assert.assertEquals;

import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.pojoentities.SelectedTabItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter the app's Gson runs over every page's rows before they are shown.
 */
public class SelectedTabItemListSerializerTest {

    @Test
    public void dropsRowsThatWouldShowNothingAndSplitsListsIntoSingleRows() {
        HomePageResult result = new NetworkModule().provideGson().fromJson("{'selectedTabItems': ["
                + "{'type': 'unknown'},"
                + "{'type': 'info_text', 'infoText': {'type': 'unknown', 'title': 'Hidden'}},"
                + "{'type': 'single_banner', 'singleBanner': {'bannerType': 'unknown'}},"
                + "{'type': 'banners', 'banners': []},"
                + "{'type': 'facility_button', 'smallIcons': [{'banner_type': 'unknown'}]},"
                + "{'type': 'product', 'viewType': 'list', 'totalCount': 7, 'products': [{'title': 'A'}, {'title': 'B'}]},"
                + "{'type': 'gmr_retailer', 'viewType': 'grid', 'gmrRetailers': [{'storeName': 'S'}]},"
                + "{'type': 'gmr_retailer', 'gmrRetailers': [{'storeName': 'T'}]}]}", HomePageResult.class);

        List<String> types = new ArrayList<>();
        for (SelectedTabItem item : result.selectedTabItems) {
            types.add(item.type);
        }
        // Eight rows in, four out. The first five are dropped, the two products become two rows,
        // the grid retailer becomes one row, and the plain retailer stays.
        assertEquals(List.of("single_product", "single_product", "single_gmr_retailer", "gmr_retailer"), types);
        SelectedTabItem second = result.selectedTabItems.get(1);
        assertEquals("B", second.product.getTitle());
        // A split row still carries the list's totalCount, 7, and is marked scrollable.
        assertEquals(7, second.totalCount);
        assertEquals(1, second.isScrollable);
        assertEquals("S", result.selectedTabItems.get(2).gmrRetailer.getStoreName());
    }
}
