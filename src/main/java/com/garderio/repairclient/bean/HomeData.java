/*
 * Models the home page reply as six lists, one per section: banners, category types, two hot
 * strips and two area strips. Each list holds its own nested item class. Every list and every item
 * field is reachable through a getter only, so the data stays fixed once filled. A list has no
 * initializer and stays null when nothing fills it, so callers must check it before iterating.
 */
package com.garderio.repairclient.bean;

import java.util.List;

/**
 * The home page (app/main/indexAdmin); also cached as JSON by HomeFragment.
 */
public class HomeData {
    /**
     * Each element type is a static nested class, so items can be created without a HomeData
     * instance around them.
     */
    private List<HomeBanner> banners;
    private List<HomeType> types;
    private List<HomeTypesHot1> typesHot1;
    private List<HomeTypesHot2> typesHot2;
    private List<HomeTypesArea2> typesArea2;
    private List<HomeTypesArea3> typesArea3;

    public List<HomeBanner> getBanners() {
        return banners;
    }

    public List<HomeType> getTypes() {
        return types;
    }

    public List<HomeTypesHot1> getTypesHot1() {
        return typesHot1;
    }

    public List<HomeTypesHot2> getTypesHot2() {
        return typesHot2;
    }

    public List<HomeTypesArea2> getTypesArea2() {
        return typesArea2;
    }

    public List<HomeTypesArea3> getTypesArea3() {
        return typesArea3;
    }

    /**
     * One carousel slide: play_time, parent_id and child_id are ints that stay 0 when unset, while
     * the picture type, path, url and jump type are text.
     */
    public static class HomeBanner {
        private int play_time;
        private String pic_type;
        private String path;
        private String url;
        private String jump_type;
        private int parent_id;
        private int child_id;

        public int getPlay_time() {
            return play_time;
        }

        public String getPic_type() {
            return pic_type;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public String getJump_type() {
            return jump_type;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getChild_id() {
            return child_id;
        }
    }

    /**
     * The smallest item here: just a name and an image reference, both text, with no id.
     */
    public static class HomeType {
        private String type_name;
        private String type_img;

        public String getType_name() {
            return type_name;
        }

        public String getType_img() {
            return type_img;
        }
    }

    /**
     * Items in the first hot strip carry only their ids and an image, with no name. HomeTypesHot2
     * adds an alias name and an introduction to the same ids.
     */
    public static class HomeTypesHot1 {
        private int id;
        private int parent_id;
        private String maintype_img;

        public int getId() {
            return id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getMaintype_img() {
            return maintype_img;
        }
    }

    public static class HomeTypesHot2 {
        private int id;
        private int parent_id;
        private String alias_name;
        private String introduce;
        private String subtype_img;

        public int getId() {
            return id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getAlias_name() {
            return alias_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getSubtype_img() {
            return subtype_img;
        }
    }

    /**
     * Area 2 keeps price and original_price as String. Any arithmetic on them needs parsing first,
     * and parsing throws on text that is not a number.
     */
    public static class HomeTypesArea2 {
        private int id;
        private int parent_id;
        private String type_name;
        private String price;
        private String original_price;
        private String introduce;
        private String maintype_img;

        public int getId() {
            return id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMaintype_img() {
            return maintype_img;
        }
    }

    /**
     * Area 3 is Area 2 plus an int category. The two classes share no parent type, so code that
     * handles both must treat them separately.
     */
    public static class HomeTypesArea3 {
        private int id;
        private int parent_id;
        private int category;
        private String type_name;
        private String price;
        private String original_price;
        private String introduce;
        private String maintype_img;

        public int getId() {
            return id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public int getCategory() {
            return category;
        }

        public String getType_name() {
            return type_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getMaintype_img() {
            return maintype_img;
        }
    }
}
