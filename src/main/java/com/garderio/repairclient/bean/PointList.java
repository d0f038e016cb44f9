package com.garderio.repairclient.bean;

/**
 * Reply of app/score/seeScore; no code reads a member of it yet.
 */
public class PointList {
}
