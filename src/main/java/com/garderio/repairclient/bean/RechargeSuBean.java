package com.garderio.repairclient.bean;

/**
 * Reply of app/cusVipRecharge/getRechargeByCusId; no code reads a member of it yet.
 */
public class RechargeSuBean {
}
