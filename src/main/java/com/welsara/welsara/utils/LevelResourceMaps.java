/*
 * Holds three fixed lookup tables that map the level numbers 1 through 13 to a menu row drawable,
 * a large word-list drawable and a toggle button view ID. A static initializer builds all three
 * once, when the class loads. Callers read them through the public static fields, and each table
 * is wrapped read-only, so none can change after loading.
 */
package com.welsara.welsara.utils;

import com.welsara.welsara.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Has only static fields and a static initializer, so no instance is needed to read the maps.
 */
public class LevelResourceMaps {
    /**
     * Map that associates category levels with their corresponding drawable IDs
     */
    public static final Map<Integer, Integer> menuIconsByLevel;

    /**
     * Map that associates category levels with their corresponding word list drawable IDs
     */
    public static final Map<Integer, Integer> wordListIconsByLevel;

    /**
     * Map that associates level values to toggle button IDs
     */
    public static final Map<Integer, Integer> toggleIdsByLevel;

    static {
        // Initialize menu icons map
        Map<Integer, Integer> iconMap = new HashMap<>();
        // Keys run 1 to 13 with no gaps, and all three maps use the same keys. A new level needs
        // an entry in every map, or lookups for it in the map it is missing from return null.
        iconMap.put(1, R.drawable.menu_row_icon_basic);
        iconMap.put(2, R.drawable.menu_row_icon_common1);
        iconMap.put(3, R.drawable.menu_row_icon_common2);
        iconMap.put(4, R.drawable.menu_row_icon_advanced);
        iconMap.put(5, R.drawable.menu_row_icon_business);
        iconMap.put(6, R.drawable.menu_row_icon_tourism);
        iconMap.put(7, R.drawable.menu_row_icon_restaurant);
        iconMap.put(8, R.drawable.menu_row_icon_it);
        iconMap.put(9, R.drawable.menu_row_icon_romance);
        iconMap.put(10, R.drawable.menu_row_icon_nursing);
        iconMap.put(11, R.drawable.menu_row_icon_law);
        iconMap.put(12, R.drawable.menu_row_icon_toefl);
        iconMap.put(13, R.drawable.menu_row_icon_mydifficult);
        // Once wrapped, put or remove throws UnsupportedOperationException. A get for an unlisted
        // level, such as 0 or 14, returns null, which throws NullPointerException if it is unboxed
        // into an int.
        menuIconsByLevel = Collections.unmodifiableMap(iconMap);

        // Initialize word list icons map
        Map<Integer, Integer> wordListMap = new HashMap<>();
        // Same keys as the menu map, pointing at the large word-list drawables.
        wordListMap.put(1, R.drawable.ce_list_icon_word_list_basic_big);
        wordListMap.put(2, R.drawable.ce_list_icon_word_list_common1_big);
        wordListMap.put(3, R.drawable.ce_list_icon_word_list_common2_big);
        wordListMap.put(4, R.drawable.ce_list_icon_word_list_advanced_big);
        wordListMap.put(5, R.drawable.ce_list_icon_word_list_business_big);
        wordListMap.put(6, R.drawable.ce_list_icon_word_list_tourism_big);
        wordListMap.put(7, R.drawable.ce_list_icon_word_list_restaurant_big);
        wordListMap.put(8, R.drawable.ce_list_icon_word_list_it_big);
        wordListMap.put(9, R.drawable.ce_list_icon_word_list_romance_big);
        wordListMap.put(10, R.drawable.ce_list_icon_word_list_nursing_big);
        wordListMap.put(11, R.drawable.ce_list_icon_word_list_law_big);
        wordListMap.put(12, R.drawable.ce_list_icon_word_list_toefl_big);
        wordListMap.put(13, R.drawable.ce_list_icon_word_list_mydifficult_big);
        wordListIconsByLevel = Collections.unmodifiableMap(wordListMap);

        // Initialize toggle button IDs
        Map<Integer, Integer> toggleMap = new HashMap<>();
        // These values are view IDs rather than drawables, so they only find a view through
        // findViewById on a layout that declares these IDs.
        toggleMap.put(1, R.id.toggleBasic);
        toggleMap.put(2, R.id.toggleCommon1);
        toggleMap.put(3, R.id.toggleCommon2);
        toggleMap.put(4, R.id.toggleAdvanced);
        toggleMap.put(5, R.id.toggleBusiness);
        toggleMap.put(6, R.id.toggleTourism);
        toggleMap.put(7, R.id.toggleRestaurant);
        toggleMap.put(8, R.id.toggleIt);
        toggleMap.put(9, R.id.toggleRomance);
        toggleMap.put(10, R.id.toggleNursing);
        toggleMap.put(11, R.id.toggleLaw);
        toggleMap.put(12, R.id.toggleToefl);
        toggleMap.put(13, R.id.toggleMydifficult);
        toggleIdsByLevel = Collections.unmodifiableMap(toggleMap);
    }
}
