/*
 * Models one order's detail reply as a wrapper with five nested parts: the order record, its line
 * items, the service address, the worker and a list of pictures. It also holds a category and a
 * score. All parts are read-only, except that a Pic can be built from a path. Only Pic is
 * Serializable, so it is the one type here that can be written with Java serialization.
 */
package com.garderio.repairclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order's detail (app/order/orderDetail).
 */
public class OrderInfo {
    /**
     * This field shares its name with the class, but getOrderInfo() returns the nested
     * UserOrderInfo, not another OrderInfo.
     */
    private UserOrderInfo orderInfo;
    /**
     * category exists twice, here and inside UserOrderInfo, both as int. Nothing here keeps the
     * two equal, so callers must pick one.
     */
    private int category;
    private List<Details> details;
    private OrderAddr orderAddr;
    private String score;
    private Business business;
    private List<Pic> pics;

    public UserOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public int getCategory() {
        return category;
    }

    public List<Details> getDetails() {
        return details;
    }

    public OrderAddr getOrderAddr() {
        return orderAddr;
    }

    public String getScore() {
        return score;
    }

    public Business getBusiness() {
        return business;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public static class UserOrderInfo {
        /**
         * id is a long while order_no is text. UserOrder.OrderInfo also uses a long, so ids pass
         * between the list and detail beans without narrowing.
         */
        private long id;
        private String order_no;
        /**
         * There are two status fields, order_status and status, both text, and the code ties them
         * together in no way. Check which one a screen reads before changing either.
         */
        private String order_status;
        private String status;
        private String server_clean;
        private int category;
        /**
         * Money is held as doubles, so sums carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Format amounts for display instead of printing raw values.
         */
        private double order_price;
        private double real_price;
        private double material_price;
        private double time_price;
        /**
         * grand_type_id and type_id are text while the order id is numeric, so compare them with
         * equals, not ==.
         */
        private String grand_type_id;
        private String typename;
        private String type_id;
        private int order_count;
        private String meet_time;
        private String add_time;
        private String msg;

        public long getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getStatus() {
            return status;
        }

        public String getServer_clean() {
            return server_clean;
        }

        public int getCategory() {
            return category;
        }

        public double getOrder_price() {
            return order_price;
        }

        public double getReal_price() {
            return real_price;
        }

        public double getMaterial_price() {
            return material_price;
        }

        public double getTime_price() {
            return time_price;
        }

        public String getGrand_type_id() {
            return grand_type_id;
        }

        public String getTypename() {
            return typename;
        }

        public String getType_id() {
            return type_id;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getMeet_time() {
            return meet_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * One line item. subTotal is a stored double and detail_count an int; the subtotal is not
     * computed here from the count.
     */
    public static class Details {
        private String type_name;
        private double subTotal;
        private int detail_count;
        private String type_img;

        public String getType_name() {
            return type_name;
        }

        public double getSubTotal() {
            return subTotal;
        }

        public int getDetail_count() {
            return detail_count;
        }

        public String getType_img() {
            return type_img;
        }
    }

    public static class OrderAddr {
        private String real_name;
        private String phone;
        private String street;
        private String doorplate;
        /**
         * lat and lng are Strings here but doubles in MerchantInfos. Using them as numbers needs
         * Double.parseDouble, which throws on empty or non-numeric text.
         */
        private String lat;
        private String lng;

        public String getReal_name() {
            return real_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getStreet() {
            return street;
        }

        public String getDoorplate() {
            return doorplate;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    public static class Business {
        private int id;
        private String real_name;
        private String head;
        private String phone;
        /**
         * gold_flag is text, not a boolean, so callers compare it as a string.
         */
        private String gold_flag;

        public int getId() {
            return id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getGold_flag() {
            return gold_flag;
        }
    }

    /**
     * The only part with a public constructor and Serializable, so code can build a picture from a
     * local path and serialize lists of them.
     */
    public static class Pic implements Serializable {
        private String pic_path;

        public Pic(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getPic_path() {
            return pic_path;
        }
    }
}
