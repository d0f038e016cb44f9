package com.garderio.repairclient.bean;

/**
 * Reply of app/seckill/doSeckill; no code reads a member of it yet.
 */
public class TimeLimitKQBean {
}
