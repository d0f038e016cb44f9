package com.garderio.repairclient.bean;

/**
 * Reply of app/seckill/seckillList; no code reads a member of it yet.
 */
public class TimeLimitScBean {
}
