package com.garderio.repairclient.bean;

/**
 * Reply of app/seckill/index; no code reads a member of it yet.
 */
public class TimeLimitBean {
}
