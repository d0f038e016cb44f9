package com.garderio.repairclient.indexablerv;

/**
 * An item of an IndexableLayout: its name, whose first letter (pinyin for Chinese) is its index.
 */
public interface IndexableEntity {

    String getFieldIndexBy();
}
