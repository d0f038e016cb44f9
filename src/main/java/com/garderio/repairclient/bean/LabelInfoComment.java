package com.garderio.repairclient.bean;

import java.util.Collections;
import java.util.List;

/**
 * The comment count and tag counts of a service type (app/comment/countByTags).
 */
public class LabelInfoComment {
    private int total;
    private List<BustagsBean> tags;

    public int getTotal() {
        return total;
    }

    // One JSON list, "tags", under two names: getTags() (comment list), getBustags() (order screens).
    public List<TagsBean> getTags() {
        return tags == null ? null : Collections.<TagsBean>unmodifiableList(tags);
    }

    public List<BustagsBean> getBustags() {
        return tags;
    }

    public static class TagsBean {
        private int tag_id;
        private String name;
        private int count;

        public int getTag_id() {
            return tag_id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }

    /** The same tag, as the order screens name it. */
    public static class BustagsBean extends TagsBean {
    }
}
