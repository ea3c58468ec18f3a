package com.a1102.cn2019001;

/**
 * Shop feng-shui: the same compass analysis as the house page, shown for a shop.
 */
public class FragShop extends FragHouse {
}
