package com.garderio.repairclient.bean;

/**
 * Reply of app/newOrder/mianPageframe; no code reads a member of it yet.
 */
public class MainPageFrameBean {
}
