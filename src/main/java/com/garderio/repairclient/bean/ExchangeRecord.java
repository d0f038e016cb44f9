package com.garderio.repairclient.bean;

/**
 * Reply of app/shop/edPageList; no code reads a member of it yet.
 */
public class ExchangeRecord {
}
