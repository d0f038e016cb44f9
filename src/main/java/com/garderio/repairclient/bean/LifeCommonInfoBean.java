package com.garderio.repairclient.bean;

/**
 * Reply of app/lifecommon/view; no code reads a member of it yet.
 */
public class LifeCommonInfoBean {
}
