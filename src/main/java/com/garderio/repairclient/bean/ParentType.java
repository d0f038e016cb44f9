package com.garderio.repairclient.bean;

/**
 * Reply of app/servicetype/findParent; no code reads a member of it yet.
 */
public class ParentType {
}
