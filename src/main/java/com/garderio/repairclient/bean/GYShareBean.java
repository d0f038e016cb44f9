package com.garderio.repairclient.bean;

/**
 * Reply of app/seckill/isHaveRecord; no code reads a member of it yet.
 */
public class GYShareBean {
}
