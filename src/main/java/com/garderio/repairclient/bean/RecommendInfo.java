package com.garderio.repairclient.bean;

/**
 * Reply of app/customer/recCount; no code reads a member of it yet.
 */
public class RecommendInfo {
}
