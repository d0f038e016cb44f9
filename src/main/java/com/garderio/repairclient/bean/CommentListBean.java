/*
 * Holds one comment as the server returns it: who wrote it, when and where, the text and score, a
 * reply, and an optional follow-up with its own time and reply. It also has two picture lists. The
 * nested types hold the parts that arrive as arrays: tag names and picture paths. Only the two
 * picture types are Serializable; the outer class and TagsComment are not.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment (app/comment/pageListByTag).
 */
public class CommentListBean {
    private String phone;
    private String nick_name;
    private String add_time;
    private String addr;
    private String comment_desc;
    private String gname;
    private String pname;
    private String type_name;
    private String head;
    /**
     * The score is a double, so it may be fractional, and it is 0 when the reply omits it.
     */
    private double comment_score;
    private String reply;
    /**
     * Each list field stays null when the reply omits it, so it should be checked before it is
     * iterated.
     */
    private List<TagsComment> tags_comment;
    private String additional_time;
    private String additional;
    private String reply_additional;
    private List<CpicsBean> cpics;
    private List<CpicsAdditional> cpicsAdditional;

    public String getPhone() {
        return phone;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAddr() {
        return addr;
    }

    public String getComment_desc() {
        return comment_desc;
    }

    public String getGname() {
        return gname;
    }

    public String getPname() {
        return pname;
    }

    public String getType_name() {
        return type_name;
    }

    public String getHead() {
        return head;
    }

    public double getComment_score() {
        return comment_score;
    }

    public String getReply() {
        return reply;
    }

    public List<TagsComment> getTags_comment() {
        return tags_comment;
    }

    public String getAdditional_time() {
        return additional_time;
    }

    public String getAdditional() {
        return additional;
    }

    public String getReply_additional() {
        return reply_additional;
    }

    public List<CpicsBean> getCpics() {
        return cpics;
    }

    public List<CpicsAdditional> getCpicsAdditional() {
        return cpicsAdditional;
    }

    /**
     * Each tag arrives as an object whose only field read here is its name.
     */
    public static class TagsComment {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Each picture comes as a reduce_path and pic_path pair. This type and CpicsAdditional have
     * the same fields but stay separate: one backs cpics and the other cpicsAdditional. Because
     * both are Serializable, a picture list can be put into an Intent on its own.
     */
    public static class CpicsBean implements Serializable {
        private String reduce_path;
        private String pic_path;

        public String getReduce_path() {
            return reduce_path;
        }

        public String getPic_path() {
            return pic_path;
        }
    }

    public static class CpicsAdditional implements Serializable {
        private String reduce_path;
        private String pic_path;

        public String getReduce_path() {
            return reduce_path;
        }

        public String getPic_path() {
            return pic_path;
        }
    }
}
