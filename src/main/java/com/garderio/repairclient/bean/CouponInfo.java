package com.garderio.repairclient.bean;

/**
 * Reply of FApp/shop/scoreShop; no code reads a member of it yet.
 */
public class CouponInfo {
}
